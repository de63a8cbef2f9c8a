package net.quaritor.connect.agent.core.settings;

import java.util.List;

/**
 * MQTT broker connection settings.
 */
public interface MqttSettings {
    /**
     * Gives callers of the interface access to the sensitive key list.
     */
    SensitiveKeys DEFAULT = SensitiveKeys.INSTANCE;

    /**
     * Keys of the MQTT settings that hold secrets.
     */
    final class SensitiveKeys {
        static final SensitiveKeys INSTANCE = new SensitiveKeys();
        /**
         * The password and client cert key settings hold secrets and should be kept out of logs.
         */
        private static final List<String> SENSITIVE_KEYS = z9.k_2.H(new String[]{"mqtt_client_password", "mqtt_client_cert_key"});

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

    String getCaCertificate();

    Integer getBackoffSeconds();

    Integer getMaxAttempts();

    String getPassword();

    Integer getServerPort();

    Integer getQos();

    Integer getReconnectIntervalSeconds();

    Boolean isTls();

    String getServerHost();

    Integer getKeepAliveSeconds();

    String getLogin();

    String getClientCert();

    String getTenantId();

    String getClientCertKey();

    Integer getSessionExpirySeconds();

    boolean isEnabled();
}
