/*
 * Enumerates agent and printer command types with the metadata each needs. Each type has a command
 * name, an optional expected alert type with success and failure codes, success and failure
 * messages, and an async flag. Each constant goes through the mask constructor, whose bits replace
 * unset arguments with defaults before the main constructor stores them. The first four constants
 * are async and carry no alert type or codes. The remaining ten are not async and name an alert
 * type plus success and failure codes.
 */
package net.quaritor.connect.agent.framework.mqtt.payloads;

enum ZebraBtPayloadType {
    /**
     * Mask 46 sets bits 2, 4, 8 and 32, so the alert type and both codes become null and the
     * failure message becomes "Error". The given success message is kept and async stays true.
     */
    ZebraBTAgentGetDeviceState("ZebraBTAgentGetDeviceState", null, null, null, "ZebraBTAgentDeviceState", null, true, 46, null),
    ZebraBTAgentChangeMqttSettings("ZebraBTAgentChangeMqttSettings", null, null, null, "ZebraBTAgentDeviceState", null, true, 46, null),
    /**
     * Mask 62 also sets bit 16, so the success message becomes "Success" and the failure message
     * becomes "Error".
     */
    ZebraBTAgentReboot("ZebraBTAgentReboot", null, null, null, null, null, true, 62, null),
    ZebraBTAgentGetLogs("ZebraBTAgentGetLogs", null, null, null, "ZebraBTAgentLogs", null, true, 46, null),
    /**
     * Mask 112 sets bits 16, 32 and 64, so the messages become "Success" and "Error" and async
     * becomes false. The alert type and both codes are kept as given.
     */
    ZebraBTGetDeviceState("ZebraBTGetDeviceState", "ZebraBTDeviceState", "CheckIn_Complete", "CheckIn_Failure", null, null, false, 112, null),
    ZebraBTChangeSettings("ZebraBTChangeSettings", "ZebraBTDeviceState", "Change_Complete", "Change_Failure", null, null, false, 112, null),
    ZebraBTPrintTestPage("ZebraBTPrintTestPage", "ZebraBTAlert", "PrintTest_Complete", "PrintTest_Failure", null, null, false, 112, null),
    ZebraBTReboot("ZebraBTReboot", "ZebraBTAlert", "Reboot_Complete", "Reboot_Failure", null, null, false, 112, null),
    ZebraBTDownloadFile("ZebraBTDownloadFile", "ZebraBTAlert", "File Download_Success", "File Download_Fail", null, null, false, 112, null),
    ZebraBTExecuteZPLFile("ZebraBTExecuteZPLFile", "ZebraBTAlert", "File ExecuteZPL_Success", "File ExecuteZPL_Fail", null, null, false, 112, null),
    ZebraBTChangeMqttSettings1("ZebraBTChangeMqttSettings1", "ZebraBTDeviceState", "Change_Complete", "Change_Failure", null, null, false, 112, null),
    ZebraBTChangeMqttSettings2("ZebraBTChangeMqttSettings2", "ZebraBTDeviceState", "Change_Complete", "Change_Failure", null, null, false, 112, null),
    ZebraBTUpdateWifiRootCertificate("ZebraBTUpdateWifiRootCertificate", "ZebraBTAlert", "WiFi RootCertificate Download_Success", "WiFi RootCertificate Download_Fail", null, null, false, 112, null),
    ZebraBTUpdateWifiClientCertificates("ZebraBTUpdateWifiClientCertificates", "ZebraBTAlert", "WiFi ClientCertificate Download_Success", "WiFi ClientCertificate Download_Fail", null, null, false, 112, null);

    /**
     * Built once from values(), so it lists the constants in declaration order.
     */
    private static final kotlin.enums.EnumEntries<ZebraBtPayloadType> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final boolean async;
    private final String commandName;
    private final String expectedAlertType;
    private final String expectedFailureCode;
    private final String expectedSuccessCode;
    private final String failureMessage;
    private final String successMessage;

    /**
     * Stores the values as given; every constant reaches it through the mask constructor below.
     */
    ZebraBtPayloadType(String commandName, String expectedAlertType, String expectedSuccessCode, String expectedFailureCode, String successMessage, String failureMessage, boolean async) {
        this.commandName = commandName;
        this.expectedAlertType = expectedAlertType;
        this.expectedSuccessCode = expectedSuccessCode;
        this.expectedFailureCode = expectedFailureCode;
        this.successMessage = successMessage;
        this.failureMessage = failureMessage;
        this.async = async;
    }

    public static kotlin.enums.EnumEntries<ZebraBtPayloadType> getEntries() {
        return entries;
    }

    public final String getFailureMessage() {
        return this.failureMessage;
    }

    public final String getExpectedAlertType() {
        return this.expectedAlertType;
    }

    public final String getExpectedSuccessCode() {
        return this.expectedSuccessCode;
    }

    public final String getCommandName() {
        return this.commandName;
    }

    public final String getSuccessMessage() {
        return this.successMessage;
    }

    public final boolean isAsync() {
        return this.async;
    }

    public final String getExpectedFailureCode() {
        return this.expectedFailureCode;
    }

    // Each set bit in the mask replaces the matching argument with its default
    ZebraBtPayloadType(String commandName, String expectedAlertType, String expectedSuccessCode, String expectedFailureCode, String successMessage, String failureMessage, boolean async, int mask, kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 is never tested, so the command name is always the passed value. An argument
        // passed as null or false is only used when its bit is unset.
        this(commandName, (mask & 2) != 0 ? null : expectedAlertType, (mask & 4) != 0 ? null : expectedSuccessCode, (mask & 8) != 0 ? null : expectedFailureCode, (mask & 16) != 0 ? "Success" : successMessage, (mask & 32) != 0 ? "Error" : failureMessage, (mask & 64) != 0 ? false : async);
    }
}
