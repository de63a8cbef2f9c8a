package net.quaritor.connect.agent.core.settings;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * MQTT broker connection settings.
 */
public interface MqttSettings {
    /**
     * Gives callers of the interface access to the sensitive key list.
     */
    SensitiveKeys DEFAULT = SensitiveKeys.INSTANCE;

    static List<String> sensitiveKeys() {
        return DEFAULT.getSensitiveKeys();
    }

    /**
     * Keys of the MQTT settings that hold secrets.
     */
    final class SensitiveKeys {
        static final SensitiveKeys INSTANCE = new SensitiveKeys();
        /**
         * The password and client cert key settings hold secrets and should be kept out of logs.
         */
        private static final List<String> SENSITIVE_KEYS = CollectionsKt.listOf(new String[]{"mqtt_client_password", "mqtt_client_cert_key"});

        private SensitiveKeys() { }

        /**
         * Returns the keys that should be treated as sensitive in MQTT settings.
         *
         * @return list of sensitive setting keys
         */
        public final List<String> getSensitiveKeys() {
            return SENSITIVE_KEYS;
        }
    }

    String getMqttServerHost();

    Integer getMqttSessionExpiryIntervalSeconds();

    Integer getMqttKeepAliveSeconds();

    String getMqttClientLogin();

    Integer getLogMaxSizeMb();

    Integer getMqttServerPort();

    Integer getMqttReconnectIntervalSeconds();

    Boolean isMqttTlsEnabled();

    String getLogLevel();

    Integer getBtPrinterReconnectIntervalSeconds();

    String getMqttClientPassword();

    String getMqttClientCert();

    String getMqttClientCertKey();

    String getMqttTenantId();

    Integer getMqttQos();

    boolean isEnabled();
}
