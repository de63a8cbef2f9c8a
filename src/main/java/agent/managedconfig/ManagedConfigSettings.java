/*
 * Keeps a persistent PrinterConnection store in step with MqttSettings managed values. The
 * log-level and log-size getters return the stored value. When it is missing, they copy the
 * managed value into the store and then read it back. applyManagedConfig copies each non-null
 * managed value it reads into the store in one pass. It is guarded by the store's
 * managed-config-applied flag, which is set in a finally block even when a copy throws. The client
 * certificate passes through PemNormalizer before it is stored.
 */
package agent.managedconfig;

import javax.inject.Inject;

import net.quaritor.connect.agent.core.settings.ConnectionSettings;
import net.quaritor.connect.agent.core.settings.MqttSettings;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import kotlin.text.StringsKt;

import storage.PrinterConnection;

public final class ManagedConfigSettings implements ConnectionSettings {

    /**
     * The two PEM markers are used by normalizePem to cut out the base64 body between them.
     */
    private static final String BEGIN_CERT = "-----BEGIN CERTIFICATE-----";
    private static final String END_CERT = "-----END CERTIFICATE-----";

    /**
     * normalizePem is private, so only code inside ManagedConfigSettings can call it through this
     * shared instance.
     */
    public static final PemNormalizer PEM_NORMALIZER = new PemNormalizer();

    private static final Logger LOG = LoggerFactory.getLogger(ManagedConfigSettings.class);

    /**
     * This is the store whose values take precedence; the fallback getters and applyManagedConfig
     * both write into it.
     */
    private final PrinterConnection settings;
    /**
     * This source is only read here and never written.
     */
    private final MqttSettings managedConfig;

    @Inject
    public ManagedConfigSettings(PrinterConnection settingsStorage, MqttSettings managedConfigStorage) {
        this.settings = settingsStorage;
        this.managedConfig = managedConfigStorage;
    }

    @Override
    public String getLogLevel() {
        // A stored value wins and the managed source is not consulted. If both are null, the
        // stored null is returned.
        String logLevel = settings.getLogLevel();
        if (logLevel == null) {
            logLevel = managedConfig.getLogLevel();
            if (logLevel != null) {
                // Writing the managed value back means later calls find it in storage without
                // reading the managed source again.
                settings.setLogLevel(logLevel);
            }
            // The value is re-read so the result is whatever storage now holds, not the raw
            // managed value.
            logLevel = settings.getLogLevel();
        }
        return logLevel;
    }

    @Override
    public Integer getLogMaxSizeMb() {
        // Same rule as getLogLevel: the stored value wins, the managed value fills a gap, and the
        // result is read back from storage.
        Integer logMaxSizeMb = settings.getLogMaxSizeMb();
        if (logMaxSizeMb == null) {
            Integer managedValue = managedConfig.getLogMaxSizeMb();
            if (managedValue != null) {
                settings.setLogMaxSizeMb(managedValue);
            }
            logMaxSizeMb = settings.getLogMaxSizeMb();
        }
        return logMaxSizeMb;
    }

    @Override
    public Integer getBtPrinterReconnectInterval() {
        // There is no managed fallback here; the Bluetooth interval only reaches storage through
        // applyManagedConfig.
        return settings.getBtPrinterReconnectInterval();
    }

    @Override
    public void applyManagedConfig() {
        // A disabled managed source leaves the applied flag untouched, so a later call can still
        // apply it once the source is enabled.
        if (!managedConfig.isEnabled()) {
            LOG.error("Managed config is not available");
        } else if (settings.isManagedConfigApplied()) {
            LOG.debug("Managed config already applied. Skipping...");
        } else {
            // If any copy throws, the exception propagates, the values after it are not copied,
            // and the finally block still marks the config as applied, so they are not retried.
            try {
                LOG.debug("Applying App's restrictions (managed config)...");
                String managedConfigValue;
                Integer managedConfigIntValue;
                // Every field follows one rule: null means unset and leaves the stored value
                // alone. An empty string is not null and does overwrite it.
                managedConfigValue = managedConfig.getLogLevel();
                if (managedConfigValue != null) {
                    LOG.debug("Got Log Level from managed config: {}", managedConfigValue);
                    settings.setLogLevel(managedConfigValue);
                }
                managedConfigIntValue = managedConfig.getLogMaxSizeMb();
                if (managedConfigIntValue != null) {
                    LOG.debug("Got Log max size (MB) from managed config: {}", managedConfigIntValue);
                    settings.setLogMaxSizeMb(managedConfigIntValue);
                }
                managedConfigValue = managedConfig.getMqttServerHost();
                if (managedConfigValue != null) {
                    LOG.debug("Got mqtt server host from managed config: {}", managedConfigValue);
                    settings.setMqttServerHost(managedConfigValue);
                }
                managedConfigIntValue = managedConfig.getMqttServerPort();
                if (managedConfigIntValue != null) {
                    LOG.debug("Got mqtt server port from managed config: {}", managedConfigIntValue);
                    settings.setMqttServerPort(managedConfigIntValue);
                }
                managedConfigIntValue = managedConfig.getMqttQos();
                if (managedConfigIntValue != null) {
                    LOG.debug("Got mqtt Qos from managed config: {}", managedConfigIntValue);
                    settings.setMqttQos(managedConfigIntValue);
                }
                managedConfigValue = managedConfig.getMqttTenantId();
                if (managedConfigValue != null) {
                    LOG.debug("Got mqtt tenant id from managed config: {}", managedConfigValue);
                    settings.setMqttTenantId(managedConfigValue);
                }
                managedConfigIntValue = managedConfig.getMqttSessionExpiryIntervalSeconds();
                if (managedConfigIntValue != null) {
                    LOG.debug("Got mqtt SessionExpiryInterval from managed config: {}", managedConfigIntValue);
                    settings.setMqttSessionExpiryInterval(managedConfigIntValue);
                }
                managedConfigValue = managedConfig.getMqttClientLogin();
                if (managedConfigValue != null) {
                    LOG.debug("Got mqtt client login from managed config: {}", managedConfigValue);
                	settings.setMqttClientLogin(managedConfigValue);
                }
                managedConfigValue = managedConfig.getMqttClientPassword();
                if (managedConfigValue != null) {
                    // Only "(absent)" or "(REDACTED)" is logged, never the password itself. It is
                    // stored as a char array.
                    LOG.debug("Got mqtt client password from from managed config: {} ", managedConfigValue.length() == 0 ? "(absent)" : "(REDACTED)");
                    settings.setMqttClientPassword(managedConfigValue.toCharArray());
                }
                managedConfigValue = managedConfig.getMqttClientCert();
                if (managedConfigValue != null) {
                    LOG.debug("Got mqtt client certificate from from managed config: {}", managedConfigValue);
                    // normalizePem returns null when either marker is missing. The check then logs
                    // an error and keeps whatever certificate is already stored.
                    managedConfigValue = PEM_NORMALIZER.normalizePem(managedConfigValue);
                    if (managedConfigValue != null && !managedConfigValue.isEmpty()) {
                        settings.setMqttClientCert(managedConfigValue);
                    } else {
                        LOG.error("Failed to normalize MQTT client cert PEM string");
                    }
                }
                managedConfigValue = managedConfig.getMqttClientCertKey();
                if (managedConfigValue != null) {
                    LOG.debug("Got mqtt client certificate key from from managed config: {} ", managedConfigValue.length() == 0 ? "(absent)" : "(REDACTED)");
                	settings.setMqttClientCertKey(managedConfigValue.toCharArray());
                }
                // A boxed Boolean lets null mean "not set", as with the other values.
                Boolean managedConfigBooleanValue = managedConfig.isMqttTlsEnabled();
                if (managedConfigBooleanValue != null) {
                    LOG.debug("Got mqtt TLS enabled flag from managed config: {}", managedConfigBooleanValue);
                    settings.setMqttTlsConnection(managedConfigBooleanValue);
                }
                managedConfigIntValue = managedConfig.getMqttKeepAliveSeconds();
                if (managedConfigIntValue != null) {
                    LOG.debug("Got mqtt keep alive from managed config: {}", managedConfigIntValue);
                    settings.setMqttKeepAlive(managedConfigIntValue);
                }
                managedConfigIntValue = managedConfig.getMqttReconnectIntervalSeconds();
                if (managedConfigIntValue != null) {
                    LOG.debug("Got mqtt reconnect interval from managed config: {}", managedConfigIntValue);
                    settings.setMqttReconnectInterval(managedConfigIntValue);
                }
                managedConfigIntValue = managedConfig.getBtPrinterReconnectIntervalSeconds();
                if (managedConfigIntValue != null) {
                    LOG.debug("Got BT printer reconnect interval from managed config: {}", managedConfigIntValue);
                    settings.setBtPrinterReconnectInterval(managedConfigIntValue);
                }
            } finally {
                settings.setManagedConfigApplied(true);
            }
        }
    }

    public static final class PemNormalizer {

        private PemNormalizer() {
            // Do nothing
        }

        /**
         * The body runs from the first BEGIN marker to the first END marker, so text outside them
         * and any later certificates are dropped. For example, "x-----BEGIN CERTIFICATE----- AB\nC
         * -----END CERTIFICATE-----y" becomes "-----BEGIN CERTIFICATE-----\nAB\nC\n-----END
         * CERTIFICATE-----\n". If END comes before BEGIN, substring throws.
         */
        private String normalizePem(String pem) {
            int start = pem.indexOf(BEGIN_CERT);
            int end = pem.indexOf(END_CERT);
            if (start == -1 || end == -1) {
                LOG.error("Couldn't find BEGIN_CERT and END_CERT");
                return null;
            }
            // Only leading and trailing whitespace is trimmed; line breaks inside the body are
            // kept.
            String data = StringsKt.trim(pem.substring(start + BEGIN_CERT.length(), end)).toString();
            return BEGIN_CERT + "\n" + data + "\n" + END_CERT + "\n";
        }
    }
}
