package net.quaritor.connect.agent.core.mqtt;

/**
 * The order of these values fixes their ordinal, so moving an entry changes any ordinal-based use.
 */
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

    private static final fa.a_2 entries = fa.b_2.T(values());

    public static fa.a_2 getEntries() {
        return entries;
    }
}
