package net.quaritor.connect.agent.core.mqtt;

/**
 * Holds the active MQTT configuration plus one pending configuration that is applied later.
 */
public interface MqttConfigStore {
    MqttClientConfiguration getConfig();

    String getClientId();

    MqttClientConfiguration getPendingConfig();

    void setPendingConfig(MqttClientConfiguration config);

    void setConfig(MqttClientConfiguration config);

    cb.f_2 getConfigFlow();
}
