package net.quaritor.connect.agent.bt

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Build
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
import net.quaritor.connect.agent.util.PermissionUtils
import org.slf4j.LoggerFactory

/**
 * Tells whether Bluetooth can be used (the adapter is on and, from Android 12, BLUETOOTH_CONNECT
 * is held), so the printer check runs only then. It is read again on each session request and
 * when permissions are granted.
 */
class BluetoothDeviceManagerImpl @Inject constructor(
    private val context: Context,
    private val eventBus: BtEventBus,
    private val appScope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider
) : BtPrinterSession {

    /**
     * Lazy, so the system service is looked up on first use. It is null when the device has no
     * Bluetooth service.
     */
    private val bluetoothManager: BluetoothManager? by lazy {
        context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
    }

    private val bluetoothAdapter: BluetoothAdapter? by lazy {
        bluetoothManager?.adapter
    }

    /**
     * Volatile because refreshes run on the IO dispatcher or in appScope, while isEnabled may read
     * from any thread.
     */
    @Volatile
    private var isBluetoothUsable = false

    init {
        // The subscription lives as long as appScope. After catch logs an upstream failure, this
        // collection ends.
        eventBus.subscribe(BluetoothEvent.BluetoothPermissionsGranted::class)
            .onEach { if (it.isGranted) refreshBluetoothState() }
            .catch { LOG.error("Failed to process Bluetooth permissions event", it) }
            .launchIn(appScope)
    }

    /**
     * A missing adapter, Bluetooth turned off or a missing permission all count as not usable.
     */
    private fun refreshBluetoothState(): Boolean {
        // Before Android 12 (API 31), connecting needs no runtime permission, so only the adapter
        // state counts.
        isBluetoothUsable = bluetoothAdapter?.isEnabled == true &&
            (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                PermissionUtils.INSTANCE.hasPermission(context, Manifest.permission.BLUETOOTH_CONNECT))
        LOG.debug("Bluetooth usable: {}", isBluetoothUsable)
        return isBluetoothUsable
    }

    /**
     * Runs on the IO dispatcher because the adapter and permission checks query system services.
     */
    override suspend fun checkBluetoothState(): Boolean = withContext(dispatcherProvider.io) {
        refreshBluetoothState()
    }

    /**
     * Returns the last computed value without checking again, so it is false until the first
     * refresh.
     */
    override fun isEnabled(): Boolean = isBluetoothUsable

    companion object {
        private val LOG = LoggerFactory.getLogger(BluetoothDeviceManagerImpl::class.java)
    }
}
