/*
 * Names each kind of MQTT command the agent handles; the value is stored in MqttCommand's
 * messageId field, and RebootCommands picks ZebraBTAgentReboot from it. Constant order fixes the
 * ordinals, so inserting a constant shifts every later ordinal.
 */
package net.quaritor.connect.agent.core.mqtt;

public enum MqttCommandType {
    ZebraBTGetDeviceState,
    ZebraBTChangeSettings,
    ZebraBTAgentGetDeviceState,
    ZebraBTPrintTestPage,
    ZebraBTReboot,
    ZebraBTAgentReboot,
    ZebraBTAgentChangeMqttSettings,
    ZebraBTAgentGetLogs,
    ZebraBTDownloadFile,
    ZebraBTExecuteZPLFile,
    ZebraBTChangeMqttSettings1,
    ZebraBTChangeMqttSettings2,
    ZebraBTUpdateWifiRootCertificate,
    ZebraBTUpdateWifiClientCertificates;

    private static final kotlin.enums.EnumEntries<MqttCommandType> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<MqttCommandType> getEntries() {
        return entries;
    }
}
