package net.quaritor.connect.agent.core.bt

/**
 * Whether Bluetooth can be used for the printer.
 */
interface BtPrinterSession {

    /**
     * Whether Bluetooth was usable at the last check.
     */
    fun isEnabled(): Boolean

    /**
     * Checks again whether Bluetooth is usable; suspends until it is known.
     */
    suspend fun checkBluetoothState(): Boolean
}
