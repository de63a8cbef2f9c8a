package screen

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.io.File
import net.quaritor.connect.agent.MainUiState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import theme.ConnectAgentTheme

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainScreenTest {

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

    private lateinit var activity: ComponentActivity

    private fun show(uiState: MainUiState): RootForTest {
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ConnectAgentTheme(darkTheme = false) { MainScreen(mutableStateOf(uiState)) } }
        idle()
        return findRoot(activity.window.decorView)!!
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))

    private fun findRoot(view: View): RootForTest? = when {
        view is RootForTest -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findRoot(view.getChildAt(it)) }
        else -> null
    }

    private fun nodes(root: RootForTest): List<SemanticsNode> {
        val all = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            all += node
            node.children.forEach(::walk)
        }
        walk(root.semanticsOwner.rootSemanticsNode)
        return all
    }

    private fun texts(root: RootForTest): List<String> =
        nodes(root).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun click(node: SemanticsNode) {
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private fun clickTab(root: RootForTest, label: String) = click(
        nodes(root).first { node ->
            node.config.getOrNull(SemanticsProperties.Role) == Role.Tab &&
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label }
        }
    )

    private fun screenshot(name: String) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("/tmp/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun tabsShowTheirRowsFromTheState() {
        val root = show(state)
        val status = texts(root)
        screenshot("ui-status")
        for (text in listOf("Front desk printer", "48:A4:93:3F:F4:93", "2025.08.06 11:00:00", "broker.local:8883",
            "Connected", "1.1.0.0", "15.2", "Disconnected")) {
            assertTrue(text, text in status)
        }

        clickTab(root, "Configuration")
        screenshot("ui-configuration")
        val configuration = texts(root)
        for (text in listOf("tenant-7", "agent-42", "printer-01", "AB:CD", "CN=Test CA", "2030-01-01", "Enabled",
            "30 seconds", "2", "1 second", "Debug")) {
            assertTrue(text, text in configuration)
        }

        clickTab(root, "Support")
        screenshot("ui-support")
        val support = texts(root)
        for (text in listOf("1.1.0.0", "Help", "Privacy policy", "Terms of use", "Website", "https://example.com")) {
            assertTrue(text, text in support)
        }
    }

    @Test
    fun supportLinkButtonsOpenTheirUrls() {
        val root = show(state)
        clickTab(root, "Support")
        val buttons = nodes(root).filter { it.config.getOrNull(SemanticsProperties.Role) == Role.Button }
        val opened = buttons.map { button ->
            click(button)
            val intent = shadowOf(activity.application).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            intent.dataString
        }
        assertEquals(
            listOf("https://example.com/help", "https://example.com/privacy", "https://example.com/terms", "https://example.com"),
            opened
        )
    }
}
