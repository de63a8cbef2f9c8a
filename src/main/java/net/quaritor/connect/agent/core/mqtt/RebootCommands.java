package net.quaritor.connect.agent.core.mqtt;

import java.util.List;

public final class RebootCommands {
    /**
     * The command types treated as reboot commands; the list currently holds only the agent
     * reboot.
     */
    private static final List<MqttCommandType> commands = x3.b_2.w(MqttCommandType.ZebraBTAgentReboot);

    public static final List<MqttCommandType> getCommands() {
        return commands;
    }
}
