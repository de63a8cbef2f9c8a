package net.quaritor.connect.agent.data.mqtt;

import javax.inject.Provider;

import storage.PrinterConnection;

import utils.AgentAndroidUtils;

/**
 * Factory for creating SettingsMqttConfigStore instances.
 */
public final class MqttConfigStoreFactory implements Provider {

    private final Provider settingsStorageProvider;
    private final Provider utilsProvider;

    private MqttConfigStoreFactory(
            Provider settingsStorageProvider,
            Provider utilsProvider
    ) {
        this.settingsStorageProvider = settingsStorageProvider;
        this.utilsProvider = utilsProvider;
    }

    public static MqttConfigStoreFactory of(
            Provider settingsStorageProvider,
            Provider utilsProvider
    ) {
        return new MqttConfigStoreFactory(settingsStorageProvider, utilsProvider);
    }

    public static SettingsMqttConfigStore create(
            PrinterConnection settingsStorage,
            AgentAndroidUtils agentAndroidUtils
    ) {
        return new SettingsMqttConfigStore(settingsStorage, agentAndroidUtils);
    }

    @Override
    public SettingsMqttConfigStore get() {
        return create((PrinterConnection) settingsStorageProvider.get(),
                (AgentAndroidUtils) utilsProvider.get());
    }
}
