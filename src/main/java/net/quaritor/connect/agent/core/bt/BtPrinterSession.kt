package net.quaritor.connect.agent.core.bt

/**
 * Printer session requests.
 */
interface BtPrinterSession {

    /**
     * Whether this integration point is active.
     */
    fun isEnabled(): Boolean

    /**
     * Requests a printer session; suspends until it is known.
     */
    suspend fun requestSession(): Boolean
}
