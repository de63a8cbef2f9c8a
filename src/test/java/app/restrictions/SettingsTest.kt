/*
 * Robolectric tests of the settings path: restrictions() installs a managed-config bundle, and
 * start() builds a fresh AgentSettingsStore with the ManagedConfigSettings and
 * SettingsMqttConfigStore over it, standing for one process start. Every store uses the same
 * application context, so what one start writes is seen by the next. That lets each test stage
 * restrictions or a pending config and then check what a later start reads.
 */
package app.restrictions

import agent.managedconfig.ManagedConfigSettings
import android.content.Context
import android.content.RestrictionsManager
import android.os.Bundle
import android.provider.Settings
import dispatchers.DefaultDispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import net.quaritor.connect.agent.core.mqtt.MqttClientConfiguration
import net.quaritor.connect.agent.data.mqtt.SettingsMqttConfigStore
import net.quaritor.connect.agent.framework.util.AgentAndroidUtilsImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SettingsTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Replaces the whole restrictions bundle on each call, so keys from an earlier call are gone;
     * values that are not String, Int or Boolean are skipped.
     */
    private fun restrictions(vararg pairs: Pair<String, Any>) {
        val bundle = Bundle()
        for ((key, value) in pairs) when (value) {
            is String -> bundle.putString(key, value)
            is Int -> bundle.putInt(key, value)
            is Boolean -> bundle.putBoolean(key, value)
        }
        shadowOf(context.getSystemService(Context.RESTRICTIONS_SERVICE) as RestrictionsManager).setApplicationRestrictions(bundle)
    }

    // one process start, joined as the component joins them
    private fun start(): Pair<ManagedConfigSettings, SettingsMqttConfigStore> {
        val storage = AgentSettingsStore(context)
        val utils = AgentAndroidUtilsImpl(context, CoroutineScope(Dispatchers.Unconfined), DefaultDispatcherProvider())
        return ManagedConfigSettings(storage, AppRestrictionsSettings(context)) to SettingsMqttConfigStore(storage, utils)
    }

    /**
     * A fixed ANDROID_ID makes the client id predictable: the first test expects "a1b2" to show up
     * as agentClientId "CAAa1b2".
     */
    init {
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "a1b2")
    }

    /** The first start copies the managed config into the stored settings once; the MQTT config reads them. */
    @Test
    fun managedConfigIsCopiedOnceAndFeedsTheMqttConfig() {
        restrictions("log_level" to "DEBUG", "mqtt_server_host" to "broker.one", "mqtt_server_port" to 1883,
            "mqtt_tls_enabled" to false, "mqtt_qos" to 2, "mqtt_reconnect_interval_seconds" to 30,
            "bt_printer_reconnect_interval_seconds" to 45, "mqtt_client_password" to "pw")
        val (settings, mqtt) = start()
        settings.applyManagedConfig()
        assertEquals("DEBUG", settings.logLevel)
        assertEquals(45, settings.btPrinterReconnectInterval)
        val config = mqtt.config
        assertEquals("CAAa1b2", config.agentClientId)
        assertEquals("broker.one", config.serverHost)
        assertEquals(1883, config.serverPort)
        assertEquals(false, config.isTls)
        assertEquals(2, config.qos)
        assertEquals(30L, config.reconnectIntervalInSeconds)
        // clientPassword is a nullable char array, so it is turned into a String to compare.
        assertEquals("pw", String(config.clientPassword!!))

        // second start with other restrictions keeps the first copy
        restrictions("log_level" to "ERROR", "mqtt_server_host" to "broker.two")
        val (settings2, mqtt2) = start()
        settings2.applyManagedConfig()
        assertEquals("DEBUG", settings2.logLevel)
        assertEquals("broker.one", mqtt2.config.serverHost)
    }

    /** Without managed config nothing is marked applied, so the config is copied once it arrives. */
    @Test
    fun missingManagedConfigIsAppliedLater() {
        val (settings, _) = start()
        settings.applyManagedConfig()
        // A new store instance reads the flag, checking what was persisted rather than one
        // object's memory.
        assertFalse(AgentSettingsStore(context).isManagedConfigApplied)
        restrictions("log_level" to "WARN")
        start().first.applyManagedConfig()
        assertTrue(AgentSettingsStore(context).isManagedConfigApplied)
        assertEquals("WARN", start().first.logLevel)
    }

    /** ChangeMqttSettings: the pending config becomes active on the next start's first build, then is gone. */
    @Test
    fun pendingConfigBecomesActiveOnFirstBuild() {
        val (_, mqtt) = start()
        assertNull(mqtt.pendingConfig)
        // Only the client id, host, port, tenant and login are given; the nulls are what the
        // defaults checked below replace.
        mqtt.setPendingConfig(MqttClientConfiguration(mqtt.clientId, "broker.new", 8883, null, null, null, null, null, "t1", "user", null, null, null))
        assertEquals("broker.new", mqtt.pendingConfig!!.serverHost)

        // The next start's first config build promotes the pending set, here giving
        // broker.new:8883 with TLS true, QoS 1 and keep-alive 480.
        val config = start().second.config
        assertEquals("broker.new", config.serverHost)
        assertEquals(8883, config.serverPort)
        assertEquals(true, config.isTls) // defaults for the values the command left out
        assertEquals(1, config.qos)
        assertEquals(480, config.keepAliveInSeconds)
        assertEquals("t1", config.tenantId)
        // A further start finds the pending set removed.
        assertNull(start().second.pendingConfig)
    }

    /** A pending config without a port is not stored. */
    @Test
    fun pendingConfigWithoutPortIsIgnored() {
        val (_, mqtt) = start()
        // Same host but a null port: the pending set reads back null, so nothing was stored.
        mqtt.setPendingConfig(MqttClientConfiguration("CAA1", "broker.new", null, null, null, null, null, null, null, null, null, null, null))
        assertNull(mqtt.pendingConfig)
    }
}
