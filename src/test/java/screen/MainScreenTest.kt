/*
 * Robolectric tests of the Compose MainScreen. Each test builds a ComponentActivity and sets its
 * content through a recomposer owned here. Frames, snapshot notices and the main looper are then
 * advanced by hand in idle. Results are read from the semantics tree of the Compose root found
 * under the decor view. Tabs and buttons are clicked through their OnClick semantics actions.
 * Links are checked through the intents Robolectric records as started.
 */
package screen

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.BroadcastFrameClock
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import net.quaritor.connect.agent.MainUiState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import theme.ConnectAgentTheme

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class MainScreenTest {

    /**
     * Fixture with a distinct value in each field, so each one can be found as text. The MC agent
     * is disconnected and the MQTT server connected, giving one "Disconnected" and one "Connected"
     * on the status tab.
     */
    private val state = MainUiState(
        agentVersion = "1.1.0.0",
        mcAgentVersion = "15.2",
        mcAgentConnected = false,
        mqttServerHostPort = "broker.local:8883",
        mqttServerConnected = true,
        btPrinterFriendlyName = "Front desk printer",
        btPrinterNameMac = "48:A4:93:3F:F4:93",
        btPrinterInternalId = "printer-01",
        btPrinterLastConnectedDateTime = "2025.08.06 11:00:00",
        mqttTenantId = "tenant-7",
        mqttAgentClientId = "agent-42",
        mqttClientCertThumbprint = "AB:CD",
        mqttClientCertIssuer = "CN=Test CA",
        mqttClientCertExpirationDate = "2030-01-01",
        mqttTls = true,
        mqttClientKeepAliveSeconds = 30,
        mqttClientQoS = 2,
        mqttClientReconnectIntervalSeconds = 1,
        logLevel = "DEBUG",
    )

    /**
     * Set by show. The link test reads started intents from its application.
     */
    private lateinit var activity: ComponentActivity

    // The window recomposer of a second test in one JVM waits on a stale frame source; this one
    // is driven here.
    private val clock = BroadcastFrameClock()
    /**
     * The clock is the frame clock in this context, so the recomposer waits for the frames idle
     * sends. Unconfined runs the launched loop on the calling thread.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined + clock)
    private val recomposer = Recomposer(scope.coroutineContext)
    /**
     * Frame time in nanoseconds, moved forward 16 ms per frame so it only increases.
     */
    private var frameNanos = 0L

    init {
        // JUnit makes a new instance per test, so each test starts its own recompose loop.
        // tearDown cancels the scope to end it.
        scope.launch { recomposer.runRecomposeAndApplyChanges() }
    }

    @After
    fun tearDown() = scope.cancel()

    /**
     * Builds a new activity on each call, so one test may show several states.
     */
    private fun show(uiState: MainUiState): RootForTest {
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The recomposer is passed as parent, so composition runs on the loop driven here. The
        // state object is never changed afterwards.
        activity.setContent(recomposer) { ConnectAgentTheme(darkTheme = false) { MainScreen(mutableStateOf(uiState)) } }
        idle()
        // The !! fails the test if no Compose root is under the decor view.
        return findRoot(activity.window.decorView)!!
    }

    /**
     * Thirty rounds of about 16 ms, roughly 480 ms of simulated time. Each round publishes
     * snapshot writes, sends one frame and runs main-looper work that falls due within 16 ms.
     */
    private fun idle() = repeat(30) {
        Snapshot.sendApplyNotifications()
        clock.sendFrame(frameNanos)
        frameNanos += 16_000_000
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
    }

    /**
     * Depth-first search that returns the first view implementing RootForTest, or null when none
     * exists.
     */
    private fun findRoot(view: View): RootForTest? = when {
        view is RootForTest -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findRoot(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Collects the root and all its descendants in pre-order, parents before children.
     */
    private fun nodes(root: RootForTest): List<SemanticsNode> {
        val all = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            all += node
            node.children.forEach(::walk)
        }
        walk(root.semanticsOwner.rootSemanticsNode)
        return all
    }

    /**
     * Nodes without Text add nothing. Duplicate texts are kept, so counts such as the one at the
     * end stay meaningful.
     */
    private fun texts(root: RootForTest): List<String> =
        nodes(root).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun click(node: SemanticsNode) {
        // Reading OnClick throws if the node has no such action. The idle afterwards lets the
        // click's effects compose.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /**
     * Matches on the Tab role and an exact label. first throws if no tab matches.
     */
    private fun clickTab(root: RootForTest, label: String) = click(
        nodes(root).first { node ->
            node.config.getOrNull(SemanticsProperties.Role) == Role.Tab &&
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label }
        }
    )


    @Test
    fun tabsShowTheirRowsFromTheState() {
        val root = show(state)
        val status = texts(root)
        for (text in listOf("Front desk printer", "48:A4:93:3F:F4:93", "2025.08.06 11:00:00", "broker.local:8883",
            "Connected", "1.1.0.0", "15.2", "Disconnected")) {
            // The text doubles as the failure message, so a failure names the missing string.
            assertTrue(text, text in status)
        }

        // The same root is read again after the click, because idle has applied the new tab.
        clickTab(root, "Configuration")
        val configuration = texts(root)
        // The expected forms are "Enabled" for TLS on, "30 seconds" for 30 and the singular "1
        // second" for 1. "DEBUG" is expected as "Debug".
        for (text in listOf("tenant-7", "agent-42", "printer-01", "AB:CD", "CN=Test CA", "2030-01-01", "Enabled",
            "30 seconds", "2", "1 second", "Debug")) {
            assertTrue(text, text in configuration)
        }

        clickTab(root, "Support")
        val support = texts(root)
        for (text in listOf("1.1.0.0", "Help", "Privacy policy", "Terms of use", "Website", "https://example.com")) {
            assertTrue(text, text in support)
        }
    }

    @Test
    fun supportLinkButtonsOpenTheirUrls() {
        val root = show(state)
        clickTab(root, "Support")
        // Buttons come in tree order, and the expected URL list below follows that order.
        val buttons = nodes(root).filter { it.config.getOrNull(SemanticsProperties.Role) == Role.Button }
        val opened = buttons.map { button ->
            click(button)
            // nextStartedActivity removes and returns the oldest recorded start. If a click
            // started nothing, it is null and reading action throws.
            val intent = shadowOf(activity.application).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            intent.dataString
        }
        assertEquals(
            listOf("https://example.com/help", "https://example.com/privacy", "https://example.com/terms", "https://example.com"),
            opened
        )
    }

    @Test
    fun statusFallsBackForMissingNameAndHidesMqttLabelWithoutServer() {
        // Both names are empty while the server is still marked connected.
        val status = texts(show(state.copy(btPrinterFriendlyName = "", mqttServerHostPort = "", mqttServerConnected = true)))
        assertTrue("Bluetooth printer" in status)
        // Only the MC agent's label is left.
        assertFalse("Connected" in status)
        // The one remaining "Disconnected" belongs to the MC agent, which the fixture marks as not
        // connected.
        assertEquals(1, status.count { it == "Disconnected" })
    }

    @Test
    fun configurationHidesIncompleteCertificateAndShowsUnmappedLogLevels() {
        // Each call shows a new activity for its own state and then switches to the Configuration
        // tab.
        fun configuration(uiState: MainUiState) = show(uiState).let { root ->
            clickTab(root, "Configuration")
            texts(root)
        }
        // Without an issuer the whole certificate section, thumbprint included, must be absent.
        // TLS off reads "Disabled", and an unmapped level shows as given.
        val noIssuer = configuration(state.copy(mqttClientCertIssuer = "", mqttTls = false, logLevel = "TRACE"))
        assertFalse("MQTT client certificate" in noIssuer)
        assertFalse("AB:CD" in noIssuer)
        assertTrue("Disabled" in noIssuer)
        assertTrue("TRACE" in noIssuer)
        // An empty log level is shown as "Unknown".
        assertTrue("Unknown" in configuration(state.copy(logLevel = "")))
    }
}
