/*
 * Contract for connecting with a configuration, disconnecting, and observing ConnectionState
 * changes.
 */
package net.quaritor.connect.agent.core.mqtt;

public interface MqttConnection {
    void connect(MqttClientConfiguration config);
    void disconnect();
    kotlinx.coroutines.flow.Flow<ConnectionState> getStateFlow();
    boolean isConnected();
    boolean isProcessing();
}
