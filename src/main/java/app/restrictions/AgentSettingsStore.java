package app.restrictions;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;

import net.quaritor.connect.agent.core.bt.ZebraPrinterInfo;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import storage.PrinterConnection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Persists agent settings as key/value pairs in one preferences file. MQTT settings come in two
 * sets: the active values under the plain keys and a staged set under the same keys with
 * PENDING_PREFIX in front. Getters never throw on a read failure; they log and return the same
 * value as "not set". Every setter writes with commit, so the value is on disk when the call
 * returns.
 */
public final class AgentSettingsStore implements PrinterConnection {
    public static final Companion companion = new Companion(null);
    private static final Logger logger = LoggerFactory.getLogger(AgentSettingsStore.class);

    public static final String ZEBRA_ALERT_INFO_PREF_KEY = "ZEBRA_ALERT_INFO_JSON";
    public static final String BT_PRINTER_RECONNECT_INTERVAL_PREF_KEY = "BT_PRINTER_RECONNECT_INTERVAL_KEY";
    public static final String SETTINGS_PREFS_NAME = "settings_prefs";
    public static final String ENCRYPTED_SETTINGS_PREFS_NAME = "encrypted_settings_prefs";
    /**
     * The stored key string is kept as written; renaming it would make existing installs read the
     * default again.
     */
    public static final String MANAGED_CONFIG_APPLIED_PREF_KEY = "IS_MANGED_CONFIG_APPLIED_KEY";
    public static final String LOG_LEVEL_PREF_KEY = "LOG_LEVEL_KEY";
    public static final String LOG_MAX_SIZE_MB_PREF_KEY = "LOG_MAX_SIZE_MB_KEY";
    public static final String MQTT_CLIENT_ID_PREF_KEY = "MQTT_CLIENT_ID_KEY";
    public static final String MQTT_SERVER_HOST_PREF_KEY = "MQTT_SERVER_HOST_KEY";
    public static final String MQTT_SERVER_PORT_PREF_KEY = "MQTT_SERVER_PORT_KEY";
    public static final String MQTT_QOS_PREF_KEY = "MQTT_QOS_KEY";
    public static final String MQTT_SESSION_EXPIRY_INTERVAL_PREF_KEY = "MQTT_SESSION_EXPIRY_INTERVAL_KEY";
    public static final String MQTT_CA_CERT_PREF_KEY = "MQTT_CA_CERT_KEY";
    public static final String MQTT_TENANT_ID_PREF_KEY = "MQTT_TENANT_ID_KEY";
    public static final String MQTT_CLIENT_LOGIN_PREF_KEY = "MQTT_CLIENT_LOGIN_KEY";
    public static final String MQTT_CLIENT_PASSWORD_PREF_KEY = "MQTT_CLIENT_PASSWORD_KEY";
    public static final String MQTT_CLIENT_CERT_PREF_KEY = "MQTT_CLIENT_CERT_KEY";
    public static final String MQTT_CLIENT_CERT_KEY_PREF_KEY = "MQTT_CLIENT_CERT_KEY_KEY";
    public static final String MQTT_TLS_CONNECTION_PREF_KEY = "IS_MQTT_TLS_CONNECTION_KEY";
    public static final String MQTT_KEEP_ALIVE_PREF_KEY = "MQTT_KEEP_ALIVE_KEY";
    public static final String MQTT_RECONNECT_INTERVAL_PREF_KEY = "MQTT_RECONNECT_INTERVAL_KEY";
    /**
     * Prepended to an MQTT key to form the key of its staged value, for example
     * "PENDING_MQTT_QOS_KEY". clearPendingMqttSettings removes exactly these prefixed keys.
     */
    public static final String PENDING_PREFIX = "PENDING_";
    public static final String ZEBRA_MAC_ADDRESS_PREF_KEY = "ZEBRA_MAC_ADDRESS_KEY";
    public static final String ZEBRA_INTERNAL_ID_PREF_KEY = "ZEBRA_INTERNAL_ID_KEY";
    public static final String ZEBRA_MODEL_NAME_PREF_KEY = "ZEBRA_MODEL_NAME_KEY";
    public static final String ZEBRA_FRIENDLY_NAME_PREF_KEY = "ZEBRA_FRIENDLY_NAME_KEY";
    public static final String ZEBRA_SERIAL_NUMBER_PREF_KEY = "ZEBRA_SERIAL_NUMBER_KEY";
    public static final String ZEBRA_FIRMWARE_VERSION_PREF_KEY = "ZEBRA_FIRMWARE_VERSION_KEY";
    public static final String ZEBRA_LAST_CONNECTION_TIME_PREF_KEY = "ZEBRA_LAST_CONNECTION_TIME_KEY";
    public static final String ZEBRA_PRESENCE_PUBLISHED_PREF_KEY = "ZEBRA_PRESENCE_PUBLISHED_KEY";
    private final Context appContext;
    private final Lazy<SharedPreferences> preferencesLazy;

    public static final class Companion {
        /**
         * Accepts a marker argument only to reach the private constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    @Inject
    public AgentSettingsStore(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.appContext = context;
        // The preferences are built lazily on first access rather than in the constructor, so the
        // key lookup and file opening happen on whichever thread first reads or writes a setting.
        this.preferencesLazy = LazyKt.lazy(() -> createSharedPreferences());
    }

    private final SharedPreferences getSharedPreferences() {
        return this.preferencesLazy.getValue();
    }

    /**
     * Tries EncryptedSharedPreferences first, keyed by the AES256-GCM master key. Any Throwable,
     * including errors, is logged and swallowed so startup never fails here. A null result is
     * treated like a failure. In both cases the plain private preferences file "settings_prefs"
     * (mode 0) is used instead, so values written while on the fallback are not visible from the
     * other store.
     */
    private final SharedPreferences createSharedPreferences() {
        SharedPreferences preferences = null;
        try {
            String keyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
            Intrinsics.checkNotNullExpressionValue(keyAlias, "getOrCreate(...)");
            preferences = EncryptedSharedPreferences.create(ENCRYPTED_SETTINGS_PREFS_NAME, keyAlias, this.appContext,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (Throwable t) {
            logger.error("Failed to create EncryptedSharedPreferences", t);
        }
        if (preferences == null) {
            logger.warn("Using SharedPreferences...");
            SharedPreferences fallbackPrefs = this.appContext.getSharedPreferences(SETTINGS_PREFS_NAME, 0);
            return fallbackPrefs;
        } else {
            return preferences;
        }
    }

    // Same as the lazy initializer of the preferences field.
    public static SharedPreferences loadPreferences(AgentSettingsStore agentSettingsStore) {
        return agentSettingsStore.createSharedPreferences();
    }

    @Override // settings.PrinterConnection
    public synchronized boolean isManagedConfigApplied() {
        boolean z;
        try {
            SharedPreferences p = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
            z = p.getBoolean(MANAGED_CONFIG_APPLIED_PREF_KEY, false);
        } catch (Exception e) {
            logger.error("Failed to get isManagedConfigApplied flag", e);
            z = false;
        }
        return z;
    }

    @Override // settings.PrinterConnection
    public synchronized void setManagedConfigApplied(boolean applied) {
        logger.debug("Storing isManagedConfigApplied applied: {}", Boolean.valueOf(applied));
        SharedPreferences p = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = p.edit();
        Intrinsics.checkNotNull(editor);
        editor.putBoolean(MANAGED_CONFIG_APPLIED_PREF_KEY, applied);
        editor.commit();
    }

    @Override // settings.PrinterConnection
    public synchronized boolean isMqttTlsConnection() {
        boolean z;
        try {
            SharedPreferences p = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
            z = p.getBoolean(MQTT_TLS_CONNECTION_PREF_KEY, true);
        } catch (Exception e) {
            logger.error("Failed to get MQTT TLS connection flag", e);
            z = true;
        }
        return z;
    }

    @Override // settings.PrinterConnection
    public synchronized void setMqttTlsConnection(boolean isMqttTlsConnection) {
        logger.debug("Storing MQTT TLS connection flag: {}", Boolean.valueOf(isMqttTlsConnection));
        SharedPreferences p = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = p.edit();
        Intrinsics.checkNotNull(editor);
        editor.putBoolean(MQTT_TLS_CONNECTION_PREF_KEY, isMqttTlsConnection);
        editor.commit();
    }

    @Override // settings.PrinterConnection
    public String getLogLevel() {
        try {
            SharedPreferences p = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
            return p.getString(LOG_LEVEL_PREF_KEY, null);
        } catch (Exception e) {
            logger.error("Failed to get log level", e);
            return null;
        }
    }

    @Override // settings.PrinterConnection
    public void setLogLevel(String logLevel) {
        // Null is rejected before anything is written, unlike tenant id, login and certificate,
        // which accept null.
        Intrinsics.checkNotNullParameter(logLevel, "logLevel");
        logger.debug("Storing logLevel: {}", logLevel);
        SharedPreferences p = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = p.edit();
        Intrinsics.checkNotNull(editor);
        editor.putString(LOG_LEVEL_PREF_KEY, logLevel);
        editor.commit();
    }

    /**
     * -1 is the "unset" marker: both an absent key and a read failure map to null. Storing -1
     * through the setter is therefore indistinguishable from never storing a value.
     */
    @Override // settings.PrinterConnection
    public Integer getLogMaxSizeMb() {
        int maxSize;
        try {
            SharedPreferences p = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
            maxSize = p.getInt(LOG_MAX_SIZE_MB_PREF_KEY, -1);
        } catch (Exception e) {
            logger.error("Failed to get log max size", e);
            maxSize = -1;
        }
        if (maxSize == -1) {
            return null;
        }
        return Integer.valueOf(maxSize);
    }

    @Override // settings.PrinterConnection
    public void setLogMaxSizeMb(int maxSizeMb) {
        logger.debug("Storing maxSize MB: {}", Integer.valueOf(maxSizeMb));
        SharedPreferences p = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = p.edit();
        Intrinsics.checkNotNull(editor);
        editor.putInt(LOG_MAX_SIZE_MB_PREF_KEY, maxSizeMb);
        editor.commit();
    }

    @Override // settings.PrinterConnection
    public String getMqttClientId() {
        try {
            SharedPreferences p = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
            return p.getString(MQTT_CLIENT_ID_PREF_KEY, null);
        } catch (Exception e) {
            logger.error("Failed to get mqtt client id", e);
            return null;
        }
    }

    @Override // settings.PrinterConnection
    public void setMqttClientId(String clientId) {
        // Null is rejected before storing.
        Intrinsics.checkNotNullParameter(clientId, "clientId");
        logger.debug("Storing client id: {}", clientId);
        SharedPreferences p = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = p.edit();
        Intrinsics.checkNotNull(editor);
        editor.putString(MQTT_CLIENT_ID_PREF_KEY, clientId);
        editor.commit();
    }

    @Override // settings.PrinterConnection
    public String getMqttServerHost() {
        try {
            SharedPreferences p = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
            return p.getString(MQTT_SERVER_HOST_PREF_KEY, null);
        } catch (Exception e) {
            logger.error("Failed to get mqtt server host", e);
            return null;
        }
    }

    @Override // settings.PrinterConnection
    public void setMqttServerHost(String serverHost) {
        // Null is rejected before storing; the staged host setter checks the same way.
        Intrinsics.checkNotNullParameter(serverHost, "serverHost");
        logger.debug("Storing serverHost: {}", serverHost);
        SharedPreferences p = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = p.edit();
        Intrinsics.checkNotNull(editor);
        editor.putString(MQTT_SERVER_HOST_PREF_KEY, serverHost);
        editor.commit();
    }

    @Override // settings.PrinterConnection
    public Integer getMqttServerPort() {
        int serverPort;
        try {
            SharedPreferences p = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
            serverPort = p.getInt(MQTT_SERVER_PORT_PREF_KEY, 0);
        } catch (Exception e) {
            logger.error("Failed to get mqtt server port", e);
            serverPort = 0;
        }
        if (serverPort == 0) {
            return null;
        }
        return Integer.valueOf(serverPort);
    }

    @Override // settings.PrinterConnection
    public void setMqttServerPort(int serverPort) {
        logger.debug("Storing serverPort: {}", Integer.valueOf(serverPort));
        SharedPreferences p = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = p.edit();
        Intrinsics.checkNotNull(editor);
        editor.putInt(MQTT_SERVER_PORT_PREF_KEY, serverPort);
        editor.commit();
    }

    @Override // settings.PrinterConnection
    public Integer getMqttQos() {
        int mqttQos;
        try {
            SharedPreferences p = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
            mqttQos = p.getInt(MQTT_QOS_PREF_KEY, -1);
        } catch (Exception e) {
            logger.error("Failed to get mqtt QoS", e);
            mqttQos = -1;
        }
        if (mqttQos == -1) {
            return null;
        }
        return Integer.valueOf(mqttQos);
    }

    @Override // settings.PrinterConnection
    public void setMqttQos(int mqttQos) {
        logger.debug("Storing mqttQos: {}", Integer.valueOf(mqttQos));
        SharedPreferences p = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = p.edit();
        Intrinsics.checkNotNull(editor);
        editor.putInt(MQTT_QOS_PREF_KEY, mqttQos);
        editor.commit();
    }

    @Override // settings.PrinterConnection
    public Integer getMqttSessionExpiryInterval() {
        int sessionExpiryInterval;
        try {
            SharedPreferences p = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
            sessionExpiryInterval = p.getInt(MQTT_SESSION_EXPIRY_INTERVAL_PREF_KEY, 0);
        } catch (Exception e) {
            logger.error("Failed to get mqtt session expiry interval", e);
            sessionExpiryInterval = 0;
        }
        if (sessionExpiryInterval == 0) {
            return null;
        }
        return Integer.valueOf(sessionExpiryInterval);
    }

    @Override // settings.PrinterConnection
    public void setMqttSessionExpiryInterval(int mqttSessionExpiryInterval) {
        logger.debug("Storing SessionExpiryInterval: {}", Integer.valueOf(mqttSessionExpiryInterval));
        SharedPreferences p = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = p.edit();
        Intrinsics.checkNotNull(editor);
        editor.putInt(MQTT_SESSION_EXPIRY_INTERVAL_PREF_KEY, mqttSessionExpiryInterval);
        editor.commit();
    }

    @Override // settings.PrinterConnection
    public String getMqttCaCert() {
        try {
            SharedPreferences p = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
            return p.getString(MQTT_CA_CERT_PREF_KEY, null);
        } catch (Exception e) {
            logger.error("Failed to get mqtt CA cert", e);
            return null;
        }
    }

    @Override // settings.PrinterConnection
    public void setMqttCaCert(String caCert) {
        // Null is rejected before storing; the staged setter checks the same way.
        Intrinsics.checkNotNullParameter(caCert, "caCert");
        logger.debug("Storing caCert: {}", caCert);
        SharedPreferences p = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = p.edit();
        Intrinsics.checkNotNull(editor);
        editor.putString(MQTT_CA_CERT_PREF_KEY, caCert);
        editor.commit();
    }

    @Override // settings.PrinterConnection
    public String getMqttTenantId() {
        try {
            SharedPreferences p = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
            return p.getString(MQTT_TENANT_ID_PREF_KEY, null);
        } catch (Exception e) {
            logger.error("Failed to get mqtt tenant id", e);
            return null;
        }
    }

    @Override // settings.PrinterConnection
    public void setMqttTenantId(String tenantId) {
        // No null check here, so a null tenant id can be written and then reads back as null.
        logger.debug("Storing tenantId: {}", tenantId);
        SharedPreferences p = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = p.edit();
        Intrinsics.checkNotNull(editor);
        editor.putString(MQTT_TENANT_ID_PREF_KEY, tenantId);
        editor.commit();
    }

    @Override // settings.PrinterConnection
    public String getMqttClientLogin() {
        try {
            SharedPreferences p = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
            return p.getString(MQTT_CLIENT_LOGIN_PREF_KEY, null);
        } catch (Exception e) {
            logger.error("Failed to get mqtt client login", e);
            return null;
        }
    }

    @Override // settings.PrinterConnection
    public void setMqttClientLogin(String clientLogin) {
        logger.debug("Storing MqttClientLogin: {}", clientLogin);
        SharedPreferences p = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = p.edit();
        Intrinsics.checkNotNull(editor);
        editor.putString(MQTT_CLIENT_LOGIN_PREF_KEY, clientLogin);
        editor.commit();
    }

    @Override // settings.PrinterConnection
    public char[] getMqttClientPassword() {
        try {
            SharedPreferences p = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
            String string = p.getString(MQTT_CLIENT_PASSWORD_PREF_KEY, null);
            if (string == null) {
                return null;
            }
            return string.toCharArray();
        } catch (Exception e) {
            logger.error("Failed to get mqtt client password", e);
            return null;
        }
    }

    @Override // settings.PrinterConnection
    public void setMqttClientPassword(char[] mqttClientPassword) {
        // Only whether a password is present is logged, never its value.
        logger.debug("Storing MqttClientPassword: ".concat(mqttClientPassword == null ? "(absent)" : "(REDACTED)"));
        SharedPreferences p = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = p.edit();
        Intrinsics.checkNotNull(editor);
        // A null array writes a null string, which leaves the key with no value so the getter
        // returns null.
        editor.putString(MQTT_CLIENT_PASSWORD_PREF_KEY, mqttClientPassword != null ? new String(mqttClientPassword) : null);
        editor.commit();
    }

    @Override // settings.PrinterConnection
    public String getMqttClientCert() {
        try {
            SharedPreferences p = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
            return p.getString(MQTT_CLIENT_CERT_PREF_KEY, null);
        } catch (Exception e) {
            logger.error("Failed to get mqtt client cert", e);
            return null;
        }
    }

    @Override // settings.PrinterConnection
    public void setMqttClientCert(String mqttClientCert) {
        logger.debug("Storing MqttClientCert: " + mqttClientCert);
        SharedPreferences p = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = p.edit();
        Intrinsics.checkNotNull(editor);
        editor.putString(MQTT_CLIENT_CERT_PREF_KEY, mqttClientCert);
        editor.commit();
    }

    @Override // settings.PrinterConnection
    public char[] getMqttClientCertKey() {
        try {
            SharedPreferences p = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
            String string = p.getString(MQTT_CLIENT_CERT_KEY_PREF_KEY, null);
            if (string == null) {
                return null;
            }
            return string.toCharArray();
        } catch (Exception e) {
            logger.error("Failed to get mqtt client cert key", e);
            return null;
        }
    }

    @Override // settings.PrinterConnection
    public void setMqttClientCertKey(char[] mqttClientCertKey) {
        logger.debug("Storing MqttClientCert key: (REDACTED)");
        SharedPreferences p = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = p.edit();
        Intrinsics.checkNotNull(editor);
        // A null key writes a null string, so the getter returns null afterwards.
        editor.putString(MQTT_CLIENT_CERT_KEY_PREF_KEY, mqttClientCertKey != null ? new String(mqttClientCertKey) : null);
        editor.commit();
    }

    @Override // settings.PrinterConnection
    public Integer getMqttKeepAlive() {
        int keepAlive;
        try {
            SharedPreferences p = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
            keepAlive = p.getInt(MQTT_KEEP_ALIVE_PREF_KEY, -1);
        } catch (Exception e) {
            logger.error("Failed to get mqtt keep alive", e);
            keepAlive = -1;
        }
        if (keepAlive == -1) {
            return null;
        }
        return Integer.valueOf(keepAlive);
    }

    @Override // settings.PrinterConnection
    public void setMqttKeepAlive(int keepAlive) {
        logger.debug("Storing mqtt keep alive: {}", Integer.valueOf(keepAlive));
        SharedPreferences p = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = p.edit();
        Intrinsics.checkNotNull(editor);
        editor.putInt(MQTT_KEEP_ALIVE_PREF_KEY, keepAlive);
        editor.commit();
    }

    @Override // settings.PrinterConnection
    public Integer getMqttReconnectInterval() {
        int interval;
        try {
            SharedPreferences p = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
            interval = p.getInt(MQTT_RECONNECT_INTERVAL_PREF_KEY, -1);
        } catch (Exception e) {
            logger.error("Failed to get mqtt reconnect interval", e);
            interval = -1;
        }
        if (interval == -1) {
            return null;
        }
        return Integer.valueOf(interval);
    }

    @Override // settings.PrinterConnection
    public void setMqttReconnectInterval(int interval) {
        logger.debug("Storing mqtt reconnect interval: {} s", Integer.valueOf(interval));
        SharedPreferences p = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = p.edit();
        Intrinsics.checkNotNull(editor);
        editor.putInt(MQTT_RECONNECT_INTERVAL_PREF_KEY, interval);
        editor.commit();
    }

    @Override // settings.PrinterConnection
    public synchronized boolean isPendingMqttTlsConnection() {
        boolean z;
        try {
            SharedPreferences p = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
            z = p.getBoolean(PENDING_PREFIX + MQTT_TLS_CONNECTION_PREF_KEY, true);
        } catch (Exception e) {
            logger.error("Failed to get pending MQTT TLS connection flag", e);
            z = true;
        }
        return z;
    }

    @Override // settings.PrinterConnection
    public synchronized void setPendingMqttTlsConnection(boolean isMqttTlsConnection) {
        logger.debug("Storing pending MQTT TLS connection flag: {}", Boolean.valueOf(isMqttTlsConnection));
        SharedPreferences p = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = p.edit();
        Intrinsics.checkNotNull(editor);
        editor.putBoolean(PENDING_PREFIX + MQTT_TLS_CONNECTION_PREF_KEY, isMqttTlsConnection);
        editor.commit();
    }

    @Override // settings.PrinterConnection
    public String getPendingMqttServerHost() {
        try {
            SharedPreferences p = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
            return p.getString(PENDING_PREFIX + MQTT_SERVER_HOST_PREF_KEY, null);
        } catch (Exception e) {
            logger.error("Failed to get pending mqtt server host", e);
            return null;
        }
    }

    @Override // settings.PrinterConnection
    public void setPendingMqttServerHost(String serverHost) {
        Intrinsics.checkNotNullParameter(serverHost, "serverHost");
        logger.debug("Storing pending serverHost: {}", serverHost);
        SharedPreferences p = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = p.edit();
        Intrinsics.checkNotNull(editor);
        editor.putString(PENDING_PREFIX + MQTT_SERVER_HOST_PREF_KEY, serverHost);
        editor.commit();
    }

    @Override // settings.PrinterConnection
    public Integer getPendingMqttServerPort() {
        int serverPort;
        try {
            SharedPreferences p = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
            serverPort = p.getInt(PENDING_PREFIX + MQTT_SERVER_PORT_PREF_KEY, 0);
        } catch (Exception e) {
            logger.error("Failed to get pending mqtt server port", e);
            serverPort = 0;
        }
        if (serverPort == 0) {
            return null;
        }
        return Integer.valueOf(serverPort);
    }

    @Override // settings.PrinterConnection
    public void setPendingMqttServerPort(int serverPort) {
        logger.debug("Storing pending serverPort: {}", Integer.valueOf(serverPort));
        SharedPreferences p = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = p.edit();
        Intrinsics.checkNotNull(editor);
        editor.putInt(PENDING_PREFIX + MQTT_SERVER_PORT_PREF_KEY, serverPort);
        editor.commit();
    }

    @Override // settings.PrinterConnection
    public Integer getPendingMqttQos() {
        int mqttQos;
        try {
            SharedPreferences p = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
            mqttQos = p.getInt(PENDING_PREFIX + MQTT_QOS_PREF_KEY, -1);
        } catch (Exception e) {
            logger.error("Failed to get pending mqtt QoS", e);
            mqttQos = -1;
        }
        if (mqttQos == -1) {
            return null;
        }
        return Integer.valueOf(mqttQos);
    }

    @Override // settings.PrinterConnection
    public void setPendingMqttQos(int mqttQos) {
        logger.debug("Storing pending mqttQos: {}", Integer.valueOf(mqttQos));
        SharedPreferences p = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = p.edit();
        Intrinsics.checkNotNull(editor);
        editor.putInt(PENDING_PREFIX + MQTT_QOS_PREF_KEY, mqttQos);
        editor.commit();
    }

    @Override // settings.PrinterConnection
    public Integer getPendingMqttSessionExpiryInterval() {
        int sessionExpiryInterval;
        try {
            SharedPreferences p = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
            sessionExpiryInterval = p.getInt(PENDING_PREFIX + MQTT_SESSION_EXPIRY_INTERVAL_PREF_KEY, 0);
        } catch (Exception e) {
            logger.error("Failed to get pending mqtt session expiry interval", e);
            sessionExpiryInterval = 0;
        }
        if (sessionExpiryInterval == 0) {
            return null;
        }
        return Integer.valueOf(sessionExpiryInterval);
    }

    @Override // settings.PrinterConnection
    public void setPendingMqttSessionExpiryInterval(int mqttSessionExpiryInterval) {
        logger.debug("Storing pending SessionExpiryInterval: {}", Integer.valueOf(mqttSessionExpiryInterval));
        SharedPreferences p = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = p.edit();
        Intrinsics.checkNotNull(editor);
        editor.putInt(PENDING_PREFIX + MQTT_SESSION_EXPIRY_INTERVAL_PREF_KEY, mqttSessionExpiryInterval);
        editor.commit();
    }

    @Override // settings.PrinterConnection
    public String getPendingMqttCaCert() {
        try {
            SharedPreferences p = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
            return p.getString(PENDING_PREFIX + MQTT_CA_CERT_PREF_KEY, null);
        } catch (Exception e) {
            logger.error("Failed to get pending mqtt CA cert", e);
            return null;
        }
    }

    @Override // settings.PrinterConnection
    public void setPendingCaCert(String caCert) {
        Intrinsics.checkNotNullParameter(caCert, "caCert");
        logger.debug("Storing pending caCert: {}", caCert);
        SharedPreferences p = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = p.edit();
        Intrinsics.checkNotNull(editor);
        editor.putString(PENDING_PREFIX + MQTT_CA_CERT_PREF_KEY, caCert);
        editor.commit();
    }

    @Override // settings.PrinterConnection
    public String getPendingMqttTenantId() {
        try {
            SharedPreferences p = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
            return p.getString(PENDING_PREFIX + MQTT_TENANT_ID_PREF_KEY, null);
        } catch (Exception e) {
            logger.error("Failed to get pending mqtt tenant id", e);
            return null;
        }
    }

    @Override // settings.PrinterConnection
    public void setPendingMqttTenantId(String tenantId) {
        logger.debug("Storing pending tenantId: {}", tenantId);
        SharedPreferences p = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = p.edit();
        Intrinsics.checkNotNull(editor);
        editor.putString(PENDING_PREFIX + MQTT_TENANT_ID_PREF_KEY, tenantId);
        editor.commit();
    }

    @Override // settings.PrinterConnection
    public String getPendingMqttClientLogin() {
        try {
            SharedPreferences p = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
            return p.getString(PENDING_PREFIX + MQTT_CLIENT_LOGIN_PREF_KEY, null);
        } catch (Exception e) {
            logger.error("Failed to get pending mqtt client login", e);
            return null;
        }
    }

    @Override // settings.PrinterConnection
    public void setPendingMqttClientLogin(String clientLogin) {
        logger.debug("Storing pending MqttClientLogin: {}", clientLogin);
        SharedPreferences p = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = p.edit();
        Intrinsics.checkNotNull(editor);
        editor.putString(PENDING_PREFIX + MQTT_CLIENT_LOGIN_PREF_KEY, clientLogin);
        editor.commit();
    }

    @Override // settings.PrinterConnection
    public char[] getPendingMqttClientPassword() {
        try {
            SharedPreferences p = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
            String string = p.getString(PENDING_PREFIX + MQTT_CLIENT_PASSWORD_PREF_KEY, null);
            if (string == null) {
                return null;
            }
            return string.toCharArray();
        } catch (Exception e) {
            logger.error("Failed to get pending mqtt client password", e);
            return null;
        }
    }

    @Override // settings.PrinterConnection
    public void setPendingMqttClientPassword(char[] mqttClientPassword) {
        logger.debug("Storing pending MqttClientPassword: ".concat(mqttClientPassword == null ? "(absent)" : "(REDACTED)"));
        SharedPreferences p = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = p.edit();
        Intrinsics.checkNotNull(editor);
        // A null array writes a null string under the staged key.
        editor.putString(PENDING_PREFIX + MQTT_CLIENT_PASSWORD_PREF_KEY, mqttClientPassword != null ? new String(mqttClientPassword) : null);
        editor.commit();
    }

    @Override // settings.PrinterConnection
    public String getPendingMqttClientCert() {
        try {
            SharedPreferences p = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
            return p.getString(PENDING_PREFIX + MQTT_CLIENT_CERT_PREF_KEY, null);
        } catch (Exception e) {
            logger.error("Failed to get pending mqtt client cert", e);
            return null;
        }
    }

    @Override // settings.PrinterConnection
    public void setPendingMqttClientCert(String mqttClientCert) {
        logger.debug("Storing pending MqttClientCert: " + mqttClientCert);
        SharedPreferences p = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = p.edit();
        Intrinsics.checkNotNull(editor);
        editor.putString(PENDING_PREFIX + MQTT_CLIENT_CERT_PREF_KEY, mqttClientCert);
        editor.commit();
    }

    @Override // settings.PrinterConnection
    public char[] getPendingMqttClientCertKey() {
        try {
            SharedPreferences p = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
            String string = p.getString(PENDING_PREFIX + MQTT_CLIENT_CERT_KEY_PREF_KEY, null);
            if (string == null) {
                return null;
            }
            return string.toCharArray();
        } catch (Exception e) {
            logger.error("Failed to get pending mqtt client cert key", e);
            return null;
        }
    }

    @Override // settings.PrinterConnection
    public void setPendingMqttClientCertKey(char[] mqttClientCertKey) {
        logger.debug("Storing pending MqttClientCert key: (REDACTED)");
        SharedPreferences p = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = p.edit();
        Intrinsics.checkNotNull(editor);
        editor.putString(PENDING_PREFIX + MQTT_CLIENT_CERT_KEY_PREF_KEY, mqttClientCertKey != null ? new String(mqttClientCertKey) : null);
        editor.commit();
    }

    @Override // settings.PrinterConnection
    public Integer getPendingMqttKeepAlive() {
        int keepAlive;
        try {
            SharedPreferences p = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
            keepAlive = p.getInt(PENDING_PREFIX + MQTT_KEEP_ALIVE_PREF_KEY, -1);
        } catch (Exception e) {
            logger.error("Failed to get pending mqtt keep alive", e);
            keepAlive = -1;
        }
        if (keepAlive == -1) {
            return null;
        }
        return Integer.valueOf(keepAlive);
    }

    @Override // settings.PrinterConnection
    public void setPendingMqttKeepAlive(int keepAlive) {
        logger.debug("Storing pending mqtt keep alive: {}", Integer.valueOf(keepAlive));
        SharedPreferences p = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = p.edit();
        Intrinsics.checkNotNull(editor);
        editor.putInt(PENDING_PREFIX + MQTT_KEEP_ALIVE_PREF_KEY, keepAlive);
        editor.commit();
    }

    @Override // settings.PrinterConnection
    public Integer getPendingMqttReconnectInterval() {
        int interval;
        try {
            SharedPreferences p = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
            interval = p.getInt(PENDING_PREFIX + MQTT_RECONNECT_INTERVAL_PREF_KEY, -1);
        } catch (Exception e) {
            logger.error("Failed to get pending mqtt reconnect interval", e);
            interval = -1;
        }
        if (interval == -1) {
            return null;
        }
        return Integer.valueOf(interval);
    }

    @Override // settings.PrinterConnection
    public void setPendingMqttReconnectInterval(int interval) {
        logger.debug("Storing pending mqtt reconnect interval: {} s", Integer.valueOf(interval));
        SharedPreferences p = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = p.edit();
        Intrinsics.checkNotNull(editor);
        editor.putInt(PENDING_PREFIX + MQTT_RECONNECT_INTERVAL_PREF_KEY, interval);
        editor.commit();
    }

    @Override // settings.PrinterConnection
    public Integer getBtPrinterReconnectInterval() {
        int interval;
        try {
            SharedPreferences p = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
            interval = p.getInt(BT_PRINTER_RECONNECT_INTERVAL_PREF_KEY, -1);
        } catch (Exception e) {
            logger.error("Failed to get BT printer reconnect interval", e);
            interval = -1;
        }
        if (interval == -1) {
            return null;
        }
        return Integer.valueOf(interval);
    }

    @Override // settings.PrinterConnection
    public void setBtPrinterReconnectInterval(int interval) {
        logger.debug("Storing BT printer reconnect interval: {} s", Integer.valueOf(interval));
        SharedPreferences p = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = p.edit();
        Intrinsics.checkNotNull(editor);
        editor.putInt(BT_PRINTER_RECONNECT_INTERVAL_PREF_KEY, interval);
        editor.commit();
    }

    @Override // settings.PrinterConnection
    public ZebraPrinterInfo getZebraPrinterInfo() {
        String macAddress;
        String internalId;
        String modelName;
        boolean isPrinterInfoChanged;
        try {
            SharedPreferences p = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
            String macAddress2 = p.getString(ZEBRA_MAC_ADDRESS_PREF_KEY, null);
            SharedPreferences p2 = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(p2, "<get-sharedPreferences>(...)");
            String internalId2 = p2.getString(ZEBRA_INTERNAL_ID_PREF_KEY, null);
            SharedPreferences p3 = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(p3, "<get-sharedPreferences>(...)");
            String modelName2 = p3.getString(ZEBRA_MODEL_NAME_PREF_KEY, null);
            SharedPreferences p4 = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(p4, "<get-sharedPreferences>(...)");
            String friendlyName = p4.getString(ZEBRA_FRIENDLY_NAME_PREF_KEY, null);
            SharedPreferences p5 = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(p5, "<get-sharedPreferences>(...)");
            String serialNumber = p5.getString(ZEBRA_SERIAL_NUMBER_PREF_KEY, null);
            SharedPreferences p6 = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(p6, "<get-sharedPreferences>(...)");
            String firmwareVersion = p6.getString(ZEBRA_FIRMWARE_VERSION_PREF_KEY, null);
            SharedPreferences p7 = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(p7, "<get-sharedPreferences>(...)");
            // The default of -1 matches what setZebraPrinterInfo writes when cleared, so a cleared
            // or never-written record fails the "lastConnectionTime <= 0" check.
            long lastConnectionTime = p7.getLong(ZEBRA_LAST_CONNECTION_TIME_PREF_KEY, -1L);
            SharedPreferences p8 = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(p8, "<get-sharedPreferences>(...)");
            boolean isPrinterInfoChanged2 = p8.getBoolean(ZEBRA_PRESENCE_PUBLISHED_PREF_KEY, false);
            // A stored printer is returned only when every field is present and the last
            // connection time is positive; the friendly name only has to be non-null, so an empty
            // friendly name is accepted while the other strings are also checked with StringsKt.isBlank. Any
            // failed check logs the stored values and returns null instead of a partial record.
            if (macAddress2 == null || StringsKt.isBlank(macAddress2) || internalId2 == null || StringsKt.isBlank(internalId2) || modelName2 == null || StringsKt.isBlank(modelName2) || friendlyName == null || serialNumber == null || StringsKt.isBlank(serialNumber) || firmwareVersion == null || StringsKt.isBlank(firmwareVersion) || lastConnectionTime <= 0) {
                isPrinterInfoChanged = isPrinterInfoChanged2;
                macAddress = macAddress2;
                internalId = internalId2;
                modelName = modelName2;
            } else {
                macAddress = macAddress2;
                internalId = internalId2;
                modelName = modelName2;
                isPrinterInfoChanged = isPrinterInfoChanged2;
                // The eighth constructor argument is always false here, and the stored
                // presence-published flag is passed through as the last argument.
                return new ZebraPrinterInfo(macAddress2, internalId2, modelName2, friendlyName, serialNumber, firmwareVersion, lastConnectionTime, false, isPrinterInfoChanged);
            }
            logger.warn("Missing properties from stored Zebra printer info (mac address: " + macAddress + ",internal ID: " + internalId + ", model name: " + modelName + ", friendly name: " + friendlyName + ", serial number: " + serialNumber + ", firmware version: " + firmwareVersion + ", last connection time: " + lastConnectionTime + ")");
            return null;
        } catch (Exception e) {
            logger.error("Failed to get Zebra printer info", e);
            return null;
        }
    }

    @Override // settings.PrinterConnection
    public void setZebraPrinterInfo(ZebraPrinterInfo printerInfo) {
        logger.debug("Storing Zebra printer info: {}", printerInfo);
        SharedPreferences p = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = p.edit();
        Intrinsics.checkNotNull(editor);
        // A null printerInfo overwrites every printer key with null, -1 or false in one commit,
        // which makes getZebraPrinterInfo return null afterwards.
        editor.putString(ZEBRA_MAC_ADDRESS_PREF_KEY, printerInfo != null ? printerInfo.getMacAddress() : null);
        editor.putString(ZEBRA_INTERNAL_ID_PREF_KEY, printerInfo != null ? printerInfo.getInternalId() : null);
        editor.putString(ZEBRA_MODEL_NAME_PREF_KEY, printerInfo != null ? printerInfo.getModelName() : null);
        editor.putString(ZEBRA_FRIENDLY_NAME_PREF_KEY, printerInfo != null ? printerInfo.getFriendlyName() : null);
        editor.putString(ZEBRA_SERIAL_NUMBER_PREF_KEY, printerInfo != null ? printerInfo.getSerialNumber() : null);
        editor.putString(ZEBRA_FIRMWARE_VERSION_PREF_KEY, printerInfo != null ? printerInfo.getFirmwareVersion() : null);
        // The value -1 is the "no printer" marker for the connection time; getZebraPrinterInfo
        // rejects any value of zero or below.
        editor.putLong(ZEBRA_LAST_CONNECTION_TIME_PREF_KEY, printerInfo != null ? printerInfo.getLastConnectionTimeMillis() : -1L);
        editor.putBoolean(ZEBRA_PRESENCE_PUBLISHED_PREF_KEY, printerInfo != null ? printerInfo.isPresencePublished() : false);
        editor.commit();
    }

    /**
     * Removes all thirteen staged MQTT keys in a single commit; the active MQTT values and the
     * printer keys are left untouched. A new staged key must also be added to this list or it will
     * survive a clear.
     */
    @Override // settings.PrinterConnection
    public void clearPendingMqttSettings() {
        logger.debug("Removing all pending MQTT settings from storage");
        SharedPreferences p = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = p.edit();
        Intrinsics.checkNotNull(editor);
        editor.remove(PENDING_PREFIX + MQTT_TLS_CONNECTION_PREF_KEY);
        editor.remove(PENDING_PREFIX + MQTT_SERVER_HOST_PREF_KEY);
        editor.remove(PENDING_PREFIX + MQTT_SERVER_PORT_PREF_KEY);
        editor.remove(PENDING_PREFIX + MQTT_SESSION_EXPIRY_INTERVAL_PREF_KEY);
        editor.remove(PENDING_PREFIX + MQTT_QOS_PREF_KEY);
        editor.remove(PENDING_PREFIX + MQTT_CA_CERT_PREF_KEY);
        editor.remove(PENDING_PREFIX + MQTT_TENANT_ID_PREF_KEY);
        editor.remove(PENDING_PREFIX + MQTT_CLIENT_LOGIN_PREF_KEY);
        editor.remove(PENDING_PREFIX + MQTT_CLIENT_PASSWORD_PREF_KEY);
        editor.remove(PENDING_PREFIX + MQTT_CLIENT_CERT_PREF_KEY);
        editor.remove(PENDING_PREFIX + MQTT_CLIENT_CERT_KEY_PREF_KEY);
        editor.remove(PENDING_PREFIX + MQTT_KEEP_ALIVE_PREF_KEY);
        editor.remove(PENDING_PREFIX + MQTT_RECONNECT_INTERVAL_PREF_KEY);
        editor.commit();
    }

    @Override // settings.PrinterConnection
    public String getZebraAlertInfoJson() {
        try {
            SharedPreferences p = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
            return p.getString(ZEBRA_ALERT_INFO_PREF_KEY, null);
        } catch (Exception e) {
            logger.error("Failed to get Zebra printer alert info JSON", e);
            return null;
        }
    }

    @Override // settings.PrinterConnection
    public void setZebraAlertInfoJson(String alertInfoJson) {
        logger.debug("Storing Zebra printer alert info: {}", alertInfoJson);
        SharedPreferences p = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(p, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = p.edit();
        Intrinsics.checkNotNull(editor);
        // A null argument writes a null string, so the getter returns null afterwards.
        editor.putString(ZEBRA_ALERT_INFO_PREF_KEY, alertInfoJson);
        editor.commit();
    }
}
