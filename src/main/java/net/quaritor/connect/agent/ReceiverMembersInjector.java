package net.quaritor.connect.agent;

import net.quaritor.connect.agent.receivers.AlarmReceiver;

/**
 * Implemented by the application-level component; BaseAlarmReceiver calls it on the first
 * broadcast to fill AlarmReceiver fields.
 */
public interface ReceiverMembersInjector {
    /**
     * Fills the given receiver's fields; BaseAlarmReceiver calls it at most once per instance.
     */
    void injectAlarmReceiver(AlarmReceiver alarmReceiver);
}
