/*
 * Holds a fixed list of command types treated as reboots; its one entry is ZebraBTAgentReboot, and
 * singletonList rejects changes.
 */
package net.quaritor.connect.agent.core.mqtt;

import java.util.List;

public final class RebootCommands {
    private static final List<MqttCommandType> commands = java.util.Collections.singletonList(MqttCommandType.ZebraBTAgentReboot);

    public static final List<MqttCommandType> getCommands() {
        return commands;
    }
}
