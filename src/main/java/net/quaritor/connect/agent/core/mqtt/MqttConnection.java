package net.quaritor.connect.agent.core.mqtt;

/**
 * Connection lifecycle with observable state.
 */
public interface MqttConnection {
    void connect(MqttClientConfiguration config);
    void disconnect();
    cb.f_2 getStateFlow();
    boolean isConnected();
    boolean isProcessing();
}
