/*
 * Hosts the main screen and drives the agent's startup requests. It shows a splash for a fixed
 * delay, renders the view model's state in Compose and logs each state while started. It asks for
 * the runtime permissions that Bluetooth use needs on the running API level, and on every resume
 * it asks for a battery optimization exemption and starts the service. Permission outcomes flow
 * back to the view model as a single true or false through postPermissionsGranted, which is also
 * posted as true when nothing needs asking. powerManager must be assigned in onCreate before
 * onResume reads it.
 */
package net.quaritor.connect.agent

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import screen.MainScreen
import theme.ConnectAgentTheme
import kotlin.time.Duration.Companion.seconds

@Suppress("WeakerAccess")
class MainActivity : AgentActivityBase() {

    @Inject
    lateinit var viewModelFactory: MainViewModel.ViewModelFactory

    private lateinit var powerManager: PowerManager

    /**
     * The lazy delegate reads viewModelFactory only on first access, so that first access must
     * come after injection has set the lateinit factory.
     */
    private val viewModel: MainViewModel by viewModels { viewModelFactory }

    /**
     * Opens the system dialog asking the user to exempt this package, named by a package: URI,
     * from battery optimization; it runs on every resume while the exemption is absent.
     */
    private fun requestBatteryOptimizationExemption() = startActivity(
        Intent().apply {
            action = ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
            data = Uri.parse("package:$packageName")
        }
    )

    private fun requestBluetoothPermissions() {
        // AndroidX allows registering a result launcher only before the activity is STARTED, so
        // this method must stay on the onCreate path.
        val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            handlePermissionResults(it)
        }

        val permissions = collectRequiredPermissions()
        if (permissions.isNotEmpty()) {
            // A failed launch is only logged, so in that case no result at all is posted to the
            // view model.
            try {
                launcher.launch(permissions.toTypedArray())
            } catch (e: Exception) {
                LOG.error("Failed to grant Bluetooth permissions", e)
            }
        } else {
            // All permissions are already granted, sending the "success" event
            viewModel.postPermissionsGranted(true)
        }
    }

    private fun handlePermissionResults(permissions: Map<String, Boolean>) {
        // An empty result map (a cancelled request) grants nothing, so it posts failure.
        if (permissions.isNotEmpty() && permissions.values.all { it }) {
            LOG.debug("All requested permissions are granted")
            viewModel.postPermissionsGranted(true)
        } else {
            // Keeps only denied entries, e.g. {BLUETOOTH_CONNECT=true, BLUETOOTH_SCAN=false} logs
            // {BLUETOOTH_SCAN=false}.
            val notGranted = permissions.filter { (_, isGranted) ->
                isGranted == false
            }
            LOG.error("These permissions were not granted: {}", notGranted)
            viewModel.postPermissionsGranted(false)
        }
    }

    /**
     * Returns only permissions not yet granted: API 31+ checks BLUETOOTH_CONNECT and
     * BLUETOOTH_SCAN, older levels check ACCESS_FINE_LOCATION instead, and API 33+ adds
     * POST_NOTIFICATIONS. For example, on API 33 with both Bluetooth permissions granted and
     * notifications denied, the set is {POST_NOTIFICATIONS}; an empty set means nothing is
     * requested.
     */
    private fun collectRequiredPermissions(): Set<String> = buildSet {
        if (SDK_INT >= Build.VERSION_CODES.S) {
            val bleConnectionGranted =
                ContextCompat.checkSelfPermission(this@MainActivity, Manifest.permission.BLUETOOTH_CONNECT) ==
                        PackageManager.PERMISSION_GRANTED
            val bleScanGranted =
                ContextCompat.checkSelfPermission(this@MainActivity, Manifest.permission.BLUETOOTH_SCAN) ==
                        PackageManager.PERMISSION_GRANTED
            if (bleConnectionGranted && bleScanGranted) {
                LOG.debug("Bluetooth permissions already granted")
            } else {
                LOG.debug("Asking a user to grant Bluetooth permissions")
                if (!bleConnectionGranted) {
                    add(Manifest.permission.BLUETOOTH_CONNECT)
                }
                if (!bleScanGranted) {
                    add(Manifest.permission.BLUETOOTH_SCAN)
                }
            }
        } else {
            val granted = ContextCompat.checkSelfPermission(this@MainActivity, Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED
            if (granted) {
                LOG.debug("Location permission already granted")
            } else {
                LOG.debug("Asking a user to grant Location permissions")
                add(Manifest.permission.ACCESS_FINE_LOCATION)
            }
        }

        if (SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val notificationGranted =
                ContextCompat.checkSelfPermission(this@MainActivity, Manifest.permission.POST_NOTIFICATIONS) ==
                        PackageManager.PERMISSION_GRANTED
            if (notificationGranted) {
                LOG.debug("Notifications permission already granted")
            } else {
                LOG.debug("Asking a user to grant Notifications permissions")
                add(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    /**
     * Depends on powerManager, which onCreate assigns before any onResume can call this.
     */
    private fun isBatteryOptimizationIgnored(): Boolean =
        powerManager.isIgnoringBatteryOptimizations(packageName)

    private fun observeState() {
        val uiState = viewModel.getStateFlow()
        lifecycleScope.launch {
            // Collection runs only while at least STARTED, is cancelled on stop and restarts on
            // each start; it only logs, separately from the Compose collection in setContent.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiState.collect { LOG.debug("Received new state: {}", it) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash library requires this call before super.onCreate, which is why it comes
        // first.
        val splashScreen = installSplashScreen()

        // Starts true so the splash stays up until the coroutine below clears it after
        // SPLASH_SCREEN_DELAY, for example 1 second.
        var keepSplashOnScreen = true

        super.onCreate(savedInstanceState)

        // Keep the splash screen on-screen until the delay below has passed
        splashScreen.setKeepOnScreenCondition {
            keepSplashOnScreen
        }

        // Tied to the activity's lifecycleScope, so if the activity is destroyed before the delay
        // ends, the flag is never cleared.
        lifecycleScope.launch {
            delay(SPLASH_SCREEN_DELAY)
            keepSplashOnScreen = false
        }

        powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        enableEdgeToEdge()
        setContent {
            ConnectAgentTheme {
                val state = viewModel.getStateFlow().collectAsStateWithLifecycle()
                MainScreen(state)
            }
        }

        observeState()
        // Runs on every creation, including recreation after a configuration change, so the
        // permission check repeats then.
        requestBluetoothPermissions()
        LOG.debug("Main activity created")
    }

    /**
     * Any activity started over this one, such as the exemption dialog, pauses it, so returning
     * runs this again and repeats the exemption request until it is granted.
     */
    override fun onResume() {
        super.onResume()
        LOG.debug("Showing main activity screen")

        if (isBatteryOptimizationIgnored()) {
            LOG.debug("Battery Optimization already disabled")
        } else {
            LOG.debug("Battery Optimization enabled, asking a user to disable it...")
            requestBatteryOptimizationExemption()
        }

        LOG.debug("Starting service if it's not started yet")
        // Invoked on every resume, whatever the permission or exemption outcome.
        ConnectAgentService.startService(this)
    }

    companion object {
        private val LOG: Logger = LoggerFactory.getLogger(MainActivity::class.java)
        private val SPLASH_SCREEN_DELAY = 1.seconds
    }
}
