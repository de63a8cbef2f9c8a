package app.restrictions;

import m8.c_2;

import net.quaritor.connect.agent.core.mqtt.MqttConfigStore;
import net.quaritor.connect.agent.core.mqtt.ProcessingFlag;

import storage.MqttCommandsStorage;
import storage.PrinterConnection;

import utils.AgentAndroidUtils;

/**
 * Provider that builds a new AgentPropertiesProvider on each get(), pulling every dependency from
 * its own provider at that moment.
 */
public final class AgentPropertiesProviderFactory implements c_2 {
    private final c_2 clientConfigRepository;
    private final c_2 connectionStatusListener;
    private final c_2 commandsStorage;
    private final c_2 settingsStorage;
    private final c_2 androidUtils;

    private AgentPropertiesProviderFactory(
            c_2 clientConfigRepository,
            c_2 connectionStatusListener,
            c_2 commandsStorage,
            c_2 settingsStorage,
            c_2 androidUtils
    ) {
        this.clientConfigRepository = clientConfigRepository;
        this.connectionStatusListener = connectionStatusListener;
        this.commandsStorage = commandsStorage;
        this.settingsStorage = settingsStorage;
        this.androidUtils = androidUtils;
    }

    public static AgentPropertiesProviderFactory create(
            c_2 $clientConfigRepository,
            c_2 $connectionStatusListener,
            c_2 $commandsStorage,
            c_2 $settingsStorage,
            c_2 $androidUtils
    ) {
        return new AgentPropertiesProviderFactory($clientConfigRepository, $connectionStatusListener, $commandsStorage, $settingsStorage, $androidUtils);
    }

    /**
     * Direct construction path; argument order matches the AgentPropertiesProvider constructor.
     */
    public static AgentPropertiesProvider newInstance(
            MqttConfigStore mqttClientConfigurationRepository,
            ProcessingFlag mqttClientConnectionStatusListener,
            MqttCommandsStorage mqttCommandsStorage,
            PrinterConnection settingsStorage,
            AgentAndroidUtils androidUtils
    ) {
        return new AgentPropertiesProvider(
                mqttClientConfigurationRepository,
                mqttClientConnectionStatusListener,
                mqttCommandsStorage,
                settingsStorage,
                androidUtils
        );
    }

    @Override
    public AgentPropertiesProvider get() {
        // The casts rely on each provider having been passed to create in this exact parameter
        // order.
        return newInstance(
                (MqttConfigStore) clientConfigRepository.get(),
                (ProcessingFlag) connectionStatusListener.get(),
                (MqttCommandsStorage) commandsStorage.get(),
                (PrinterConnection) settingsStorage.get(),
                (AgentAndroidUtils) androidUtils.get()
        );
    }
}
