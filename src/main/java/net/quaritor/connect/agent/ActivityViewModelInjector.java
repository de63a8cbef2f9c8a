package net.quaritor.connect.agent;

/**
 * Sets MainActivity.viewModelFactory from its provider; the cast throws if the provider yields
 * another type.
 */
public final class ActivityViewModelInjector implements c8.b_2 {
    private final m8.c_2 provider;

    private ActivityViewModelInjector(m8.c_2 provider) {
        this.provider = provider;
    }

    public static c8.b_2 create(m8.c_2 provider) {
        return new ActivityViewModelInjector(provider);
    }

    public static void injectViewModelFactory(MainActivity mainActivity, MainViewModel.ViewModelFactory viewModelFactory) {
        mainActivity.viewModelFactory = viewModelFactory;
    }

    public void inject(Object o) {
        injectActivityField((MainActivity) o);
    }

    public void injectActivityField(MainActivity mainActivity) {
        injectViewModelFactory(mainActivity, (MainViewModel.ViewModelFactory) provider.get());
    }
}
