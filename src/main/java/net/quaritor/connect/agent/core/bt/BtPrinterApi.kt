package net.quaritor.connect.agent.core.bt

/**
 * Printer-facing operations; all but the setting lookup suspend.
 */
interface BtPrinterApi {

    /**
     * Reads a setting by key.
     */
    fun getPrinterSetting(deviceInternalId: String): String?

    /**
     * Sends a printer command with its arguments.
     */
    suspend fun sendCommandWithArgs(deviceId: String, keys: Collection<String>): Map<String, String>?

    /**
     * Sends a single printer key/value.
     */
    suspend fun sendPrinterValue(deviceId: String, script: String): Boolean

    /**
     * Sends a batch of printer properties in one call.
     */
    suspend fun sendPrinterProperties(deviceId: String, properties: Map<String, String>): Map<String, String>?

    /**
     * Uploads a file as raw bytes.
     */
    suspend fun uploadPrinterFile(deviceId: String, bytes: ByteArray, destinationFileName: String): Boolean

    /**
     * Requests printer information.
     */
    suspend fun requestPrinterInfo(timeoutMillis: Long)
}
