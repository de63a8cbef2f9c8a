/*
 * Bridges a Bluetooth printer API onto a Zebra Link-OS connection owned by PrinterAlertHandler:
 * every public request first checks isConnected, then runs its work inside
 * executeBluetoothCommandSequentially, which hands the lambda a ZebraPrinterLinkOs and a raw
 * connection. Property reads and writes convert dash-style keys to dotted keys, exchange JSON over
 * the connection, and convert the reply back to dash keys. Discovery walks the paired devices,
 * opens a connection to each, and keeps the first one that answers all identity queries. It stores
 * that printer's info and alert flags and posts a connection event. If no device qualifies and the
 * stored printer is no longer paired, the stored info is cleared and a removal event is posted.
 */
package net.quaritor.connect.agent.framework.bt

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context

import com.zebra.sdk.device.FileUtilLinkOs
import com.zebra.sdk.printer.ZebraPrinterLinkOs
import com.zebra.sdk.settings.internal.JsonHelper
import com.zebra.sdk.settings.internal.JsonValidator

import javax.inject.Inject

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

import org.slf4j.Logger
import org.slf4j.LoggerFactory

import app.restrictions.PrinterAlertStore

import dispatchers.DispatcherProvider

import net.quaritor.connect.agent.core.bt.BtPrinterApi
import net.quaritor.connect.agent.core.bt.ZebraPrinterInfo
import net.quaritor.connect.agent.core.eventbus.BluetoothEvent
import net.quaritor.connect.agent.core.eventbus.BtEventBus

import storage.PrinterConnection

import time.TimeUtils

/**
 * Implementation of [BtPrinterApi] for Zebra Bluetooth printers.
 */
class ZebraBluetoothPrinterManagerImpl @Inject constructor(
    private val context: Context,
    private val settingsStorage: PrinterConnection,
    private val zebraPrinterAlertInfoStorage: PrinterAlertStore,
    private val eventBus: BtEventBus,
    private val zebraBluetoothConnectionManager: PrinterAlertHandler,
    private val appScope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider,
) : BtPrinterApi {

    /**
     * Returns null, not an empty map, when there is no live connection or when
     * executeBluetoothCommandSequentially itself gives null. Callers can therefore tell failure
     * apart from a reply that carried no properties.
     */
    override suspend fun getPrinterProperties(deviceId: String, keys: Collection<String>): Map<String, String>? {
        if (!zebraBluetoothConnectionManager.isConnected()) {
            LOG.error("Failed to process device get request: Bluetooth connection is not active")
            return null
        }

        // The printer is queried with dotted names, and the reply is mapped back to dash names.
        // The caller sees the same key style in the result as it passed in.
        val dottedKeys = KeyNameConverter.toDotKeyList(keys)

        return zebraBluetoothConnectionManager.executeBluetoothCommandSequentially { os, _ ->
            LOG.debug("Getting {} properties from device", dottedKeys.size)
            KeyNameConverter.toDashKeys(queryProperties(os, dottedKeys)).also { result ->
                LOG.debug("Successfully retrieved {} properties from device", result.size)
            }
        }
    }

    /**
     * Reads only stored settings and never touches the Bluetooth link. A mismatched internal ID is
     * logged but does not block the result, so the stored MAC is returned even when it belongs to
     * a different printer.
     */
    override fun getPrinterMacAddress(deviceInternalId: String): String? {
        val printerInfo = settingsStorage.zebraPrinterInfo
        if (printerInfo == null) {
            LOG.warn("No stored Zebra printer info found")
            return null
        }

        if (printerInfo.internalId != deviceInternalId) {
            LOG.warn(
                "Stored Zebra printer internal ID {} does not match requested internal ID {}",
                printerInfo.internalId,
                deviceInternalId,
            )
        }

        return printerInfo.macAddress
    }

    override suspend fun sendPrinterProperties(deviceId: String, properties: Map<String, String>): Map<String, String>? {
        if (!zebraBluetoothConnectionManager.isConnected()) {
            LOG.error("Failed to process device set request: Bluetooth connection is not active")
            return null
        }

        // Only the keys are rewritten to dotted form; values are sent unchanged. The returned map
        // is the printer's reply, converted back to dash keys.
        val dottedKeyProperties = KeyNameConverter.toDotKeys(properties)

        return zebraBluetoothConnectionManager.executeBluetoothCommandSequentially { os, _ ->
            LOG.debug("Updating {} properties for device", dottedKeyProperties.size)
            KeyNameConverter.toDashKeys(updateProperties(os, dottedKeyProperties)).also { result ->
                LOG.debug("Successfully updated {} properties from device", result.size)
            }
        }
    }

    override suspend fun sendPrinterScript(deviceId: String, script: String): Boolean {
        if (!zebraBluetoothConnectionManager.isConnected()) {
            LOG.error("Failed to send script to device: Bluetooth connection is not active")
            return false
        }

        // Script and file requests return false instead of null on failure, including when
        // executeBluetoothCommandSequentially gives null.
        return zebraBluetoothConnectionManager.executeBluetoothCommandSequentially { _, connection ->
            LOG.debug("Sending script of length {} to device", script.length)
            // The script goes straight to the raw connection as UTF-8 bytes and skips the JSON
            // request/response path. True therefore means only that the write returned without
            // throwing.
            connection.write(script.toByteArray(Charsets.UTF_8))
            LOG.debug("Successfully sent script of length {} to device", script.length)
            true
        } ?: false
    }

    override suspend fun uploadPrinterFile(deviceId: String, bytes: ByteArray, destinationFileName: String): Boolean {
        if (!zebraBluetoothConnectionManager.isConnected()) {
            LOG.error("Failed to send file to device: Bluetooth connection is not active")
            return false
        }

        // The Link-OS printer object is cast to FileUtilLinkOs so its storeFileOnPrinter call can
        // write the bytes under destinationFileName on the printer.
        return zebraBluetoothConnectionManager.executeBluetoothCommandSequentially { os, _ ->
            val fileUtil = os as FileUtilLinkOs
            LOG.debug("Sending file of size {} bytes to device, destination file name {}", bytes.size, destinationFileName)
            fileUtil.storeFileOnPrinter(bytes, destinationFileName)
            LOG.debug("Finished sending file of size {} bytes to device, destination file name {}", bytes.size, destinationFileName)
            true
        } ?: false
    }

    override suspend fun requestPrinterInfo(timeoutMillis: Long) {
        // Reading bonded devices can throw. Here that is treated like an empty result: it is
        // logged and discovery is skipped, so stored printer info is left as it is.
        val pairedDevices = try {
            bluetoothAdapter.bondedDevices
        } catch (e: Exception) {
            LOG.error("Failed to get paired Bluetooth devices", e)
            return
        }

        if (pairedDevices == null) {
            LOG.error("Failed to get list of paired devices. Got null from API call.")
            return
        }

        // A cancelled caller stops here, before any connection is opened.
        if (!coroutineContext.isActive) {
            return
        }

        LOG.debug("Found paired devices: {}", pairedDevices)
        processPairedDevices(pairedDevices, timeoutMillis)
    }

    /**
     * Each alert flag is passed to copy together with a second boolean that marks whether it is
     * reported as changed. With forceRefresh or nothing stored, the mark equals the flag itself,
     * so paperOut true marks paper-out while headOpen false leaves head-open unmarked. Otherwise
     * the mark is current != stored: paperOut true against stored false is marked, and true
     * against true is not. Any exception while reading status yields null, and that null is then
     * stored as the alert info.
     */
    private fun fetchAlertStatus(os: ZebraPrinterLinkOs, address: String, forceRefresh: Boolean): ZebraPrinterAlertInfo? {
        return try {
            LOG.debug("Getting current alert status from Zebra printer {}", address)
            val printerStatus = os.currentStatus
            val current = ZebraPrinterAlertInfo.Companion.fromPrinterStatus(printerStatus)
            val stored = zebraPrinterAlertInfoStorage.getAlertInfo()
            if (forceRefresh || stored == null) {
                // Force refresh or no stored alerts
                current.copy(
                    current.isHeadCold, current.isHeadCold,
                    current.isHeadOpen, current.isHeadOpen,
                    current.isHeadTooHot, current.isHeadTooHot,
                    current.isPaperOut, current.isPaperOut,
                    current.isRibbonOut, current.isRibbonOut,
                    current.isPaused, current.isPaused,
                )
            } else {
                // Normal comparison
                current.copy(
                    current.isHeadCold, current.isHeadCold != stored.isHeadCold,
                    current.isHeadOpen, current.isHeadOpen != stored.isHeadOpen,
                    current.isHeadTooHot, current.isHeadTooHot != stored.isHeadTooHot,
                    current.isPaperOut, current.isPaperOut != stored.isPaperOut,
                    current.isRibbonOut, current.isRibbonOut != stored.isRibbonOut,
                    current.isPaused, current.isPaused != stored.isPaused,
                )
            }
        } catch (e: Exception) {
            LOG.error("Failed to get current alert status from Zebra printer $address", e)
            null
        }
    }

    /**
     * All five identity properties must come back non-blank, or the device is rejected with null.
     * This is how discovery tells a responsive Zebra printer apart from another paired device.
     */
    private fun fetchPrinterInfo(os: ZebraPrinterLinkOs, address: String): ZebraPrinterInfo? {
        LOG.debug("Fetching essential properties from Zebra printer")
        // PROPERTY_KEYS are already dotted, so no key conversion is needed before querying.
        val result = queryProperties(os, PROPERTY_KEYS)
        val firmwareVersion = result[APPL_NAME_KEY]
        val internalId = result[ZUID_KEY]
        val modelName = result[PRODUCT_NAME_KEY]
        val friendlyName = result[FRIENDLY_NAME_KEY]
        val serialNumber = result[UNIQUE_ID_KEY]
        if (firmwareVersion.isNullOrBlank()) {
            LOG.error("Failed to retrieve firmware version from Zebra printer {}", address)
            return null
        }
        if (internalId.isNullOrBlank()) {
            LOG.error("Failed to retrieve internal ID from Zebra printer {}", address)
            return null
        }
        if (modelName.isNullOrBlank()) {
            LOG.error("Failed to retrieve model name from Zebra printer {}", address)
            return null
        }
        if (friendlyName.isNullOrBlank()) {
            LOG.error("Failed to retrieve friendly name from Zebra printer {}", address)
            return null
        }
        if (serialNumber.isNullOrBlank()) {
            LOG.error("Failed to retrieve serial number from Zebra printer {}", address)
            return null
        }

        val prevPrinterInfo = settingsStorage.zebraPrinterInfo
        val currentTime = TimeUtils.currentTimeMillis()
        // The changed flag is true when nothing was stored or the stored MAC differs from this
        // address. For example, stored AA with found BB gives true, and stored AA with found AA
        // gives false. isPresencePublished is carried over from the stored record, or false when
        // there is none.
        return ZebraPrinterInfo(
            address,
            internalId,
            modelName,
            friendlyName,
            serialNumber,
            firmwareVersion,
            currentTime,
            prevPrinterInfo == null || prevPrinterInfo.macAddress != address,
            prevPrinterInfo?.isPresencePublished ?: false,
        )
    }

    /**
     * The cast assumes the Bluetooth system service exists. This is reached only through the lazy
     * bluetoothAdapter, on the first discovery request.
     */
    private fun fetchBluetoothAdapter(): BluetoothAdapter {
        val btManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        return btManager.adapter
    }

    /**
     * The connection's own read timeout and more-data wait are reused, and JsonValidator decides
     * when a complete JSON reply has arrived. Copying into a LinkedHashMap keeps the parsed
     * reply's iteration order.
     */
    private fun queryProperties(os: ZebraPrinterLinkOs, keys: List<String>): Map<String, String> {
        val query = JsonHelper.buildQuery(keys)
        val response = os.connection.sendAndWaitForValidResponse(
            query,
            os.connection.maxTimeoutForRead,
            os.connection.timeToWaitForMoreData,
            JsonValidator(),
        )
        return LinkedHashMap(JsonHelper.parseGetResponse(response))
    }

    private fun updateProperties(os: ZebraPrinterLinkOs, properties: Map<String, String>): Map<String, String> {
        // Set commands use the same send-and-validate exchange as queries. The reply is parsed
        // with the get parser into a key/value map.
        val query = JsonHelper.buildSetCommand(properties)
        val response = os.connection.sendAndWaitForValidResponse(
            query,
            os.connection.maxTimeoutForRead,
            os.connection.timeToWaitForMoreData,
            JsonValidator(),
        )
        return LinkedHashMap(JsonHelper.parseGetResponse(response))
    }

    /**
     * Stops at the first device that yields a valid printer. The code after the loop runs only
     * when no paired device qualified.
     */
    private suspend fun processPairedDevices(pairedDevices: Set<BluetoothDevice>, timeoutMillis: Long) {
        LOG.debug("Starting paired devices check...")
        for (device in pairedDevices) {
            // Attempt to establish Zebra BT connection with this device (to check if it's Zebra)
            LOG.debug("Attempting Bluetooth connection to device {}", device.address)
            // Cancellation is checked before each connection attempt, so a cancelled scan never
            // opens another link.
            if (!coroutineContext.isActive) {
                return
            }

            // This will open the BT connection
            zebraBluetoothConnectionManager.initializeNewConnection(device.address, timeoutMillis)
            if (!zebraBluetoothConnectionManager.isConnected()) {
                LOG.error("Unable to establish Zebra Bluetooth connection for device {}", device.address)
                continue
            }

            // We have a BT connection that is already open, so start doing useful things with it
            val isValidPrinterFound = zebraBluetoothConnectionManager.executeBluetoothCommandSequentially { os, _ ->
                val printerInfo = fetchPrinterInfo(os, device.address) ?: return@executeBluetoothCommandSequentially false
                // isPrinterInfoWasChanged is true when no printer was stored or the stored MAC differs from
                // this device, so a newly found printer forces every alert flag to be reported as
                // changed rather than diffed against alerts saved for another device.
                val printerAlertInfo = fetchAlertStatus(os, device.address, printerInfo.isPrinterInfoWasChanged)
                settingsStorage.setZebraPrinterInfo(printerInfo)
                zebraPrinterAlertInfoStorage.setAlertInfo(printerAlertInfo)
                eventBus.post(
                    BluetoothEvent.BluetoothPrinterConnectionStateChanged(
                        device.address,
                        true,
                        printerInfo.isPrinterInfoWasChanged,
                    ),
                )
                true
            } ?: false

            // A found printer returns with its connection still open, so the property, script and
            // file calls can use it later.
            if (isValidPrinterFound) {
                LOG.debug("Finished paired devices check: printer found")
                return
            }

            // Unable to establish if it's a Zebra printer, close this Bluetooth connection
            // Proceed with iterating over other paired devices (if any)
            LOG.warn("Unable to establish if device {} is a Zebra printer, closing Bluetooth connection", device.address)
            // Closing before the next iteration keeps a failed device's connection from being
            // reused by the following initializeNewConnection and executeBluetoothCommandSequentially calls.
            zebraBluetoothConnectionManager.closeConnection()
        }
        LOG.debug("Finished paired devices check")

        // With no stored printer there is nothing to reconcile.
        val printerInfo = settingsStorage.zebraPrinterInfo ?: return

        val printerAddress = printerInfo.macAddress
        // Stored info is cleared only if its MAC is absent from the paired set. For example,
        // stored AA with paired BB and CC, both failing, clears AA and posts a removal. If AA is
        // still paired but merely failed to connect, its info is kept.
        val isPreviousPrinterPaired = pairedDevices.any { it.address == printerAddress }
        if (!isPreviousPrinterPaired) {
            LOG.debug("Did not find any valid paired Bluetooth devices during periodic check, clearing stored info")
            settingsStorage.setZebraPrinterInfo(null)
            eventBus.post(BluetoothEvent.PairedBluetoothPrinterRemoved(printerInfo.internalId))
        }
    }

    companion object {
        private const val APPL_NAME_KEY = "appl.name"
        private const val ZUID_KEY = "device.zuid"
        private const val PRODUCT_NAME_KEY = "device.product_name"
        private const val FRIENDLY_NAME_KEY = "device.friendly_name"
        private const val UNIQUE_ID_KEY = "device.unique_id"

        private val LOG: Logger = LoggerFactory.getLogger(ZebraBluetoothPrinterManagerImpl::class.java)
        /**
         * Dotted keys sent in one query by fetchPrinterInfo, which requires all five in the reply.
         */
        val PROPERTY_KEYS = listOf(
            APPL_NAME_KEY,
            ZUID_KEY,
            PRODUCT_NAME_KEY,
            FRIENDLY_NAME_KEY,
            UNIQUE_ID_KEY,
        )
    }

    /**
     * Kotlin's default lazy is synchronized, so the adapter is looked up once, on first access,
     * and reused afterwards.
     */
    private val bluetoothAdapterLazy: Lazy<BluetoothAdapter> = lazy {
        fetchBluetoothAdapter()
    }

    private val bluetoothAdapter: BluetoothAdapter
        get() = bluetoothAdapterLazy.value
}
