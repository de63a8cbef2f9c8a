/*
 * Lists the lifecycle states of a queued MQTT command; commands built by
 * MqttCommand.Companion.create start at NEW.
 */
package net.quaritor.connect.agent.core.mqtt;

public enum CommandState {
    NEW,
    PROCESSING,
    SUCCESS,
    FAILURE,
    REMOVED_FROM_QUEUE,
    EXPIRED;

    private static final kotlin.enums.EnumEntries<CommandState> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<CommandState> getEntries() {
        return entries;
    }
}
