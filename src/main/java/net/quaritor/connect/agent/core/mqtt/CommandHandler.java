package net.quaritor.connect.agent.core.mqtt;

/**
 * handle takes a continuation, so it may suspend before it returns its result.
 */
public interface CommandHandler {
    Object handle(MqttCommand command, ca.d_2 continuation);

    String buildPayload(String operationId, MqttCommandType commandType);
}
