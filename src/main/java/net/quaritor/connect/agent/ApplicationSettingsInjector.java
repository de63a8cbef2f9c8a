package net.quaritor.connect.agent;

import net.quaritor.connect.agent.core.settings.ConnectionSettings;

/**
 * Members injector that sets the settings field of ConnectAgentApplication from the provider.
 */
public final class ApplicationSettingsInjector implements c8.b_2 {
    private final m8.c_2 settingsProvider;

    private ApplicationSettingsInjector(m8.c_2 settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    public static c8.b_2 create(m8.c_2 settingsProvider) {
        return new ApplicationSettingsInjector(settingsProvider);
    }

    /**
     * Static so generated code can assign the field without an injector instance.
     */
    public static void injectSettings(ConnectAgentApplication application, ConnectionSettings settings) {
        application.settingsRepository = settings;
    }

    /**
     * Throws ClassCastException if given anything but a ConnectAgentApplication.
     */
    public void inject(Object o) {
        injectSettingsField((ConnectAgentApplication) o);
    }

    public void injectSettingsField(ConnectAgentApplication connectAgentApplication) {
        // A fresh get() per injection; whether it returns a shared instance depends on the
        // provider's scope.
        injectSettings(connectAgentApplication, (ConnectionSettings) settingsProvider.get());
    }
}
