/*
 * Dagger members injector that fills MainActivity's viewModelFactory from a provider. create wraps
 * the provider, and each injectMembers call asks the provider for a value again.
 */
package net.quaritor.connect.agent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityViewModelInjector implements MembersInjector<MainActivity> {
    private final Provider provider;

    private ActivityViewModelInjector(Provider provider) {
        this.provider = provider;
    }

    public static MembersInjector<MainActivity> create(Provider provider) {
        return new ActivityViewModelInjector(provider);
    }

    public static void injectViewModelFactory(MainActivity mainActivity, MainViewModel.ViewModelFactory viewModelFactory) {
        mainActivity.viewModelFactory = viewModelFactory;
    }

    public void inject(Object o) {
        injectMembers((MainActivity) o);
    }

    @Override
    public void injectMembers(MainActivity mainActivity) {
        // The raw provider's result is cast here, so a provider that yields any other type fails
        // with ClassCastException.
        injectViewModelFactory(mainActivity, (MainViewModel.ViewModelFactory) provider.get());
    }
}
