package net.quaritor.connect.agent.core.mqtt;

/**
 * Operations that can be requested on the command queue.
 */
public enum QueueAction {
    StartProcessingCommands,
    ClearAllNotStartedCommands,
    ClearAllExpiredNotStartedCommands;

    private static final fa.a_2 entries = fa.b_2.T(values());

    public static fa.a_2 getEntries() {
        return entries;
    }
}
