/*
 * Acts as a javax.inject Provider for ManagedConfigSettings. of() captures one provider for the
 * store and one for the managed source. Each get() call asks both providers for an instance and
 * builds a fresh ManagedConfigSettings through create, with nothing cached in the factory.
 */
package agent.managedconfig;

import javax.inject.Provider;

import storage.PrinterConnection;

import net.quaritor.connect.agent.core.settings.MqttSettings;

public final class ManagedConfigSettingsFactory implements Provider<ManagedConfigSettings> {

    private final Provider<PrinterConnection> settingsStorageProvider;
    private final Provider<MqttSettings> managedConfigProvider;

    private ManagedConfigSettingsFactory(Provider<PrinterConnection> settingsStorageProvider, Provider<MqttSettings> managedConfigProvider) {
        this.settingsStorageProvider = settingsStorageProvider;
        this.managedConfigProvider = managedConfigProvider;
    }

    /**
     * The private constructor makes this the only way to build a factory.
     */
    public static ManagedConfigSettingsFactory of(Provider<PrinterConnection> settingsStorageProvider, Provider<MqttSettings> managedConfigProvider) {
        return new ManagedConfigSettingsFactory(settingsStorageProvider, managedConfigProvider);
    }

    public static ManagedConfigSettings create(PrinterConnection settingsStorage, MqttSettings managedConfig) {
        return new ManagedConfigSettings(settingsStorage, managedConfig);
    }

    @Override
    public ManagedConfigSettings get() {
        // Whether repeated calls share the same store depends on the wrapped providers, not on
        // this factory.
        return create(this.settingsStorageProvider.get(), this.managedConfigProvider.get());
    }
}
