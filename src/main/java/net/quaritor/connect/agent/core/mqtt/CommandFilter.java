package net.quaritor.connect.agent.core.mqtt;

/**
 * evaluate may suspend; isExpired judges a single command.
 */
public interface CommandFilter {
    Object evaluate(ca.d_2 continuation);

    boolean isExpired(MqttCommand command);
}
