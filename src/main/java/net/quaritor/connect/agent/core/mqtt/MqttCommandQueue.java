/*
 * Contract for enqueuing commands and observing the queued ones as a Flow.
 */
package net.quaritor.connect.agent.core.mqtt;

public interface MqttCommandQueue {
    void enqueue(MqttCommand command);
    kotlinx.coroutines.flow.Flow<MqttCommand> getCommands();
}
