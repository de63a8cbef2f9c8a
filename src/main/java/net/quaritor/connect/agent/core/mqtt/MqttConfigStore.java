/*
 * Contract for the active MQTT configuration, a separate pending configuration, the client id, and
 * a Flow of active configuration changes.
 */
package net.quaritor.connect.agent.core.mqtt;

import kotlinx.coroutines.flow.Flow;

public interface MqttConfigStore {
    MqttClientConfiguration getConfig();

    String getClientId();

    MqttClientConfiguration getPendingConfig();

    void setPendingConfig(MqttClientConfiguration config);

    void setConfig(MqttClientConfiguration config);

    Flow<MqttClientConfiguration> getConfigFlow();
}
