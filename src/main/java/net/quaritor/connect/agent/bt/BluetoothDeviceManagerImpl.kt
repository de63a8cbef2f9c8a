package net.quaritor.connect.agent.bt

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import dispatchers.DispatcherProvider
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import net.quaritor.connect.agent.core.bt.BtPrinterSession
import net.quaritor.connect.agent.core.eventbus.BluetoothEvent
import net.quaritor.connect.agent.core.eventbus.BtEventBus
import org.slf4j.LoggerFactory

/**
 * Tells whether a paired Bluetooth device exists, so the printer check runs only when there is
 * one. The paired set is read again on each session request and when permissions are granted.
 */
class BluetoothDeviceManagerImpl @Inject constructor(
    private val context: Context,
    private val eventBus: BtEventBus,
    private val appScope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider
) : BtPrinterSession {

    private val bluetoothManager: BluetoothManager? by lazy {
        context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
    }

    private val bluetoothAdapter: BluetoothAdapter? by lazy {
        bluetoothManager?.adapter
    }

    @Volatile
    private var hasPairedDevice = false

    init {
        eventBus.subscribe(BluetoothEvent.BluetoothPermissionsGranted::class)
            .onEach { if (it.isGranted) refreshPairedDevices() }
            .catch { LOG.error("Failed to process Bluetooth permissions event", it) }
            .launchIn(appScope)
    }

    /**
     * A missing adapter, Bluetooth turned off or a missing permission all count as no paired
     * device.
     */
    private fun refreshPairedDevices(): Boolean {
        hasPairedDevice = try {
            bluetoothAdapter?.bondedDevices?.isNotEmpty() == true
        } catch (e: SecurityException) {
            LOG.error("Not allowed to read paired Bluetooth devices", e)
            false
        }
        LOG.debug("Paired Bluetooth device present: {}", hasPairedDevice)
        return hasPairedDevice
    }

    override suspend fun requestSession(): Boolean = withContext(dispatcherProvider.io) {
        refreshPairedDevices()
    }

    override fun isEnabled(): Boolean = hasPairedDevice

    companion object {
        private val LOG = LoggerFactory.getLogger(BluetoothDeviceManagerImpl::class.java)
    }
}
