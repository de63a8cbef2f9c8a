/*
 * Dependency-injection factory that builds AgentPropertiesProvider. It holds one raw Provider for
 * each constructor dependency and resolves all five each time get() is called. It creates a new
 * provider per call, so any sharing of instances is left to the supplied Providers.
 */
package app.restrictions;

import javax.inject.Provider;

import net.quaritor.connect.agent.core.mqtt.MqttConfigStore;
import net.quaritor.connect.agent.core.mqtt.ProcessingFlag;

import storage.CommandStorage;
import storage.PrinterConnection;

import utils.AgentAndroidUtils;

/**
 * The Provider type is raw, so type safety rests on the casts in get().
 */
public final class AgentPropertiesProviderFactory implements Provider {
    private final Provider clientConfigRepository;
    private final Provider connectionStatusListener;
    private final Provider commandsStorage;
    private final Provider settingsStorage;
    private final Provider androidUtils;

    /**
     * Private; instances come from create().
     */
    private AgentPropertiesProviderFactory(
            Provider clientConfigRepository,
            Provider connectionStatusListener,
            Provider commandsStorage,
            Provider settingsStorage,
            Provider androidUtils
    ) {
        this.clientConfigRepository = clientConfigRepository;
        this.connectionStatusListener = connectionStatusListener;
        this.commandsStorage = commandsStorage;
        this.settingsStorage = settingsStorage;
        this.androidUtils = androidUtils;
    }

    public static AgentPropertiesProviderFactory create(
            Provider clientConfigRepository,
            Provider connectionStatusListener,
            Provider commandsStorage,
            Provider settingsStorage,
            Provider androidUtils
    ) {
        return new AgentPropertiesProviderFactory(clientConfigRepository, connectionStatusListener, commandsStorage, settingsStorage, androidUtils);
    }

    /**
     * Static path for callers that already hold resolved dependencies; passes them in constructor
     * order.
     */
    public static AgentPropertiesProvider newInstance(
            MqttConfigStore mqttClientConfigurationRepository,
            ProcessingFlag mqttClientConnectionStatusListener,
            CommandStorage mqttCommandsStorage,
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

    /**
     * Each Provider is resolved in the constructor's argument order. A Provider returning an
     * object of the wrong type fails with ClassCastException at the cast.
     */
    @Override
    public AgentPropertiesProvider get() {
        return newInstance(
                (MqttConfigStore) clientConfigRepository.get(),
                (ProcessingFlag) connectionStatusListener.get(),
                (CommandStorage) commandsStorage.get(),
                (PrinterConnection) settingsStorage.get(),
                (AgentAndroidUtils) androidUtils.get()
        );
    }
}
