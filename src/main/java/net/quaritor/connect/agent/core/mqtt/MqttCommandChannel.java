/*
 * Contract for submitting commands and observing them as a Flow.
 */
package net.quaritor.connect.agent.core.mqtt;

public interface MqttCommandChannel {
    void submit(MqttCommand command);
    kotlinx.coroutines.flow.Flow<MqttCommand> getCommandFlow();
}
