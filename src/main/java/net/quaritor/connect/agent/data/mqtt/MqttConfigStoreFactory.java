package net.quaritor.connect.agent.data.mqtt;

import storage.PrinterConnection;

import util.AgentAndroidUtils;

/**
 * Factory for creating SettingsMqttConfigStore instances.
 */
public final class MqttConfigStoreFactory implements m8.c_2 {

    private final m8.c_2 settingsStorageProvider;
    private final m8.c_2 utilsProvider;

    private MqttConfigStoreFactory(
            m8.c_2 settingsStorageProvider,
            m8.c_2 utilsProvider
    ) {
        this.settingsStorageProvider = settingsStorageProvider;
        this.utilsProvider = utilsProvider;
    }

    public static MqttConfigStoreFactory of(
            m8.c_2 settingsStorageProvider,
            m8.c_2 utilsProvider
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
