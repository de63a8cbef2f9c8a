package net.quaritor.connect.agent.core.bt

/**
 * Bluetooth printer connection, one device at a time; the open and close calls suspend.
 */
interface BtCloudClient {

    /**
     * Checked synchronously, without suspending, unlike the calls below.
     */
    fun isConnected(): Boolean

    /**
     * Opens the connection to the device; a positive time closes it again after that many ms.
     */
    suspend fun initializeNewConnection(macAddress: String, connectionTimeMs: Long)

    /**
     * closeConnection suspends and needs a coroutine, while isConnected can be called from
     * anywhere.
     */
    suspend fun closeConnection()
}
