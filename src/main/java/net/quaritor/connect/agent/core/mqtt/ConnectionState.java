package net.quaritor.connect.agent.core.mqtt;

/**
 * UNKNOWN has an empty label, so any display based on the label shows nothing for it.
 */
public enum ConnectionState {
    UNKNOWN(""),
    CONNECTING("Connecting"),
    CONNECTED("Connected"),
    DISCONNECTING("Disconnecting"),
    DISCONNECTED("Disconnected"),
    FAILED_TO_CONNECT("Failed to connect");

    private static final fa.a_2 entries = fa.b_2.T(values());
    private final String label;

    ConnectionState(String label) {
        this.label = label;
    }

    public static fa.a_2 getEntries() {
        return entries;
    }

    public final String getLabel() {
        return this.label;
    }
}
