/*
 * Dagger members injector that sets ConnectAgentApplication's settingsRepository from a provider,
 * asking the provider again on each injectMembers call.
 */
package net.quaritor.connect.agent;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.quaritor.connect.agent.core.settings.ConnectionSettings;

public final class ApplicationSettingsInjector implements MembersInjector<ConnectAgentApplication> {
    private final Provider settingsRepositoryProvider;

    private ApplicationSettingsInjector(Provider settingsRepositoryProvider) {
        this.settingsRepositoryProvider = settingsRepositoryProvider;
    }

    public static MembersInjector<ConnectAgentApplication> create(Provider settingsRepositoryProvider) {
        return new ApplicationSettingsInjector(settingsRepositoryProvider);
    }

    public static void injectSettingsRepository(ConnectAgentApplication application, ConnectionSettings settings) {
        application.settingsRepository = settings;
    }

    /**
     * Untyped entry point; any object other than a ConnectAgentApplication throws
     * ClassCastException.
     */
    public void inject(Object o) {
        injectMembers((ConnectAgentApplication) o);
    }

    @Override
    public void injectMembers(ConnectAgentApplication connectAgentApplication) {
        // The provider is raw, so its result is only checked by this cast to ConnectionSettings.
        injectSettingsRepository(connectAgentApplication, (ConnectionSettings) settingsRepositoryProvider.get());
    }
}
