/*
 * Enumerates the states an MQTT connection moves through, the values emitted by
 * MqttConnection.getStateFlow. Each constant carries a fixed human-readable label, returned by
 * getLabel.
 */
package net.quaritor.connect.agent.core.mqtt;

public enum ConnectionState {
    UNKNOWN(""),
    CONNECTING("Connecting"),
    CONNECTED("Connected"),
    DISCONNECTING("Disconnecting"),
    DISCONNECTED("Disconnected"),
    FAILED_TO_CONNECT("Failed to connect");

    private static final kotlin.enums.EnumEntries<ConnectionState> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String label;

    ConnectionState(String label) {
        this.label = label;
    }

    public static kotlin.enums.EnumEntries<ConnectionState> getEntries() {
        return entries;
    }

    public final String getLabel() {
        return this.label;
    }
}
