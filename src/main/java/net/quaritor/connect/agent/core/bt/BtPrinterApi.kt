package net.quaritor.connect.agent.core.bt

/**
 * Printer-facing operations; all but the MAC address lookup suspend.
 */
interface BtPrinterApi {

    /**
     * Returns the MAC address of the stored printer.
     */
    fun getPrinterMacAddress(deviceInternalId: String): String?

    /**
     * Reads printer settings by key.
     */
    suspend fun getPrinterProperties(deviceId: String, keys: Collection<String>): Map<String, String>?

    /**
     * Sends a raw script to the printer.
     */
    suspend fun sendPrinterScript(deviceId: String, script: String): Boolean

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
