// STAND-IN HOST, not part of the app and not a test: it plays the Android phone, the EMM, the user
// and the MC agent on Robolectric so that the app runs on this machine.
// It only does the host's part; every job runs through the app's own classes, reached by the names
// the manifest gives them. Started by tools/start.sh (mvn test -Dtest=AgentHost); its name keeps it
// out of `mvn test`. Properties: agent.seconds (0 = until stopped), agent.config (the EMM's app
// restrictions, stubs/managed-config.json), agent.screen (the screenshot, target/host/screen.png),
// standin.printer.file (the stand-in printer, stubs/printer.json, paired while its "paired" is true).
package host

import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Looper
import android.os.PowerManager
import android.os.SystemClock
import android.provider.Settings
import java.io.File
import java.time.Duration
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowRestrictionsManager
import standin.printer.StandInPrinter

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The application is created only when the EMM's restrictions are in place (see run).
@LazyApplication(LazyApplication.LazyLoad.ON)
class AgentHost {

    private val seconds = System.getProperty("agent.seconds", "0").toLong()
    private val configFile = File(System.getProperty("agent.config", "stubs/managed-config.json"))
    private val screenFile = File(System.getProperty("agent.screen", "target/host/screen.png"))
    private val printerFile = File(System.getProperty(StandInPrinter.FILE_PROPERTY, StandInPrinter.DEFAULT_FILE))

    private lateinit var app: Application
    private lateinit var activity: ActivityController<Activity>
    private lateinit var mcAgent: ServiceController<Service>
    private val services = mutableMapOf<ComponentName, ServiceController<Service>>()
    private var startId = 0
    private var configModified = 0L
    private var printerModified = 0L
    private lateinit var printerDevice: BluetoothDevice
    private var printerPaired = false

    @Test
    fun run() {
        ShadowLog.stream = System.out
        // The EMM: app restrictions, then the application starts and reads them.
        configModified = configFile.lastModified()
        ShadowRestrictionsManager().setApplicationRestrictions(readRestrictions())
        app = RuntimeEnvironment.getApplication()
        say("application ${app.javaClass.name} created")

        setUpPhone()

        // The user opens the app from the launcher; the app starts its service on resume.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no launcher activity in the manifest")
        activity = Robolectric.buildActivity(componentClass<Activity>(launch.component!!), launch).setup()
        say("launched ${launch.component!!.className}")

        // The MC agent binds the binder service.
        val binding = Intent().setClassName(app.packageName, MC_BINDER_SERVICE)
        mcAgent = Robolectric.buildService(componentClass<Service>(binding.component!!), binding).create().bind()
        say("MC agent bound $MC_BINDER_SERVICE")

        val end = if (seconds > 0) System.currentTimeMillis() + seconds * 1000 else Long.MAX_VALUE
        var last = System.currentTimeMillis()
        var lastScreen = 0L
        while (System.currentTimeMillis() < end) {
            val now = System.currentTimeMillis()
            // The main looper's clock follows the real one, so the app's delays run in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last))
            last = now
            deliverStartedServices()
            answerStartedActivities()
            deliverDueAlarms()
            watchPrinterFile()
            watchConfigFile()
            if (now - lastScreen >= SCREEN_INTERVAL_MS) {
                screenshot()
                lastScreen = now
            }
            Thread.sleep(LOOP_SLEEP_MS)
        }
        screenshot()
        shutDown()
    }

    /** The phone: its id, the MC agent installed, Bluetooth on with the stand-in printer paired (as its file says), permissions granted. */
    private fun setUpPhone() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, ANDROID_ID)
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = MC_AGENT_PACKAGE
            versionName = MC_AGENT_VERSION
            applicationInfo = ApplicationInfo().apply { packageName = MC_AGENT_PACKAGE }
        })

        val printer = StandInPrinter.seeded()
        printerModified = printerFile.lastModified()
        printerDevice = ShadowBluetoothDevice.newInstance(printer.address)
        shadowOf(printerDevice).setName(printer.getSetting("device.friendly_name"))
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        say("Bluetooth on")
        pair(JSONObject(printerFile.readText()).optBoolean("paired", true))

        @Suppress("DEPRECATION")
        val requested = app.packageManager
            .getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty()
        shadowOf(app).grantPermissions(*requested)
        say("permissions granted: ${requested.joinToString()}")
    }

    /** Android creates a started service once and delivers each start to onStartCommand. */
    private fun deliverStartedServices() {
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            val component = intent.component ?: continue
            val controller = services.getOrPut(component) {
                say("creating service ${component.className}")
                Robolectric.buildService(componentClass<Service>(component), intent).create()
            }
            // Start ids count across all services here, while Android numbers them per service, so
            // one service may see gaps.
            controller.withIntent(intent).startCommand(0, ++startId)
        }
        val stopped = services.filterValues { shadowOf(it.get()).isStoppedBySelf }
        for ((component, controller) in stopped) {
            say("destroying service ${component.className}")
            services.remove(component)
            controller.destroy()
        }
    }

    /** The user: accepts the battery-optimisation prompt; links open in a browser that is not here. */
    private fun answerStartedActivities() {
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: break
            if (intent.action == android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS) {
                val powerManager = app.getSystemService(PowerManager::class.java)
                shadowOf(powerManager).setIgnoringBatteryOptimizations(app.packageName, true)
                say("user allowed ignoring battery optimisations")
            } else {
                // Any other started activity is only logged and never created, unlike Android,
                // which would launch a matching activity.
                say("activity started: ${intent.action} ${intent.data ?: intent.component}")
            }
        }
    }

    /** AlarmManager fires an alarm when its time has come (RTC alarms by the wall clock). */
    private fun deliverDueAlarms() {
        val alarmManager = shadowOf(app.getSystemService(AlarmManager::class.java))
        for (alarm in alarmManager.scheduledAlarms) {
            val rtc = alarm.type == AlarmManager.RTC || alarm.type == AlarmManager.RTC_WAKEUP
            val now = if (rtc) System.currentTimeMillis() else SystemClock.elapsedRealtime()
            if (alarm.triggerAtTime <= now) {
                say("alarm due, firing ${alarm.operation}")
                alarmManager.fireAlarm(alarm)
            }
        }
    }

    /** The phone's user pairs or unpairs the stand-in printer. */
    private fun pair(paired: Boolean) {
        printerPaired = paired
        shadowOf(printerDevice).setBondState(if (paired) BluetoothDevice.BOND_BONDED else BluetoothDevice.BOND_NONE)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(if (paired) mutableSetOf(printerDevice) else mutableSetOf())
        say("${printerDevice.address} ${if (paired) "paired" else "unpaired"}")
    }

    /** The printer's user: a status flag changed in the printer's file is changed on the printer; "paired" pairs or unpairs it. */
    private fun watchPrinterFile() {
        val modified = printerFile.lastModified()
        if (modified == printerModified) return
        printerModified = modified
        try {
            val json = JSONObject(printerFile.readText())
            val paired = json.optBoolean("paired", true)
            if (paired != printerPaired) pair(paired)
            val status = json.getJSONObject("status")
            val printer = StandInPrinter.seeded()
            for (flag in status.keys()) {
                printer.setStatusFlag(flag, status.getBoolean(flag))
            }
            say("printer status now $status")
        } catch (e: Exception) {
            say("cannot read $printerFile: $e")
        }
    }

    /** The EMM: a changed restrictions file is pushed and announced. */
    private fun watchConfigFile() {
        val modified = configFile.lastModified()
        if (modified == configModified) return
        configModified = modified
        try {
            ShadowRestrictionsManager().setApplicationRestrictions(readRestrictions())
            app.sendBroadcast(Intent(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED))
            say("managed config pushed from $configFile")
        } catch (e: Exception) {
            say("cannot read $configFile: $e")
        }
    }

    private fun readRestrictions(): Bundle {
        val json = JSONObject(configFile.readText())
        val bundle = Bundle()
        for (key in json.keys()) {
            when (val value = json.get(key)) {
                is Boolean -> bundle.putBoolean(key, value)
                is Int -> bundle.putInt(key, value)
                else -> bundle.putString(key, value.toString())
            }
        }
        return bundle
    }

    private fun screenshot() {
        val view = activity.get().window.decorView
        if (view.width == 0 || view.height == 0) return
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        screenFile.parentFile?.mkdirs()
        screenFile.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The end of the run: the user leaves the app, the MC agent unbinds, the system stops the service. */
    private fun shutDown() {
        say("stopping")
        activity.pause().stop().destroy()
        mcAgent.unbind().destroy()
        services.values.forEach { it.destroy() }
        // The app disconnects from the broker in the background; give it a moment.
        repeat(SHUTDOWN_MS.toInt() / LOOP_SLEEP_MS.toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LOOP_SLEEP_MS))
            Thread.sleep(LOOP_SLEEP_MS)
        }
        say("stopped; screenshot in $screenFile")
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> componentClass(component: ComponentName): Class<T> = Class.forName(component.className) as Class<T>

    private fun say(message: String) = println("host: $message")

    companion object {
        private const val MC_BINDER_SERVICE = "net.quaritor.connect.agent.binderservices.McLifeSupportBinderService"
        private const val MC_AGENT_PACKAGE = "net.quaritor.mobicontrol.androidwork"
        private const val MC_AGENT_VERSION = "15.2"
        private const val ANDROID_ID = "a1b2c3d4e5f60718"
        private const val LOOP_SLEEP_MS = 20L
        private const val SCREEN_INTERVAL_MS = 5000L
        private const val SHUTDOWN_MS = 2000L
    }
}
