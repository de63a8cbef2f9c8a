package net.quaritor.connect.agent.framework.bt

import com.zebra.sdk.comm.BluetoothConnection
import com.zebra.sdk.printer.ZebraPrinterLinkOs
import net.quaritor.connect.agent.core.bt.BtCloudClient

/**
 * Suspending contract: the action runs on the open connection, one at a time, and its result of
 * type T is returned, or null when no connection is active.
 */
interface PrinterAlertHandler : BtCloudClient {

    /**
     * Suspending call; the result of type {@code T} is returned when the action ends.
     */
    suspend fun <T> executeBluetoothCommandSequentially(action: suspend (ZebraPrinterLinkOs, BluetoothConnection) -> T): T?
}
