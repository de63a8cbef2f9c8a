/*
 * Reads logging, Bluetooth printer and MQTT settings from Android managed app restrictions and
 * exposes them through MqttSettings. Each getter fetches the restrictions bundle again from a
 * lazily obtained RestrictionsManager, so a call returns whatever the bundle holds at that moment.
 * Every Int getter except getMqttQos turns 0 into null.
 */
package app.restrictions

import android.content.Context
import android.content.RestrictionsManager
import javax.inject.Inject
import net.quaritor.connect.agent.core.settings.MqttSettings
import org.slf4j.Logger
import org.slf4j.LoggerFactory

@Suppress("TooManyFunctions")
class AppRestrictionsSettings @Inject constructor(
    private val context: Context
) : MqttSettings {

    companion object {
        private val logger: Logger = LoggerFactory.getLogger(AppRestrictionsSettings::class.java)

        /**
         * The cast throws if the context returns no restrictions service, and that first happens
         * on the first getter call.
         */
        private fun fetchRestrictionsManager(settings: AppRestrictionsSettings): RestrictionsManager {
            return settings.context.getSystemService(Context.RESTRICTIONS_SERVICE) as RestrictionsManager
        }
    }

    /**
     * Looked up on the first getter call and reused after that, so building the class does not
     * touch the system service.
     */
    private val restrictionsManager: Lazy<RestrictionsManager> = lazy { fetchRestrictionsManager(this) }

    private fun getRestrictionsManager() = restrictionsManager.value

    override fun getLogLevel(): String? = getRestrictionsManager().applicationRestrictions?.getString("log_level")
    /**
     * Bundle.getInt returns 0 for a missing key, so 0 counts as unset. For example, an absent
     * log_max_size_mb gives 0, which becomes null.
     */
    override fun getLogMaxSizeMb(): Int? = getRestrictionsManager().applicationRestrictions?.getInt("log_max_size_mb")?.takeUnless { it == 0 }
    override fun getBtPrinterReconnectIntervalSeconds(): Int? = getRestrictionsManager().applicationRestrictions?.getInt("bt_printer_reconnect_interval_seconds")?.takeUnless { it == 0 }
    override fun getMqttClientPassword(): String? = getRestrictionsManager().applicationRestrictions?.getString("mqtt_client_password")
    override fun getMqttServerPort(): Int? = getRestrictionsManager().applicationRestrictions?.getInt("mqtt_server_port")?.takeUnless { it == 0 }
    /**
     * There is no zero check here, so a missing mqtt_qos comes back as 0, the same as an explicit
     * QoS 0.
     */
    override fun getMqttQos(): Int? = getRestrictionsManager().applicationRestrictions?.getInt("mqtt_qos")
    override fun getMqttReconnectIntervalSeconds(): Int? = getRestrictionsManager().applicationRestrictions?.getInt("mqtt_reconnect_interval_seconds")?.takeUnless { it == 0 }
    /**
     * getBoolean gives false for a missing key, so this returns null only when there is no bundle.
     */
    override fun isMqttTlsEnabled(): Boolean? = getRestrictionsManager().applicationRestrictions?.getBoolean("mqtt_tls_enabled")
    override fun getMqttServerHost(): String? = getRestrictionsManager().applicationRestrictions?.getString("mqtt_server_host")
    override fun getMqttKeepAliveSeconds(): Int? = getRestrictionsManager().applicationRestrictions?.getInt("mqtt_keep_alive_seconds")?.takeUnless { it == 0 }
    override fun getMqttClientLogin(): String? = getRestrictionsManager().applicationRestrictions?.getString("mqtt_client_login")
    override fun getMqttClientCert(): String? = getRestrictionsManager().applicationRestrictions?.getString("mqtt_client_cert")
    override fun getMqttTenantId(): String? = getRestrictionsManager().applicationRestrictions?.getString("mqtt_tenant_id")
    override fun getMqttClientCertKey(): String? = getRestrictionsManager().applicationRestrictions?.getString("mqtt_client_cert_key")
    override fun getMqttSessionExpiryIntervalSeconds(): Int? = getRestrictionsManager().applicationRestrictions?.getInt("mqtt_session_expiry_interval_seconds")?.takeUnless { it == 0 }
    /**
     * True only if the bundle has at least one key. A null bundle becomes an empty set through
     * orEmpty, which gives false.
     */
    override fun isEnabled() = getRestrictionsManager().applicationRestrictions?.keySet().orEmpty().isNotEmpty().also {
        logger.debug("isConfigAvailable = {}", it)
    }
}
