package net.quaritor.connect.agent.core.mqtt;

/**
 * Lifecycle of a command. A new one always starts as NEW.
 */
public enum CommandState {
    NEW,
    PROCESSING,
    SUCCESS,
    FAILURE,
    REMOVED_FROM_QUEUE,
    EXPIRED;

    private static final fa.a_2 entries = fa.b_2.T(values());

    public static fa.a_2 getEntries() {
        return entries;
    }
}
