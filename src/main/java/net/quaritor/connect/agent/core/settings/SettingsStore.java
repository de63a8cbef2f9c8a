/*
 * Contract that exposes settings as string maps: device state, pending values and a snapshot, plus
 * a setter for the pending values.
 */
package net.quaritor.connect.agent.core.settings;

import java.util.Map;

public interface SettingsStore {
    Map<String, String> getDeviceState();

    Map<String, String> getPendingValues();

    Map<String, String> getSnapshot();

    void setPendingValues(Map<String, String> pendingValues);
}
