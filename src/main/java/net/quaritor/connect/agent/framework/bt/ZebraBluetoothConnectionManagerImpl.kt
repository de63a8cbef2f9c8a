/*
 * Keeps at most one Zebra Bluetooth printer connection open at a time and guards opening, closing
 * and lookup of it with one mutex. initializeNewConnection creates an executor for a MAC address
 * and, when given a positive time limit, launches a coroutine on the app scope that closes it
 * after that delay. closeConnection closes it sooner and cancels that timer. Every close path
 * clears the shared connection field and posts a disconnected event. Commands go through
 * executeBluetoothCommandSequentially, which reads the current executor under the lock and then
 * runs the action without it.
 */
package net.quaritor.connect.agent.framework.bt

import com.zebra.sdk.comm.BluetoothConnection
import com.zebra.sdk.printer.ZebraPrinterLinkOs
import javax.inject.Inject
import dispatchers.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import net.quaritor.connect.agent.core.eventbus.BluetoothEvent
import net.quaritor.connect.agent.core.eventbus.BtEventBus
import org.slf4j.LoggerFactory

class ZebraBluetoothConnectionManagerImpl @Inject constructor(
    private val eventBus: BtEventBus,
    private val appScope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider
) : PrinterAlertHandler {

    /**
     * Serializes explicit open, explicit close and the timed close, so the connection and closeJob
     * fields change under one lock.
     */
    private val mutex = Mutex()

    // Job to close the BT connection after the configured timeout
    @Volatile
    private var closeJob: Job? = null

    // Current Bluetooth connection
    @Volatile
    private var connection: ZebraBluetoothCommandExecutor? = null

    /**
     * Called only with the mutex held; a job that has already finished stays referenced until it
     * is replaced.
     */
    private fun cancelCloseJob() {
        if(closeJob?.isActive == true) {
            LOG.debug("Cancelling a job for closing BT connection")
            closeJob?.cancel()
            closeJob = null
        }
    }

    private fun publishDisconnect(executor: ZebraBluetoothCommandExecutor) {
        postDisconnectEvent(executor.macAddress)
    }

    /**
     * Both boolean flags are false, so listeners see the printer as disconnected.
     */
    private fun postDisconnectEvent(macAddress: String) {
        eventBus.post(
            BluetoothEvent.BluetoothPrinterConnectionStateChanged(macAddress, false, false)
        )
    }

    companion object {
        private val LOG = LoggerFactory.getLogger(ZebraBluetoothConnectionManagerImpl::class.java)
    }

    override suspend fun initializeNewConnection(macAddress: String, connectionTimeMs: Long) {
        LOG.debug("Initializing new Bluetooth connection for device {}", macAddress)
        mutex.withLock {
            // The return leaves the whole function and releases the lock; a second open is
            // ignored, not replaced, so callers must close first.
            connection?.apply {
                LOG.warn("Unable to open new Bluetooth connection for device {}: A connection already exists for device {}", macAddress, this.macAddress)
                return
            }
            cancelCloseJob()
            val zebraExecutor = ZebraBluetoothCommandExecutor(macAddress)
            val isConnected = zebraExecutor.tryInitializePrinterConnection()
            if (!isConnected) {
                LOG.debug("Unable to establish Zebra Bluetooth connection to device {}", macAddress)
                zebraExecutor.close() // clean up

                connection = null
                // A failed attempt also posts a disconnect event for the requested address.
                publishDisconnect(zebraExecutor)

                return
            } // else start a timer
            // Zero or a negative value starts no timer, so the connection stays open until
            // closeConnection; for example, 30000 closes it 30 seconds after opening.
            if(connectionTimeMs > 0) {// start a timer
                closeJob = appScope.launch(dispatcherProvider.io) {
                    LOG.debug("Starting job to close Bluetooth connection for device {} after {}ms", macAddress, connectionTimeMs)
                    delay(timeMillis = connectionTimeMs)
                    mutex.withLock {
                        // If closeConnection cancels this job after the delay ends, isActive turns
                        // false and the executor is not closed twice.
                        if(isActive) { // The job isn't cancelled while waiting for the mutex
                            LOG.debug("Closing Bluetooth connection for device {} due to reaching max connection time of {}ms", macAddress, connectionTimeMs)
                            zebraExecutor.close()
                            connection = null
                            publishDisconnect(zebraExecutor)
                        }
                    }
                }
            }
            // Set after the timer is launched but still under the lock, so the timer's withLock
            // cannot run before the field is assigned.
            connection = zebraExecutor
        }
    }

    override suspend fun closeConnection() {
        mutex.withLock {
            connection?.apply {
                LOG.debug("Closing Bluetooth connection for device {}", macAddress)
                cancelCloseJob()
                close()
                connection = null
                publishDisconnect(this)
            } ?: LOG.error("Unable to close Bluetooth connection: No Bluetooth connection currently exists")
        }
    }

    /**
     * Reads the volatile field without the mutex, so it can be called outside coroutines; true
     * requires both a live link and a ready printer.
     */
    override fun isConnected(): Boolean {
        if(connection?.isBluetoothConnected() == true) {
            if(connection?.isPrinterReady == true) {
                return true
            }
            return false
        }
        return false
    }

    override suspend fun <T> executeBluetoothCommandSequentially(action: suspend (ZebraPrinterLinkOs, BluetoothConnection) -> T): T? {
        LOG.debug("Getting current BT command executor for action execution...")
        // Only the current executor is read while holding the mutex.
        val executor = mutex.withLock {
            connection
        }
        if(!isConnected() || executor == null) {
            LOG.error("Unable to execute Bluetooth command: Device connection is not active")
            return null
        }

        // The action runs outside the mutex; null means no ready connection, which callers cannot
        // tell apart from an action that returns null.
        return executor.executeBluetoothCommandSequentially(action)
    }
}
