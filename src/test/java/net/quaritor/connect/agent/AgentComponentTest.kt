/*
 * Robolectric tests that run the real application, activity, service, receivers and scheduler
 * through the component the application generates. They check the effects through shadows: started
 * services and activities, registered receivers, alarms, component states, permissions and logs.
 * The app, component and store getters look everything up again on each access, so a test sees
 * what the component provides at that moment. Much of the work runs on coroutines or the main
 * looper, so tests either poll with idleUntil or await an event-bus subscription under a timeout.
 */
package net.quaritor.connect.agent

import android.Manifest
import android.app.AlarmManager
import android.app.Notification
import android.bluetooth.BluetoothManager
import android.content.ComponentName
import android.content.Intent
import android.content.RestrictionsManager
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import androidx.lifecycle.ViewModelProvider
import commands.CommandReceiver
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import net.quaritor.connect.agent.binderservices.McLifeSupportBinderService
import net.quaritor.connect.agent.core.bt.ZebraPrinterInfo
import net.quaritor.connect.agent.core.eventbus.BluetoothEvent.BluetoothPermissionsGranted
import net.quaritor.connect.agent.core.eventbus.BluetoothEvent.PairedBluetoothPrinterRemoved
import net.quaritor.connect.agent.core.eventbus.BtEventBus
import net.quaritor.connect.agent.receivers.StartServiceAtBootReceiver
import net.quaritor.connect.agent.util.TaskScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.slf4j.LoggerFactory
import storage.PrinterConnection

/** The jobs of the application, activity, service and receivers, through the component the application builds. */
@RunWith(RobolectricTestRunner::class)
class AgentComponentTest {
    private val app get() = RuntimeEnvironment.getApplication() as ConnectAgentApplication
    private val component get() = app.generatedComponent() as AgentComponent.AgentComponentImpl
    private val store get() = component.agentSettingsStoreProvider.get() as PrinterConnection

    @Before
    fun deviceHasAnAndroidId() {
        // The agent derives its MQTT client id from ANDROID_ID, as SettingsTest checks, so each
        // test gets a fixed value.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
    }

    /**
     * Polls without throwing. Each round first checks the clock, then runs pending main-looper
     * work and sleeps 20 ms, so the default 15 000 ms allows roughly 750 rounds. It returns false
     * on timeout, and callers wrap it in assertTrue.
     */
    private fun idleUntil(timeoutMs: Long = 15_000, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            if (System.currentTimeMillis() > end) return false
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return true
    }

    /**
     * Every value is put as a String, and the bundle replaces any earlier restrictions.
     */
    private fun setRestrictions(vararg entries: Pair<String, String>) =
        shadowOf(app.getSystemService(RestrictionsManager::class.java))
            .setApplicationRestrictions(Bundle().apply { entries.forEach { putString(it.first, it.second) } })

    /**
     * nextStartedService removes the entry it returns, so each call sees the next start and null
     * means none is queued.
     */
    private fun startedService(): String? = shadowOf(app).nextStartedService?.component?.className

    /** The application is injected, copies the managed config once and logs at its level to connect_agent.log. */
    @Test
    fun applicationStartCopiesManagedConfigAndSetsUpLogging() {
        // Robolectric has already created the application once; onCreate runs again after the
        // restrictions are set so the copy sees them.
        assertTrue(app.settingsRepository is agent.managedconfig.ManagedConfigSettings)
        setRestrictions("log_level" to "INFO", "mqtt_server_host" to "broker.example")
        app.onCreate()

        assertEquals("broker.example", store.mqttServerHost)
        assertEquals("INFO", store.logLevel)
        assertTrue(store.isManagedConfigApplied)
        val log = LoggerFactory.getLogger("app-start")
        // Debug is below the INFO level just copied, so only the second line should reach the
        // file.
        log.debug("below-level")
        log.info("at-level")
        val file = File(app.getDir("logs", 0), "connect_agent.log")
        // Polls for the info line, then checks that same content for the absence of the debug
        // line.
        assertTrue(idleUntil { file.exists() && file.readText().contains("at-level") })
        assertFalse(file.readText().contains("below-level"))
    }

    /** MainActivity asks for the permissions, a grant posts BluetoothPermissionsGranted, the battery prompt opens, the service starts. */
    @Test
    fun mainActivityAsksPermissionsPromptsBatteryAndStartsService() {
        val bus = component.eventBusProvider.get() as BtEventBus
        @Suppress("OPT_IN_USAGE")
        val granted = GlobalScope.async(Dispatchers.Unconfined) { bus.subscribe(BluetoothPermissionsGranted::class).first() }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(
            setOf(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.POST_NOTIFICATIONS),
            request.requestedPermissions.toSet(),
        )
        // A zero-filled IntArray is PERMISSION_GRANTED (0) for every requested permission, so this
        // simulates granting all three.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        assertTrue(runBlocking { withTimeout(10_000) { granted.await() } }.result)

        // Drains every started activity; only the presence of the battery optimisation request is
        // checked, not its order.
        val actions = generateSequence { shadowOf(app).nextStartedActivity }.map { it.action }.toList()
        assertTrue(actions.contains(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS))
        assertEquals(ConnectAgentService::class.java.name, startedService())
    }

    /** The service goes foreground, enables the boot receiver, registers its receivers, connects MQTT, arms the printer check; its destroy arms the restart that AlarmReceiver turns into a start. */
    @Test
    fun serviceRunsAndItsDestroyArmsTheRestart() {
        store.mqttServerHost = "127.0.0.1"
        store.setMqttServerPort(1883)
        store.setMqttTlsConnection(false)
        val controller = Robolectric.buildService(ConnectAgentService::class.java, Intent()).create().startCommand(0, 1)
        val service = controller.get()

        val notification = shadowOf(service).lastForegroundNotification
        assertEquals(app.getString(R.string.connect_agent_notification), notification.extras.getString(Notification.EXTRA_TITLE))
        val boot = ComponentName(app, StartServiceAtBootReceiver::class.java)
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.packageManager.getComponentEnabledSetting(boot))
        val receivers = shadowOf(app).registeredReceivers
        assertTrue(receivers.any { it.broadcastReceiver is CommandReceiver })
        assertTrue(receivers.any { it.intentFilter.hasAction(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED) })
        assertTrue(idleUntil { service.mqttClientManager.isConnected() })
        // no paired printer: the next check is armed through TaskScheduler's alarm
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // Request code 0 identifies the printer-check alarm; the restart alarm below uses 1.
        assertTrue(idleUntil { alarms.scheduledAlarms.any { shadowOf(it.operation).requestCode == 0 } })

        controller.destroy()
        assertTrue(idleUntil { !service.mqttClientManager.isConnected() })
        val restart = alarms.scheduledAlarms.single { shadowOf(it.operation).requestCode == 1 }
        // Null shows the service is not restarted until the alarm fires.
        assertNull(startedService())
        // Sending the alarm's PendingIntent delivers it to the receiver; the main looper must be
        // idled before its service start shows.
        restart.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ConnectAgentService::class.java.name, startedService())
    }

    /** With Bluetooth on and no printer paired any more, the service's printer check clears the stored printer and posts its removal. */
    @Test
    fun serviceCheckClearsUnpairedPrinter() {
        // Bluetooth on, the connect permission granted and a printer stored, but no paired device,
        // which is the case the check clears.
        shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(true)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        store.setZebraPrinterInfo(ZebraPrinterInfo("00:11:22:33:44:55", "ZUID-0001", "Label Printer 4", "PRINTER-01", "SN-0001", "V1.0.0", 1L, false, true))
        val bus = component.eventBusProvider.get() as BtEventBus
        @Suppress("OPT_IN_USAGE")
        val removed = GlobalScope.async(Dispatchers.Unconfined) { bus.subscribe(PairedBluetoothPrinterRemoved::class).first() }

        val controller = Robolectric.buildService(ConnectAgentService::class.java, Intent()).create().startCommand(0, 1)

        // The removal event carries the stored printer's second constructor argument as deviceId.
        assertEquals("ZUID-0001", runBlocking { withTimeout(10_000) { removed.await() } }.deviceId)
        assertNull(store.zebraPrinterInfo)
        controller.destroy()
    }

    /** The boot broadcast starts the service, other actions do not. */
    @Test
    fun bootBroadcastStartsService() {
        // Enabled here as the service enables it in serviceRunsAndItsDestroyArmsTheRestart.
        app.packageManager.setComponentEnabledSetting(
            ComponentName(app, StartServiceAtBootReceiver::class.java),
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP,
        )
        StartServiceAtBootReceiver().onReceive(app, Intent(Intent.ACTION_MY_PACKAGE_REPLACED))
        assertNull(startedService())
        // This broadcast goes through the system path, so the main looper is idled before the
        // check.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ConnectAgentService::class.java.name, startedService())
    }

    /** Binding McLifeSupportBinderService starts the service; the view model shows the MC agent connected and its version, then disconnected. */
    @Test
    fun mcAgentBindingShowsInViewModel() {
        // The view model is expected to report this package's version, 15.2.0.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "net.quaritor.mobicontrol.androidwork"
            versionName = "15.2.0"
            applicationInfo = ApplicationInfo().apply { packageName = "net.quaritor.mobicontrol.androidwork" }
        })
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Uses the activity as owner with its own factory, so this is the view model instance the
        // activity holds.
        val viewModel = ViewModelProvider(activity, activity.viewModelFactory)[MainViewModel::class.java]
        assertTrue(idleUntil { viewModel.getStateFlow().value.mcAgentVersion == "15.2.0" })
        // Clears the starts made by the activity so the start checked next can only come from
        // binding.
        shadowOf(app).clearStartedServices()

        val binder = Robolectric.buildService(McLifeSupportBinderService::class.java).create().bind()
        assertEquals(ConnectAgentService::class.java.name, startedService())
        assertTrue(idleUntil { viewModel.getStateFlow().value.mcAgentConnected })
        binder.unbind()
        assertTrue(idleUntil { !viewModel.getStateFlow().value.mcAgentConnected })
    }

    /** A restrictions-changed broadcast logs the restrictions with the secret keys redacted. */
    @Test
    fun restrictionsChangeIsLoggedRedacted() {
        setRestrictions("log_level" to "DEBUG")
        // onCreate applies the DEBUG level before the service is created, and the log is cleared
        // so only lines after the change are searched.
        app.onCreate()
        val controller = Robolectric.buildService(ConnectAgentService::class.java, Intent()).create()
        ShadowLog.clear()

        setRestrictions("log_level" to "DEBUG", "mqtt_client_password" to "pw-secret", "mqtt_client_cert_key" to "key-secret", "mqtt_server_host" to "broker.example")
        app.sendBroadcast(Intent(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED))
        // Re-reads the log on each call, keeping only lines that list the managed config items.
        val logged = { ShadowLog.getLogs().map { it.msg }.filter { it.contains("managed config items") } }
        assertTrue(idleUntil { logged().isNotEmpty() })
        val line = logged().last()
        // Each item is logged as "(key, value)"; both secret keys must show (REDACTED) as their
        // value.
        assertTrue(line, line.contains("(mqtt_client_password, (REDACTED))") && line.contains("(mqtt_client_cert_key, (REDACTED))"))
        assertTrue(line, line.contains("(mqtt_server_host, broker.example)"))
        // No "secret" substring anywhere means neither secret value appears, while the host value
        // stays readable.
        assertFalse(line, line.contains("secret"))
        controller.destroy()
    }

    /** The printer-check loop's scheduler: a short delay runs on a coroutine; a forced reschedule waits for AlarmReceiver, which runs only the due tasks. */
    @Test
    fun taskSchedulerRunsDueTasksFromCoroutineAndAlarm() {
        val scheduler = component.taskSchedulerProvider.get() as TaskScheduler
        val ran = CopyOnWriteArrayList<String>()
        // A 50 ms task without the force flag runs on a coroutine, with no alarm needed.
        scheduler.scheduleTaskForExecution(50, { ran.add("short") })
        assertTrue(idleUntil { "short" in ran })

        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // With the third argument true, both tasks wait for the alarm: the 100 ms one becomes due,
        // the 600 000 ms (ten minutes) one does not.
        scheduler.scheduleTaskForExecution(100, { ran.add("due") }, true)
        scheduler.scheduleTaskForExecution(600_000, { ran.add("later") }, true)
        assertTrue(idleUntil { alarms.scheduledAlarms.isNotEmpty() })
        // 200 ms is past the 100 ms delay, so a task still absent shows it did not run on its own.
        Thread.sleep(200)
        assertFalse("due" in ran)
        // single shows the two forced tasks share one armed alarm; firing it runs only the task
        // whose time has passed.
        alarms.scheduledAlarms.single().operation!!.send()
        assertTrue(idleUntil { "due" in ran })
        Thread.sleep(200)
        assertFalse("later" in ran)
    }
}
