/*
 * Runs a long-lived foreground service that keeps a partial wake lock, connects to an MQTT broker
 * once per process start, and checks a Bluetooth printer periodically. onStartCommand sets the
 * shared IS_RUNNING flag. Only on the first start does it acquire the wake lock, launch the MQTT
 * connect and start the check loop. Each pass of scheduleCheckBtDevicesJob requests printer info,
 * waits for a disconnected event from the event bus, and then hands the next pass to the task
 * scheduler. The pass interval and the wait timeout are both derived from the settings value each
 * time they are read. onDestroy clears the flag, unregisters receivers, releases the wake lock and
 * sets an alarm that fires AlarmReceiver five seconds later.
 */
package net.quaritor.connect.agent

import android.Manifest
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.ComponentCallbacks2
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.RestrictionsManager
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.os.PowerManager

import androidx.lifecycle.lifecycleScope

import commands.CommandReceiver

import dagger.hilt.android.AndroidEntryPoint

import dispatchers.DispatcherProvider

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

import net.quaritor.connect.agent.core.bt.BtPrinterApi
import net.quaritor.connect.agent.core.bt.BtPrinterSession
import net.quaritor.connect.agent.core.eventbus.BluetoothEvent
import net.quaritor.connect.agent.core.eventbus.BtEventBus
import net.quaritor.connect.agent.core.mqtt.MqttConfigStore
import net.quaritor.connect.agent.core.mqtt.MqttConnection
import net.quaritor.connect.agent.core.settings.ConnectionSettings
import net.quaritor.connect.agent.core.settings.MqttSettings
import net.quaritor.connect.agent.receivers.AlarmReceiver
import net.quaritor.connect.agent.receivers.StartServiceAtBootReceiver
import net.quaritor.connect.agent.util.AppUtils
import net.quaritor.connect.agent.util.PermissionUtils
import net.quaritor.connect.agent.util.TaskScheduler

import org.slf4j.Logger
import org.slf4j.LoggerFactory

import time.TimeUtils

@AndroidEntryPoint
class ConnectAgentService : AgentServiceBase() {
    @Inject
    lateinit var taskScheduler: TaskScheduler

    @Inject
    lateinit var appScope: CoroutineScope

    @Inject
    lateinit var mqttClientManager: MqttConnection

    @Inject
    lateinit var mqttClientConfigurationRepository: MqttConfigStore

    @Inject
    lateinit var settingsRepository: ConnectionSettings

    @Inject
    lateinit var zebraBluetoothPrinterManager: BtPrinterApi

    @Inject
    lateinit var bluetoothDeviceManager: BtPrinterSession

    @Inject
    lateinit var dispatcherProvider: DispatcherProvider

    @Inject
    lateinit var eventBus: BtEventBus

    /**
     * The subscription is made on first use, in the first waitForPairedDevicesCheck call, after
     * injection, and the same flow is reused by every later pass.
     */
    private val eventFlow by lazy {
        eventBus.subscribe(BluetoothEvent.BluetoothPrinterConnectionStateChanged::class)
    }

    private lateinit var powerManager: PowerManager
    private lateinit var restrictionsManager: RestrictionsManager
    /**
     * Created in onCreate but acquired only on the first onStartCommand; acquire() without a
     * timeout keeps the CPU awake until onDestroy releases it.
     */
    private lateinit var wakeLock: PowerManager.WakeLock
    private var restrictionsReceiver: BroadcastReceiver? = null

    @Volatile
    private var checkPairedDevicesJob: Job? = null

    @Volatile
    private var scheduleCheckJob: Job? = null
    /**
     * Reuses the interval getter, so the retry delay handed to the printer API follows the same
     * settings value and the same clamping.
     */
    private val retryDelay: Long
        get() = printerReconnectIntervalMs

    companion object {
        private const val FOREGROUND_NOTIFICATION_ID = 101
        private const val RESTART_DELAY_MS = 5000L
        private const val START_ACTION = "net.quaritor.connect.agent.service.ACTION_START"
        private const val DEFAULT_RECONNECT_INTERVAL_MS = 300000L // 5 minutes
        private const val MIN_RECONNECT_INTERVAL_MS = 60000L // 1 minute
        private const val WAKE_LOCK_TAG = "ConnectAgent:ConnectAgentService"

        private val LOG: Logger = LoggerFactory.getLogger(ConnectAgentService::class.java)

        /**
         * Set only in onStartCommand and cleared in onDestroy and stopServiceInternal; it is
         * static, so it lasts for the process, and a recreated process starts with false again.
         */
        private val IS_RUNNING = AtomicBoolean(false) // Service is running flag

        @JvmStatic
        fun startService(context: Context) {
            // The flag turns true only when onStartCommand runs, so two quick calls can both pass
            // this check; the getAndSet in onStartCommand still lets just one of them start the
            // work.
            if (IS_RUNNING.get()) {
                LOG.warn("Service already started")
                return
            }
            val startIntent = Intent(context, ConnectAgentService::class.java).apply {
                action = START_ACTION
            }

            // On Android 12 and later the platform can reject a foreground-service start made from
            // the background, so the call is wrapped and failures are only logged; on 8 to 11 an
            // exception reaches the caller, and below 8 nothing is started.
            if (AppUtils.INSTANCE.isSdkAtLeast(Build.VERSION_CODES.S)) { // Android 12+
                LOG.debug("Starting foreground service for Android 12+ ...")
                try {
                    context.startForegroundService(startIntent)
                } catch (e: Exception) {
                    LOG.error("Failed to start foreground service: ", e)
                }
            } else if (AppUtils.INSTANCE.isSdkAtLeast(Build.VERSION_CODES.O)) { // Android 8+
                LOG.debug("Starting foreground service for Android 8+ ...")
                context.startForegroundService(startIntent)
            }
        }
    }

    /**
     * Logs all app restrictions, redacting sensitive values.
     */
    private fun logAppRestrictions() {
        val restrictionsBundle = restrictionsManager.applicationRestrictions

        // Each key maps to its value's string form, except keys listed by
        // MqttSettings.sensitiveKeys(), whose values are masked; with no bundle the whole result
        // is null and is logged as such.
        val filtered = restrictionsBundle?.let {
            it.keySet().map { key ->
                if (key in MqttSettings.sensitiveKeys()) key to "(REDACTED)"
                else key to it.get(key).toString()
            }
        }
        LOG.debug("Current App's managed config items: {}", filtered)
    }

    private fun logServiceStatus() {
        // Called at the start of every check pass, so each pass logs the foreground type, battery
        // optimisation state and MQTT connection state.
        val isIgnoringBatteryOpt = powerManager.isIgnoringBatteryOptimizations(packageName)
        LOG.debug(
            "Foreground type: ${getForegroundServiceType()}; " +
                "isBatteryOptimizationDisabled: $isIgnoringBatteryOpt",
        )
        LOG.debug("MQTT Client connected: {}", mqttClientManager.isConnected())
    }

    private fun registerRestrictionsReceiver() {
        logAppRestrictions()
        val restrictionsFilter = IntentFilter(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED)
        // The null check stops repeated calls from registering a second receiver; the receiver
        // only logs the new restrictions and does not apply them.
        if (restrictionsReceiver == null) {
            LOG.debug("Registering restrictions broadcast receiver")
            restrictionsReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    LOG.warn("Got App's managed config update. Will be ignored.")
                    logAppRestrictions()
                }
            }
            registerReceiver(restrictionsReceiver, restrictionsFilter)
        } else {
            LOG.warn("App managed config changes receiver already set")
        }
    }

    private fun registerCommandReceiver() {
        val commandReceiverIntentFilter = IntentFilter()
        // One filter carries every action that CommandReceiver reports, so a single registration
        // covers all commands; onDestroy unregisters it.
        for (action in CommandReceiver.actions()) {
            commandReceiverIntentFilter.addAction(action)
        }
        AppUtils.INSTANCE.registerReceiverCompat(
            this,
            commandReceiver,
            commandReceiverIntentFilter,
            false,
        )
    }

    private fun scheduleRestartAlarm(context: Context) {
        val alarmIntent = Intent(context, AlarmReceiver::class.java)
        // A fixed request code 1 with the same explicit intent yields a matching PendingIntent
        // each time, so AlarmManager replaces a pending restart alarm rather than adding a second
        // one.
        val pendingIntent =
            PendingIntent.getBroadcast(context, 1, alarmIntent, PendingIntent.FLAG_IMMUTABLE)

        val alarmManager = context.getSystemService(AlarmManager::class.java)!!

        // RTC_WAKEUP takes wall-clock time, so the trigger is the current time plus 5000 ms, and
        // it wakes the device if it is asleep.
        val triggerMs = TimeUtils.currentTimeMillis() + RESTART_DELAY_MS

        // From Android 12 exact alarms need the exact-alarm permission; without it the inexact
        // set() is used, which the system may defer while idle, whereas setExactAndAllowWhileIdle
        // fires even in idle mode.
        if (AppUtils.INSTANCE.isSdkAtLeast(Build.VERSION_CODES.S) && !alarmManager.canScheduleExactAlarms()) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerMs, pendingIntent)
        } else {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerMs, pendingIntent)
        }
        LOG.debug("Scheduled restart event to ${TimeUtils.formatTime(triggerMs)}")
    }

    /**
     * Starts the service in the foreground, respecting Android version details.
     */
    private fun startForegroundCompat() {
        if (AppUtils.INSTANCE.isSdkAtLeast(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)) { // Android 14+
            LOG.debug("Starting foreground service for Android 14+...")
            // On Android 14 the connectedDevice type may only be declared when its Bluetooth
            // permission is granted, so it is added only then and data sync alone is used
            // otherwise; a failed start is logged so onCreate carries on.
            val foregroundServiceType = if (PermissionUtils.INSTANCE.hasPermission(this, Manifest.permission.BLUETOOTH_CONNECT)) {
                LOG.debug("Foreground type is connectedDevice + Data sync")
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC or ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE
            } else {
                LOG.debug("Foreground type is Data sync")
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            }
            try {
                startForeground(FOREGROUND_NOTIFICATION_ID, createNotification(getString(R.string.connect_agent_notification)), foregroundServiceType)
            } catch (e: Throwable) {
                LOG.error("Failed to start foreground service", e)
            }
        } else { // Android 13 and below
            LOG.debug("Starting foreground service for Android 13 and below...")
            // Below Android 14 no type argument is passed, and an exception here is not caught.
            startForeground(FOREGROUND_NOTIFICATION_ID, createNotification(getString(R.string.connect_agent_notification)))
        }
    }

    private fun stopServiceInternal() {
        LOG.debug("stopService()")
        // The flag is cleared before stopping so a later startService is not rejected; stopSelf
        // leads to onDestroy, which schedules the restart alarm as on any destruction.
        IS_RUNNING.set(false)
        stopForeground(Service.STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    private suspend fun waitForPairedDevicesCheck() {
        try {
            // Returns without waiting if the calling coroutine has already been cancelled.
            if (!coroutineContext.isActive) {
                return
            }
            // The timeout is twice the interval: a setting of 600 seconds gives a 600000 ms
            // interval and a 1200000 ms wait, and a missing setting gives a 600000 ms wait.
            val timeoutMs = printerReconnectTimeoutMs

            // The block ends with a log call, so it yields Unit when a disconnected event arrives
            // and null only when the timeout expires.
            val result = withTimeoutOrNull(timeoutMs) {
                LOG.debug("Waiting for BT printer disconnected event (up to {} ms)...", timeoutMs)
                // first() completes on the first event whose isConnectedValue is false; connected
                // events are skipped while waiting.
                eventFlow.first { event ->
                    !event.isConnectedValue
                }
                LOG.debug("Bluetooth printer disconnected event received")
            }

            if (result == null) {
                LOG.error("Waiting for BT connection closed event timed out after: {} ms", timeoutMs)
            }
        } catch (e: CancellationException) {
            LOG.debug("Waiting for paired BT devices checking result is cancelled")
            throw e
        } catch (e: Exception) {
            LOG.error("Failed to wait for paired BT devices checking result", e)
        }
    }

    private fun scheduleCheckBtDevicesJob() {
        // While a pass is still active, further calls do nothing, so at most one check loop runs
        // at a time.
        if (scheduleCheckJob?.isActive == true) {
            LOG.warn("Trying to start already running scheduling job")
            return
        }
        // Launched in lifecycleScope, so a running pass is cancelled when the service's lifecycle
        // is destroyed.
        scheduleCheckJob = lifecycleScope.launch(dispatcherProvider.io) {
            try {
                // Read once per pass, so a changed setting takes effect from the following pass.
                val intervalMs = printerReconnectIntervalMs
                if (!isActive) {
                    return@launch
                }
                logServiceStatus()
                bluetoothDeviceManager.checkBluetoothState()
                // When isEnabled() returns false, the printer request and the wait are skipped and
                // the pass simply reschedules after the usual interval.
                if (!bluetoothDeviceManager.isEnabled()) {
                    LOG.debug("No paired Bluetooth devices were found, skipping this iteration of the job")
                } else {
                    // This call returns as soon as it has launched its own coroutine, so the wait
                    // below runs alongside the printer request rather than after it finishes.
                    checkPairedBluetoothDevices()
                    waitForPairedDevicesCheck()
                }
                // Reschedule next execution only after waiting for the current paired BT devices check result
                LOG.debug("Scheduling checking paired BT devices job to start in $intervalMs ms...")
                // The next pass is queued only after the current wait finishes or times out, so a
                // slow printer check delays the cycle instead of overlapping it. When an exception
                // other than cancellation is caught below, the next pass comes after the default
                // interval.
                taskScheduler.scheduleTaskForExecution(intervalMs, { scheduleCheckBtDevicesJob() }, true)
            } catch (e: CancellationException) {
                LOG.debug("Scheduling paired BT devices checking job is cancelled")
                throw e
            } catch (e: Exception) {
                LOG.error("Failed to check paired BT devices periodically", e)
                taskScheduler.scheduleTaskForExecution(DEFAULT_RECONNECT_INTERVAL_MS, { scheduleCheckBtDevicesJob() }, true)
            }
        }
    }

    private fun checkPairedBluetoothDevices() {
        // A request that arrives while the previous printer request job is still active is dropped
        // rather than queued.
        if (checkPairedDevicesJob?.isActive == true) {
            LOG.debug("Checking paired BT devices job is already active. Skipping this request.")
            return
        }
        checkPairedDevicesJob = lifecycleScope.launch(dispatcherProvider.io) {
            try {
                if (!isActive) {
                    return@launch
                }
                // The reconnect interval serves as the retry delay; for example, a setting of 30
                // seconds is clamped up to 60000 ms.
                zebraBluetoothPrinterManager.requestPrinterInfo(retryDelay)
            } catch (e: CancellationException) {
                LOG.debug("Checking paired Bluetooth devices coroutine was cancelled")
                throw e
            } catch (e: Exception) {
                LOG.error("Exception when checking paired Bluetooth devices", e)
            }
        }
    }

    /**
     * Attempt to connect to the configured MQTT server...
     */
    private fun connectToMqttServer() {
        // The configuration is read from the store on each call, and the connect runs on the io
        // dispatcher, so onStartCommand returns without blocking.
        lifecycleScope.launch(dispatcherProvider.io) {
            val config = mqttClientConfigurationRepository.getConfig()
            mqttClientManager.connect(config)
        }
    }

    /** Creates a notification for the foreground service */
    private fun createNotification(contentText: String): Notification {
        // intent that triggers after user taps the foreground ongoing notification
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            Intent(this, MainActivity::class.java),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        // creating notification channel for ongoing notification
        val channel =
            NotificationChannel(
                "Connect Agent Ongoing",
                "ConnectAgent",
                NotificationManager.IMPORTANCE_LOW,
            )
        channel.enableLights(false)
        val notificationManager = getSystemService(NotificationManager::class.java)!!
        notificationManager.createNotificationChannel(channel)
        // The builder's channel id must equal the id of the channel created above; creating an
        // existing channel again does not fail, and IMPORTANCE_LOW keeps the ongoing notification
        // silent.
        return Notification.Builder(this, "Connect Agent Ongoing")
                .setContentTitle(contentText)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .build()
    }

    /**
     * Enables the boot completed receiver component.
     */
    private fun enableBootReceiver() {
        val receiver = ComponentName(this, StartServiceAtBootReceiver::class.java)
        // DONT_KILL_APP keeps the running process alive while the component state changes;
        // enabling a receiver that is already enabled changes nothing.
        packageManager.setComponentEnabledSetting(
            receiver,
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP,
        )
    }

    /**
     * Initialised with the instance, before onCreate, so it already exists when
     * registerCommandReceiver runs and when onDestroy unregisters it.
     */
    private val commandReceiver = CommandReceiver()

    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        LOG.debug("begin")
        // Returning null means clients cannot bind; the service is driven only by start requests.
        return null
    }

    override fun onCreate() {
        // super.onCreate() must come first because it performs the Hilt injection that the later
        // steps rely on.
        super.onCreate()
        LOG.debug("Creating service...")

        powerManager = getSystemService(POWER_SERVICE) as PowerManager
        restrictionsManager = getSystemService(RESTRICTIONS_SERVICE) as RestrictionsManager
        wakeLock = getSystemService(PowerManager::class.java)!!.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, WAKE_LOCK_TAG)

        // start as soon as possible
        startForegroundCompat()

        enableBootReceiver()

        registerCommandReceiver()

        registerRestrictionsReceiver()

        // log lifecycle state changes
        lifecycle.currentStateFlow
            .onEach {
                LOG.debug("Service state changed to: {}", it.toString())
            }
            .launchIn(lifecycleScope)

        LOG.debug("Service created")
    }

    override fun onDestroy() {
        // Alarm - restart service
        IS_RUNNING.set(false)
        super.onDestroy()
        LOG.debug("begin")
        // Pairs with the registration in onCreate; the receiver must be removed before the service
        // context is gone.
        unregisterReceiver(commandReceiver)
        mqttClientManager.disconnect()
        LOG.debug("Scheduling an alarm to restart the service")
        // Runs on every destruction, whatever caused it, so AlarmReceiver fires about five seconds
        // later.
        scheduleRestartAlarm(this)

        // The isHeld check matters because releasing a lock that is not held throws; the lock is
        // held only if onStartCommand ran at least once.
        if (wakeLock.isHeld) {
            LOG.debug("Releasing the wakelock")
            wakeLock.release()
        } else {
            LOG.debug("Not releasing wakelock on service destroy since it was not held")
        }
        restrictionsReceiver?.let {
            unregisterReceiver(restrictionsReceiver)
        }
        LOG.debug("end")
    }

    @Deprecated("Deprecated in Java")
    override fun onLowMemory() {
        super.onLowMemory()
        LOG.error("onLowMemory(): Device is running low on memory.")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // getAndSet makes the check and the set a single atomic step, so only the first start in
        // this process does the startup work.
        val startAlready = IS_RUNNING.getAndSet(true)
        super.onStartCommand(intent, flags, startId)

        // The intent is null when the system recreates the service after killing it under
        // START_STICKY.
        LOG.debug("ACTION: {}", intent?.action)

        if (!startAlready) {
            wakeLock.acquire()
            connectToMqttServer()
            scheduleCheckBtDevicesJob()
        } else {
            LOG.warn("Trying to start already running service")
        }
        /*
            START_STICKY keeps the service running until it is explicitly stopped
         */
        return START_STICKY
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Only the two most severe trim levels are logged; any other level returns from the method
        // straight away.
        val message =
            when (level) {
                ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL -> "RUNNING CRITICAL"
                ComponentCallbacks2.TRIM_MEMORY_COMPLETE -> "LRU COMPLETE"
                else -> return
            }
        LOG.warn("onTrimMemory(): Device is running low on memory: $message")
    }

    private val printerReconnectIntervalMs: Long
        get() {
            // Settings hold seconds, converted here to milliseconds and clamped: null gives
            // 300000, 30 gives 30000 and is raised to 60000, and 120 gives 120000.
            val intervalSeconds = settingsRepository.getBtPrinterReconnectInterval()
            val millisValue = intervalSeconds?.times(1000L)
            if (millisValue == null) {
                LOG.warn("There is no value for BT printer reconnect interval in settings")
                return DEFAULT_RECONNECT_INTERVAL_MS
            }
            if (millisValue < MIN_RECONNECT_INTERVAL_MS) {
                LOG.warn("Value for BT printer reconnect interval in settings ($millisValue ms) is less than minimum allowed: $MIN_RECONNECT_INTERVAL_MS ms, using it instead.")
                return MIN_RECONNECT_INTERVAL_MS
            }
            return millisValue
        }

    private val printerReconnectTimeoutMs: Long
        get() = printerReconnectIntervalMs * 2
}
