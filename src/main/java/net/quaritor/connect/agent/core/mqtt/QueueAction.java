/*
 * Names the queue operations that can be requested: start processing, or clear not-started
 * commands, either all of them or only the expired ones.
 */
package net.quaritor.connect.agent.core.mqtt;

public enum QueueAction {
    StartProcessingCommands,
    ClearAllNotStartedCommands,
    ClearAllExpiredNotStartedCommands;

    private static final kotlin.enums.EnumEntries<QueueAction> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<QueueAction> getEntries() {
        return entries;
    }
}
