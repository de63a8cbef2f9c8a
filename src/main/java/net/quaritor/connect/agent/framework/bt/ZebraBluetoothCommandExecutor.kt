/*
 * Serializes use of one Zebra printer reached over two Bluetooth links, a generic connection and a
 * status connection, both bound to the same MAC address. tryInitializePrinterConnection opens both
 * links with delays and retries, then probes the status link for a Link-OS printer and stores the
 * result in printerLink. executeBluetoothCommandSequentially runs a caller's request only when
 * printerLink is set and both links report connected, and returns null otherwise. Initialization
 * must therefore come before commands. close and failed initialization clear printerLink and close
 * both links through the nested subclasses, whose close methods pause before releasing each
 * stream.
 */
package net.quaritor.connect.agent.framework.bt

import com.zebra.sdk.comm.BluetoothConnection
import com.zebra.sdk.comm.BluetoothStatusConnection
import com.zebra.sdk.printer.ZebraPrinterFactory
import com.zebra.sdk.printer.ZebraPrinterLinkOs
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.slf4j.LoggerFactory
import java.io.IOException
import kotlin.coroutines.coroutineContext
import kotlin.time.Duration.Companion.milliseconds

/**
 * Handles detection of Zebra Bluetooth device, and opening Bluetooth connection.
 * Executes multiple Bluetooth commands one by one, ensuring the device's Bluetooth connection
 * is not accessed concurrently.
 */
class ZebraBluetoothCommandExecutor(
    val macAddress: String,
    private val connection: BluetoothConnection = PrinterBluetoothConnection(macAddress),
    private val statusConnection: BluetoothStatusConnection = PrinterBluetoothStatusConnection(macAddress),
) {
    /**
     * Volatile because isPrinterReady reads this field without holding either lock.
     */
    @Volatile
    private var printerLink: ZebraPrinterLinkOs? = null

    /**
     * True only means a Link-OS printer was detected; it does not check that the links are still
     * open.
     */
    val isPrinterReady: Boolean get() = printerLink != null
    private val connectionLock = Mutex()
    /**
     * executionLock queues commands one at a time, while connectionLock keeps open, close and
     * command execution from overlapping. Mutex is not reentrant, so a request must not call close
     * or tryInitializePrinterConnection, or it suspends forever on connectionLock.
     */
    private val executionLock = Mutex()

    /**
     * Each link is closed in its own try, so a failure on the status link still lets the generic
     * link close. Exceptions are logged, not thrown.
     */
    private fun closeBluetoothConnections() {
        try {
            if (statusConnection.isConnected) statusConnection.close()
        } catch (e: Exception) {
            log.error("Failed to close Bluetooth Status connection for device $macAddress", e)
        }

        try {
            if (connection.isConnected) connection.close()
        } catch (e: Exception) {
            log.error("Failed to close Bluetooth connection for device $macAddress", e)
        }
    }

    private fun resetConnections() {
        log.debug("Closing BT connections...")
        // Cleared before the slow close so isPrinterReady turns false at once.
        printerLink = null
        closeBluetoothConnections()
        log.debug("BT connections are closed")
    }

    private suspend fun detectZebraPrinter(): Boolean {
        log.debug("Establishing if Bluetooth device {} is a Zebra printer...", macAddress)
        // A cancelled coroutine skips the probe and leaves printerLink unchanged.
        return if (!coroutineContext.isActive) {
            false
        } else {
            // Stores the probe result, so a failed probe also clears any earlier link.
            printerLink = createLinkOsPrinter()
            if (printerLink != null) {
                log.debug("Bluetooth device {} is a Zebra printer", macAddress)
                true
            } else {
                log.debug("Bluetooth device {} is NOT a Zebra printer", macAddress)
                false
            }
        }
    }

    /**
     * Any exception from the factory is logged and mapped to null, which callers treat as "not a
     * Zebra printer".
     */
    private fun createLinkOsPrinter(): ZebraPrinterLinkOs? = try {
        ZebraPrinterFactory.getLinkOsPrinter(statusConnection)
    } catch (e: Exception) {
        log.warn("Failed to establish Zebra-specific connection for device $macAddress", e)
        null
    }

    /**
     * Opens the generic link first and then the status link, each after a 1 s delay, and then
     * waits 1 s more. Opening both from closed therefore waits 3 s in delays alone, while a link
     * that is already open skips its delay. The result re-checks both links after the final wait.
     */
    private suspend fun tryOpenBluetooth(): Boolean = try {
        if (!connection.isConnected) {
            log.debug("Start delay before generic BT connection for {}", START_DELAY)
            delay(START_DELAY)
            connection.open()
        }

        if (!statusConnection.isConnected) {
            log.debug("Start delay before status BT connection for {}", START_DELAY)
            delay(START_DELAY)
            statusConnection.open()
        }

        log.debug("Start delay after BT connections for {}", START_DELAY)
        delay(START_DELAY)

        connection.isConnected && statusConnection.isConnected
    } catch (e: Exception) {
        // On failure, only the generic link is closed here before returning false, which lets the
        // retry loop try again.
        try {
            if (connection.isConnected) {
                connection.close()
            }
        } catch (e: IOException) {
            log.error("Failed to close already opened Bluetooth connection for device {}", macAddress, e)
        }
        log.error("Failed to open Bluetooth connections for device $macAddress", e)
        false
    }

    /**
     * Makes up to MAX_ATTEMPTS (5) tries with a 500 ms gap after each failed try except the last.
     * The four gaps add 2 s on top of each attempt's own delays.
     */
    private suspend fun tryOpenBluetoothWithRetry(): Boolean {
        repeat(MAX_ATTEMPTS) {
            // Checked before every attempt, so cancellation stops retrying without another open.
            if (!coroutineContext.isActive) return false

            val attemptNumber = it + 1

            val connected = tryOpenBluetooth()
            if (connected) {
                log.debug("Bluetooth connection attempt {}/{} succeeded", attemptNumber, MAX_ATTEMPTS)
                return true
            } else {
                if (attemptNumber < MAX_ATTEMPTS) {
                    log.debug("Bluetooth connection attempt {}/{} failed, waiting {} for next attempt",
                        attemptNumber,
                        MAX_ATTEMPTS,
                        RETRY_DELAY)
                    delay(RETRY_DELAY)
                } else {
                    log.debug("Bluetooth connection attempt {}/{} failed",
                        attemptNumber,
                        MAX_ATTEMPTS)
                }
            }
        }

        log.error(
            "Failed to open Bluetooth connection to device {} after {} attempts",
            macAddress,
            MAX_ATTEMPTS
        )

        return false
    }

    suspend fun close() {
        // Waits for any running command or initialization to release connectionLock before
        // closing.
        connectionLock.withLock {
            resetConnections()
        }
    }

    /**
     * Returns the request's result, or null when the printer is not initialized, a link has
     * dropped, or the request threw a non-cancellation exception. A nullable T cannot tell these
     * cases apart. Locks are taken in the order executionLock then connectionLock. No other method
     * takes executionLock, so there is no opposite order.
     */
    suspend fun <T> executeBluetoothCommandSequentially(request: suspend (ZebraPrinterLinkOs, BluetoothConnection) -> T): T? = try {
        log.debug("Waiting to execute provided BT action...")
        executionLock.withLock {
            log.debug("Entered execution lock, waiting for connection lock...")
            connectionLock.withLock {
                log.debug("Entered connection lock")

                val printer = printerLink

                // Checks live link state because a link can drop after initialization while
                // printerLink stays set.
                if (printer != null && isBluetoothConnected()) {
                    log.debug("Executing provided BT action...")

                    // The request gets the generic connection, while printerLink was built on the
                    // status connection.
                    request(printer, connection)
                } else {
                    log.error("Unable to execute Bluetooth command for device $macAddress: Zebra Bluetooth connection is not established")
                    null
                }
            }
        }
    } catch (e: CancellationException) {
        log.error("Command was cancelled", e)
        throw e
    } catch (e: Exception) {
        log.error("Exception when executing command", e)
        null
    }

    /**
     * Reads connection state without a lock, so the answer can change right after it is returned.
     */
    fun isBluetoothConnected(): Boolean {
        log.debug("Generic BT connected: {}; Status BT connected: {}", connection.isConnected, statusConnection.isConnected)
        return connection.isConnected && statusConnection.isConnected
    }

    /**
     * @throws CancellationException
     */
    suspend fun tryInitializePrinterConnection(): Boolean {
        log.debug("Waiting to initialize BT printer connection...")
        connectionLock.withLock {
            // The return inside withLock releases connectionLock on every path, including a
            // rethrown cancellation.
            return try {
                when {
                    !coroutineContext.isActive -> false

                    // Re-runs the full open and probe if either link is down or no printer was
                    // detected. tryOpenBluetooth skips links that are already open.
                    !isBluetoothConnected() || !isPrinterReady -> {
                        log.debug("Opening Bluetooth connections for device {}", macAddress)

                        if (!tryOpenBluetoothWithRetry()) {
                            false
                        } else if (!detectZebraPrinter()) {
                            // A device that opens but is not a Zebra printer has both links
                            // closed, so it is not left half-initialized.
                            resetConnections()
                            false
                        } else {
                            true
                        }
                    }

                    else -> {
                        // Already initialized: returns true without touching the links.
                        log.warn("Connection was already initialized")
                        true
                    }
                }
            } catch (e: CancellationException) {
                log.error("Initialization was cancelled", e)
                throw e
            } catch (e: Exception) {
                log.error("Exception when initializing connection for device $macAddress", e)
                // Unexpected errors close both links so the next call starts from a clean state.
                resetConnections()
                false
            }
        }
    }

    companion object {
        /**
         * Public, so callers can see how many attempts an initialization makes.
         */
        const val MAX_ATTEMPTS = 5
        private val RETRY_DELAY = 500.milliseconds
        private val START_DELAY = 1000.milliseconds
        private val log = LoggerFactory.getLogger(ZebraBluetoothCommandExecutor::class.java)
    }

    /**
     * Marks the link disconnected before releasing resources, so a second close does nothing. It
     * then sleeps 1 s before closing each of the output stream, input stream and comm link,
     * blocking the calling thread for about 3 s.
     */
    class PrinterBluetoothConnection(macAddress: String) : BluetoothConnection(macAddress) {
        override fun close() {
            friendlyName = ""

            if (isConnected) {
                isConnected = false
                var lastError: Throwable? = null
                try {
                    try {
                        Thread.sleep(1000L)
                        outputStream.close()
                    } catch (e: Exception) {
                        lastError = e
                        log.error("Could not close BT connection output stream", lastError)
                    }

                    try {
                        Thread.sleep(1000L)
                        inputStream.close()
                    } catch (e: Exception) {
                        lastError = e
                        log.error("Could not close BT connection input stream", lastError)
                    }

                    try {
                        Thread.sleep(1000L)
                        commLink.close()
                    } catch (e: Exception) {
                        lastError = e
                        log.error("Could not close BT connection comm link", lastError)
                    }

                } catch (e: Throwable) {
                    lastError = e
                    log.error("Could not disconnect from device", lastError)
                }

                // All three steps run even if one fails. Only the last error is rethrown, and
                // earlier ones are only logged.
                if (lastError != null) throw lastError
            }
        }
    }

    /**
     * Same close sequence as PrinterBluetoothConnection, applied to the status link with the same
     * 1 s pauses and last-error rethrow.
     */
    class PrinterBluetoothStatusConnection(macAddress: String) : BluetoothStatusConnection(macAddress) {
        override fun close() {
            friendlyName = ""

            if (isConnected) {
                isConnected = false
                var lastError: Throwable? = null
                try {
                    try {
                        Thread.sleep(1000L)
                        outputStream.close()
                    } catch (e: Exception) {
                        lastError = e
                        log.error("Could not close BT connection output stream", lastError)
                    }

                    try {
                        Thread.sleep(1000L)
                        inputStream.close()
                    } catch (e: Exception) {
                        lastError = e
                        log.error("Could not close BT connection input stream", lastError)
                    }

                    try {
                        Thread.sleep(1000L)
                        commLink.close()
                    } catch (e: Exception) {
                        lastError = e
                        log.error("Could not close BT connection comm link", lastError)
                    }

                } catch (e: Throwable) {
                    lastError = e
                    log.error("Could not disconnect from device", lastError)
                }

                if (lastError != null) throw lastError
            }
        }
    }
}
