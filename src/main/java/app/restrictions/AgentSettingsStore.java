/*
 * Persists the agent's settings as named key/value entries: a managed-configuration flag, logging
 * options, MQTT connection parameters, a second "pending" copy of almost every MQTT parameter, a
 * Bluetooth printer reconnect interval, one stored printer record and an alert JSON string. Every
 * getter and setter goes through getSharedPreferences, which builds the backing store once, on
 * first use, through a Kotlin lazy holder. That build prefers the encrypted file and falls back to
 * the plain private one. Getters catch exceptions, log them and return a fixed fallback, and the
 * numeric getters turn a sentinel value into null. Setters write their keys and commit
 * synchronously, letting failures reach the caller. Pending keys are the live keys with PENDING_
 * in front, so both sets sit side by side in one file until clearPendingMqttSettings removes the
 * pending set.
 */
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
 * Implements PrinterConnection over a single preferences store. The string values of the key
 * constants are the names actually written to disk, so changing one leaves data stored under the
 * old name unreadable through this class.
 */
public final class AgentSettingsStore implements PrinterConnection {
    public static final Companion companion = new Companion(null);
    /**
     * Class-wide SLF4J logger. Getters report caught read failures here at error level and return
     * a fallback, so callers see only the fallback value, never the exception.
     */
    private static final Logger logger = LoggerFactory.getLogger(AgentSettingsStore.class);

    /**
     * Holds the alert info as one opaque string; this class neither parses nor checks it as JSON,
     * it only stores and returns it.
     */
    public static final String ZEBRA_ALERT_INFO_PREF_KEY = "ZEBRA_ALERT_INFO_JSON";
    public static final String BT_PRINTER_RECONNECT_INTERVAL_PREF_KEY = "BT_PRINTER_RECONNECT_INTERVAL_KEY";
    /**
     * Both store file names are fixed; renaming either one makes the next start open a new, empty
     * file under the new name.
     */
    public static final String SETTINGS_PREFS_NAME = "settings_prefs";
    public static final String ENCRYPTED_SETTINGS_PREFS_NAME = "encrypted_settings_prefs";
    /**
     * The stored key name must stay exactly as spelled here, including its spelling, or an
     * already-applied flag would read back as the default false.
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
    /**
     * Read with a default of true, so a device that never stored this flag is treated as using a
     * TLS connection.
     */
    public static final String MQTT_TLS_CONNECTION_PREF_KEY = "IS_MQTT_TLS_CONNECTION_KEY";
    public static final String MQTT_KEEP_ALIVE_PREF_KEY = "MQTT_KEEP_ALIVE_KEY";
    public static final String MQTT_RECONNECT_INTERVAL_PREF_KEY = "MQTT_RECONNECT_INTERVAL_KEY";
    /**
     * Prepended to a live MQTT key to name its pending twin. For example, PENDING_ plus
     * MQTT_SERVER_HOST_KEY gives PENDING_MQTT_SERVER_HOST_KEY. The client ID key is the only MQTT
     * key with no pending twin.
     */
    public static final String PENDING_PREFIX = "PENDING_";
    /**
     * The eight keys from here down form one stored printer record. setZebraPrinterInfo writes all
     * of them in one commit, and getZebraPrinterInfo only returns a record when the checks on all
     * of them pass.
     */
    public static final String ZEBRA_MAC_ADDRESS_PREF_KEY = "ZEBRA_MAC_ADDRESS_KEY";
    public static final String ZEBRA_INTERNAL_ID_PREF_KEY = "ZEBRA_INTERNAL_ID_KEY";
    public static final String ZEBRA_MODEL_NAME_PREF_KEY = "ZEBRA_MODEL_NAME_KEY";
    public static final String ZEBRA_FRIENDLY_NAME_PREF_KEY = "ZEBRA_FRIENDLY_NAME_KEY";
    public static final String ZEBRA_SERIAL_NUMBER_PREF_KEY = "ZEBRA_SERIAL_NUMBER_KEY";
    public static final String ZEBRA_FIRMWARE_VERSION_PREF_KEY = "ZEBRA_FIRMWARE_VERSION_KEY";
    public static final String ZEBRA_LAST_CONNECTION_TIME_PREF_KEY = "ZEBRA_LAST_CONNECTION_TIME_KEY";
    public static final String ZEBRA_PRESENCE_PUBLISHED_PREF_KEY = "ZEBRA_PRESENCE_PUBLISHED_KEY";
    /**
     * Context received through injection; it is used only when the preferences store is created,
     * both for the encrypted store and for the fallback file.
     */
    private final Context appContext;
    /**
     * Defers opening the store until first access. Kotlin's lazy defaults to synchronized
     * initialisation, so concurrent first calls on one instance still run createSharedPreferences
     * only once.
     */
    private final Lazy<SharedPreferences> preferencesLazy;

    /**
     * Has no members of its own; the public constructor taking the marker argument only forwards
     * to the private no-argument one.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    /**
     * Does no I/O. The parameter check throws on a null context before anything is stored, and the
     * store itself is opened later, on the first getter or setter call.
     */
    @Inject
    public AgentSettingsStore(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.appContext = context;
        this.preferencesLazy = LazyKt.lazy(() -> createSharedPreferences());
    }

    /**
     * Returns the same store on every call after the first. The first call pays for the master key
     * lookup or creation and for opening the file, on whichever thread makes it.
     */
    private final SharedPreferences getSharedPreferences() {
        return this.preferencesLazy.getValue();
    }

    /**
     * Tries EncryptedSharedPreferences first, keyed by the AES256-GCM master key. Any Throwable,
     * including errors, is logged and swallowed so startup never fails here. A null result is
     * treated like a failure. In both cases the plain private preferences file "settings_prefs"
     * (MODE_PRIVATE) is used instead, so values written while on the fallback are not visible from the
     * other store.
     */
    private final SharedPreferences createSharedPreferences() {
        // Stays null if create throws, which sends control into the fallback branch below instead
        // of returning.
        SharedPreferences preferences = null;
        try {
            // Looks up the master key alias in the Android Keystore, creating the key on first
            // run; later starts get the same alias back and can decrypt earlier values.
            String keyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
            Intrinsics.checkNotNullExpressionValue(keyAlias, "getOrCreate(...)");
            // Preference names are encrypted deterministically with AES256-SIV, so the same name
            // always maps to the same stored entry and lookups work. Values use AES256-GCM.
            preferences = EncryptedSharedPreferences.create(ENCRYPTED_SETTINGS_PREFS_NAME, keyAlias, this.appContext,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (Throwable t) {
            logger.error("Failed to create EncryptedSharedPreferences", t);
        }
        if (preferences == null) {
            logger.warn("Using SharedPreferences...");
            return this.appContext.getSharedPreferences(SETTINGS_PREFS_NAME, Context.MODE_PRIVATE);
        } else {
            return preferences;
        }
    }

    // Same as the lazy initializer of the preferences field.
    public static SharedPreferences loadPreferences(AgentSettingsStore agentSettingsStore) {
        // Calls createSharedPreferences directly and leaves preferencesLazy untouched, so it
        // neither fills nor reads the cached store that the getters and setters use.
        return agentSettingsStore.createSharedPreferences();
    }

    @Override // storage.PrinterConnection
    public synchronized boolean isManagedConfigApplied() {
        boolean applied;
        try {
            SharedPreferences prefs = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
            // A missing key reads as false, so a fresh install reports that no managed config has
            // been applied yet.
            applied = prefs.getBoolean(MANAGED_CONFIG_APPLIED_PREF_KEY, false);
        } catch (Exception e) {
            logger.error("Failed to get isManagedConfigApplied flag", e);
            applied = false;
        }
        return applied;
    }

    @Override // storage.PrinterConnection
    public synchronized void setManagedConfigApplied(boolean applied) {
        logger.debug("Storing isManagedConfigApplied applied: {}", Boolean.valueOf(applied));
        SharedPreferences prefs = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = prefs.edit();
        Intrinsics.checkNotNull(editor);
        editor.putBoolean(MANAGED_CONFIG_APPLIED_PREF_KEY, applied);
        editor.commit();
    }

    @Override // storage.PrinterConnection
    public synchronized boolean isMqttTlsConnection() {
        boolean tlsConnection;
        try {
            SharedPreferences prefs = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
            tlsConnection = prefs.getBoolean(MQTT_TLS_CONNECTION_PREF_KEY, true);
        } catch (Exception e) {
            logger.error("Failed to get MQTT TLS connection flag", e);
            tlsConnection = true;
        }
        return tlsConnection;
    }

    @Override // storage.PrinterConnection
    public synchronized void setMqttTlsConnection(boolean isMqttTlsConnection) {
        logger.debug("Storing MQTT TLS connection flag: {}", Boolean.valueOf(isMqttTlsConnection));
        SharedPreferences prefs = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = prefs.edit();
        Intrinsics.checkNotNull(editor);
        editor.putBoolean(MQTT_TLS_CONNECTION_PREF_KEY, isMqttTlsConnection);
        editor.commit();
    }

    @Override // storage.PrinterConnection
    public String getLogLevel() {
        try {
            SharedPreferences prefs = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
            return prefs.getString(LOG_LEVEL_PREF_KEY, null);
        } catch (Exception e) {
            logger.error("Failed to get log level", e);
            return null;
        }
    }

    @Override // storage.PrinterConnection
    public void setLogLevel(String logLevel) {
        Intrinsics.checkNotNullParameter(logLevel, "logLevel");
        logger.debug("Storing logLevel: {}", logLevel);
        SharedPreferences prefs = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = prefs.edit();
        Intrinsics.checkNotNull(editor);
        editor.putString(LOG_LEVEL_PREF_KEY, logLevel);
        editor.commit();
    }

    @Override // storage.PrinterConnection
    public Integer getLogMaxSizeMb() {
        int maxSize;
        try {
            SharedPreferences prefs = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
            maxSize = prefs.getInt(LOG_MAX_SIZE_MB_PREF_KEY, -1);
        } catch (Exception e) {
            logger.error("Failed to get log max size", e);
            maxSize = -1;
        }
        if (maxSize == -1) {
            return null;
        }
        return Integer.valueOf(maxSize);
    }

    @Override // storage.PrinterConnection
    public void setLogMaxSizeMb(int maxSizeMb) {
        logger.debug("Storing maxSize MB: {}", Integer.valueOf(maxSizeMb));
        SharedPreferences prefs = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = prefs.edit();
        Intrinsics.checkNotNull(editor);
        editor.putInt(LOG_MAX_SIZE_MB_PREF_KEY, maxSizeMb);
        editor.commit();
    }

    @Override // storage.PrinterConnection
    public String getMqttClientId() {
        try {
            SharedPreferences prefs = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
            return prefs.getString(MQTT_CLIENT_ID_PREF_KEY, null);
        } catch (Exception e) {
            logger.error("Failed to get mqtt client id", e);
            return null;
        }
    }

    @Override // storage.PrinterConnection
    public void setMqttClientId(String clientId) {
        Intrinsics.checkNotNullParameter(clientId, "clientId");
        logger.debug("Storing client id: {}", clientId);
        SharedPreferences prefs = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = prefs.edit();
        Intrinsics.checkNotNull(editor);
        editor.putString(MQTT_CLIENT_ID_PREF_KEY, clientId);
        editor.commit();
    }

    @Override // storage.PrinterConnection
    public String getMqttServerHost() {
        try {
            SharedPreferences prefs = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
            return prefs.getString(MQTT_SERVER_HOST_PREF_KEY, null);
        } catch (Exception e) {
            logger.error("Failed to get mqtt server host", e);
            return null;
        }
    }

    @Override // storage.PrinterConnection
    public void setMqttServerHost(String serverHost) {
        Intrinsics.checkNotNullParameter(serverHost, "serverHost");
        logger.debug("Storing serverHost: {}", serverHost);
        SharedPreferences prefs = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = prefs.edit();
        Intrinsics.checkNotNull(editor);
        editor.putString(MQTT_SERVER_HOST_PREF_KEY, serverHost);
        editor.commit();
    }

    @Override // storage.PrinterConnection
    public Integer getMqttServerPort() {
        int serverPort;
        try {
            SharedPreferences prefs = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
            serverPort = prefs.getInt(MQTT_SERVER_PORT_PREF_KEY, 0);
        } catch (Exception e) {
            logger.error("Failed to get mqtt server port", e);
            serverPort = 0;
        }
        if (serverPort == 0) {
            return null;
        }
        return Integer.valueOf(serverPort);
    }

    @Override // storage.PrinterConnection
    public void setMqttServerPort(int serverPort) {
        logger.debug("Storing serverPort: {}", Integer.valueOf(serverPort));
        SharedPreferences prefs = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = prefs.edit();
        Intrinsics.checkNotNull(editor);
        editor.putInt(MQTT_SERVER_PORT_PREF_KEY, serverPort);
        editor.commit();
    }

    @Override // storage.PrinterConnection
    public Integer getMqttQos() {
        int mqttQos;
        try {
            SharedPreferences prefs = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
            mqttQos = prefs.getInt(MQTT_QOS_PREF_KEY, -1);
        } catch (Exception e) {
            logger.error("Failed to get mqtt QoS", e);
            mqttQos = -1;
        }
        if (mqttQos == -1) {
            return null;
        }
        return Integer.valueOf(mqttQos);
    }

    @Override // storage.PrinterConnection
    public void setMqttQos(int mqttQos) {
        logger.debug("Storing mqttQos: {}", Integer.valueOf(mqttQos));
        SharedPreferences prefs = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = prefs.edit();
        Intrinsics.checkNotNull(editor);
        editor.putInt(MQTT_QOS_PREF_KEY, mqttQos);
        editor.commit();
    }

    @Override // storage.PrinterConnection
    public Integer getMqttSessionExpiryInterval() {
        int sessionExpiryInterval;
        try {
            SharedPreferences prefs = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
            sessionExpiryInterval = prefs.getInt(MQTT_SESSION_EXPIRY_INTERVAL_PREF_KEY, 0);
        } catch (Exception e) {
            logger.error("Failed to get mqtt session expiry interval", e);
            sessionExpiryInterval = 0;
        }
        if (sessionExpiryInterval == 0) {
            return null;
        }
        return Integer.valueOf(sessionExpiryInterval);
    }

    @Override // storage.PrinterConnection
    public void setMqttSessionExpiryInterval(int mqttSessionExpiryInterval) {
        logger.debug("Storing SessionExpiryInterval: {}", Integer.valueOf(mqttSessionExpiryInterval));
        SharedPreferences prefs = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = prefs.edit();
        Intrinsics.checkNotNull(editor);
        editor.putInt(MQTT_SESSION_EXPIRY_INTERVAL_PREF_KEY, mqttSessionExpiryInterval);
        editor.commit();
    }

    @Override // storage.PrinterConnection
    public String getMqttCaCert() {
        try {
            SharedPreferences prefs = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
            return prefs.getString(MQTT_CA_CERT_PREF_KEY, null);
        } catch (Exception e) {
            logger.error("Failed to get mqtt CA cert", e);
            return null;
        }
    }

    @Override // storage.PrinterConnection
    public void setMqttCaCert(String caCert) {
        Intrinsics.checkNotNullParameter(caCert, "caCert");
        logger.debug("Storing caCert: {}", caCert);
        SharedPreferences prefs = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = prefs.edit();
        Intrinsics.checkNotNull(editor);
        editor.putString(MQTT_CA_CERT_PREF_KEY, caCert);
        editor.commit();
    }

    @Override // storage.PrinterConnection
    public String getMqttTenantId() {
        try {
            SharedPreferences prefs = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
            return prefs.getString(MQTT_TENANT_ID_PREF_KEY, null);
        } catch (Exception e) {
            logger.error("Failed to get mqtt tenant id", e);
            return null;
        }
    }

    @Override // storage.PrinterConnection
    public void setMqttTenantId(String tenantId) {
        logger.debug("Storing tenantId: {}", tenantId);
        SharedPreferences prefs = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = prefs.edit();
        Intrinsics.checkNotNull(editor);
        editor.putString(MQTT_TENANT_ID_PREF_KEY, tenantId);
        editor.commit();
    }

    @Override // storage.PrinterConnection
    public String getMqttClientLogin() {
        try {
            SharedPreferences prefs = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
            return prefs.getString(MQTT_CLIENT_LOGIN_PREF_KEY, null);
        } catch (Exception e) {
            logger.error("Failed to get mqtt client login", e);
            return null;
        }
    }

    @Override // storage.PrinterConnection
    public void setMqttClientLogin(String clientLogin) {
        logger.debug("Storing MqttClientLogin: {}", clientLogin);
        SharedPreferences prefs = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = prefs.edit();
        Intrinsics.checkNotNull(editor);
        editor.putString(MQTT_CLIENT_LOGIN_PREF_KEY, clientLogin);
        editor.commit();
    }

    @Override // storage.PrinterConnection
    public char[] getMqttClientPassword() {
        try {
            SharedPreferences prefs = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
            String password = prefs.getString(MQTT_CLIENT_PASSWORD_PREF_KEY, null);
            if (password == null) {
                return null;
            }
            return password.toCharArray();
        } catch (Exception e) {
            logger.error("Failed to get mqtt client password", e);
            return null;
        }
    }

    @Override // storage.PrinterConnection
    public void setMqttClientPassword(char[] mqttClientPassword) {
        // The log line only says whether a password was given, never its characters.
        logger.debug("Storing MqttClientPassword: ".concat(mqttClientPassword == null ? "(absent)" : "(REDACTED)"));
        SharedPreferences prefs = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = prefs.edit();
        Intrinsics.checkNotNull(editor);
        // Builds a String from the array and stores that. The caller's array is only read, not
        // cleared, and a null array is written as a null value instead of being skipped.
        editor.putString(MQTT_CLIENT_PASSWORD_PREF_KEY, mqttClientPassword != null ? new String(mqttClientPassword) : null);
        editor.commit();
    }

    @Override // storage.PrinterConnection
    public String getMqttClientCert() {
        try {
            SharedPreferences prefs = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
            return prefs.getString(MQTT_CLIENT_CERT_PREF_KEY, null);
        } catch (Exception e) {
            logger.error("Failed to get mqtt client cert", e);
            return null;
        }
    }

    @Override // storage.PrinterConnection
    public void setMqttClientCert(String mqttClientCert) {
        logger.debug("Storing MqttClientCert: " + mqttClientCert);
        SharedPreferences prefs = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = prefs.edit();
        Intrinsics.checkNotNull(editor);
        editor.putString(MQTT_CLIENT_CERT_PREF_KEY, mqttClientCert);
        editor.commit();
    }

    @Override // storage.PrinterConnection
    public char[] getMqttClientCertKey() {
        try {
            SharedPreferences prefs = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
            String certKey = prefs.getString(MQTT_CLIENT_CERT_KEY_PREF_KEY, null);
            if (certKey == null) {
                return null;
            }
            return certKey.toCharArray();
        } catch (Exception e) {
            logger.error("Failed to get mqtt client cert key", e);
            return null;
        }
    }

    @Override // storage.PrinterConnection
    public void setMqttClientCertKey(char[] mqttClientCertKey) {
        // The message is fixed text, so neither the key nor whether it was null ever reaches the
        // log.
        logger.debug("Storing MqttClientCert key: (REDACTED)");
        SharedPreferences prefs = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = prefs.edit();
        Intrinsics.checkNotNull(editor);
        // A null array is written as a null value; otherwise the characters are stored as one
        // String.
        editor.putString(MQTT_CLIENT_CERT_KEY_PREF_KEY, mqttClientCertKey != null ? new String(mqttClientCertKey) : null);
        editor.commit();
    }

    @Override // storage.PrinterConnection
    public Integer getMqttKeepAlive() {
        int keepAlive;
        try {
            SharedPreferences prefs = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
            keepAlive = prefs.getInt(MQTT_KEEP_ALIVE_PREF_KEY, -1);
        } catch (Exception e) {
            logger.error("Failed to get mqtt keep alive", e);
            keepAlive = -1;
        }
        if (keepAlive == -1) {
            return null;
        }
        return Integer.valueOf(keepAlive);
    }

    @Override // storage.PrinterConnection
    public void setMqttKeepAlive(int keepAlive) {
        logger.debug("Storing mqtt keep alive: {}", Integer.valueOf(keepAlive));
        SharedPreferences prefs = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = prefs.edit();
        Intrinsics.checkNotNull(editor);
        editor.putInt(MQTT_KEEP_ALIVE_PREF_KEY, keepAlive);
        editor.commit();
    }

    @Override // storage.PrinterConnection
    public Integer getMqttReconnectInterval() {
        int interval;
        try {
            SharedPreferences prefs = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
            interval = prefs.getInt(MQTT_RECONNECT_INTERVAL_PREF_KEY, -1);
        } catch (Exception e) {
            logger.error("Failed to get mqtt reconnect interval", e);
            interval = -1;
        }
        if (interval == -1) {
            return null;
        }
        return Integer.valueOf(interval);
    }

    @Override // storage.PrinterConnection
    public void setMqttReconnectInterval(int interval) {
        // The log text gives the unit as seconds; the value itself is stored without conversion.
        logger.debug("Storing mqtt reconnect interval: {} s", Integer.valueOf(interval));
        SharedPreferences prefs = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = prefs.edit();
        Intrinsics.checkNotNull(editor);
        editor.putInt(MQTT_RECONNECT_INTERVAL_PREF_KEY, interval);
        editor.commit();
    }

    @Override // storage.PrinterConnection
    public synchronized boolean isPendingMqttTlsConnection() {
        boolean tlsConnection;
        try {
            SharedPreferences prefs = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
            tlsConnection = prefs.getBoolean(PENDING_PREFIX + MQTT_TLS_CONNECTION_PREF_KEY, true);
        } catch (Exception e) {
            logger.error("Failed to get pending MQTT TLS connection flag", e);
            tlsConnection = true;
        }
        return tlsConnection;
    }

    @Override // storage.PrinterConnection
    public synchronized void setPendingMqttTlsConnection(boolean isMqttTlsConnection) {
        logger.debug("Storing pending MQTT TLS connection flag: {}", Boolean.valueOf(isMqttTlsConnection));
        SharedPreferences prefs = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = prefs.edit();
        Intrinsics.checkNotNull(editor);
        editor.putBoolean(PENDING_PREFIX + MQTT_TLS_CONNECTION_PREF_KEY, isMqttTlsConnection);
        editor.commit();
    }

    @Override // storage.PrinterConnection
    public String getPendingMqttServerHost() {
        try {
            SharedPreferences prefs = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
            return prefs.getString(PENDING_PREFIX + MQTT_SERVER_HOST_PREF_KEY, null);
        } catch (Exception e) {
            logger.error("Failed to get pending mqtt server host", e);
            return null;
        }
    }

    @Override // storage.PrinterConnection
    public void setPendingMqttServerHost(String serverHost) {
        Intrinsics.checkNotNullParameter(serverHost, "serverHost");
        logger.debug("Storing pending serverHost: {}", serverHost);
        SharedPreferences prefs = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = prefs.edit();
        Intrinsics.checkNotNull(editor);
        editor.putString(PENDING_PREFIX + MQTT_SERVER_HOST_PREF_KEY, serverHost);
        editor.commit();
    }

    @Override // storage.PrinterConnection
    public Integer getPendingMqttServerPort() {
        int serverPort;
        try {
            SharedPreferences prefs = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
            serverPort = prefs.getInt(PENDING_PREFIX + MQTT_SERVER_PORT_PREF_KEY, 0);
        } catch (Exception e) {
            logger.error("Failed to get pending mqtt server port", e);
            serverPort = 0;
        }
        if (serverPort == 0) {
            return null;
        }
        return Integer.valueOf(serverPort);
    }

    @Override // storage.PrinterConnection
    public void setPendingMqttServerPort(int serverPort) {
        logger.debug("Storing pending serverPort: {}", Integer.valueOf(serverPort));
        SharedPreferences prefs = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = prefs.edit();
        Intrinsics.checkNotNull(editor);
        editor.putInt(PENDING_PREFIX + MQTT_SERVER_PORT_PREF_KEY, serverPort);
        editor.commit();
    }

    @Override // storage.PrinterConnection
    public Integer getPendingMqttQos() {
        int mqttQos;
        try {
            SharedPreferences prefs = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
            mqttQos = prefs.getInt(PENDING_PREFIX + MQTT_QOS_PREF_KEY, -1);
        } catch (Exception e) {
            logger.error("Failed to get pending mqtt QoS", e);
            mqttQos = -1;
        }
        if (mqttQos == -1) {
            return null;
        }
        return Integer.valueOf(mqttQos);
    }

    @Override // storage.PrinterConnection
    public void setPendingMqttQos(int mqttQos) {
        logger.debug("Storing pending mqttQos: {}", Integer.valueOf(mqttQos));
        SharedPreferences prefs = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = prefs.edit();
        Intrinsics.checkNotNull(editor);
        editor.putInt(PENDING_PREFIX + MQTT_QOS_PREF_KEY, mqttQos);
        editor.commit();
    }

    @Override // storage.PrinterConnection
    public Integer getPendingMqttSessionExpiryInterval() {
        int sessionExpiryInterval;
        try {
            SharedPreferences prefs = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
            sessionExpiryInterval = prefs.getInt(PENDING_PREFIX + MQTT_SESSION_EXPIRY_INTERVAL_PREF_KEY, 0);
        } catch (Exception e) {
            logger.error("Failed to get pending mqtt session expiry interval", e);
            sessionExpiryInterval = 0;
        }
        if (sessionExpiryInterval == 0) {
            return null;
        }
        return Integer.valueOf(sessionExpiryInterval);
    }

    @Override // storage.PrinterConnection
    public void setPendingMqttSessionExpiryInterval(int mqttSessionExpiryInterval) {
        logger.debug("Storing pending SessionExpiryInterval: {}", Integer.valueOf(mqttSessionExpiryInterval));
        SharedPreferences prefs = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = prefs.edit();
        Intrinsics.checkNotNull(editor);
        editor.putInt(PENDING_PREFIX + MQTT_SESSION_EXPIRY_INTERVAL_PREF_KEY, mqttSessionExpiryInterval);
        editor.commit();
    }

    @Override // storage.PrinterConnection
    public String getPendingMqttCaCert() {
        try {
            SharedPreferences prefs = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
            return prefs.getString(PENDING_PREFIX + MQTT_CA_CERT_PREF_KEY, null);
        } catch (Exception e) {
            logger.error("Failed to get pending mqtt CA cert", e);
            return null;
        }
    }

    @Override // storage.PrinterConnection
    public void setPendingCaCert(String caCert) {
        Intrinsics.checkNotNullParameter(caCert, "caCert");
        logger.debug("Storing pending caCert: {}", caCert);
        SharedPreferences prefs = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = prefs.edit();
        Intrinsics.checkNotNull(editor);
        editor.putString(PENDING_PREFIX + MQTT_CA_CERT_PREF_KEY, caCert);
        editor.commit();
    }

    @Override // storage.PrinterConnection
    public String getPendingMqttTenantId() {
        try {
            SharedPreferences prefs = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
            return prefs.getString(PENDING_PREFIX + MQTT_TENANT_ID_PREF_KEY, null);
        } catch (Exception e) {
            logger.error("Failed to get pending mqtt tenant id", e);
            return null;
        }
    }

    @Override // storage.PrinterConnection
    public void setPendingMqttTenantId(String tenantId) {
        logger.debug("Storing pending tenantId: {}", tenantId);
        SharedPreferences prefs = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = prefs.edit();
        Intrinsics.checkNotNull(editor);
        editor.putString(PENDING_PREFIX + MQTT_TENANT_ID_PREF_KEY, tenantId);
        editor.commit();
    }

    @Override // storage.PrinterConnection
    public String getPendingMqttClientLogin() {
        try {
            SharedPreferences prefs = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
            return prefs.getString(PENDING_PREFIX + MQTT_CLIENT_LOGIN_PREF_KEY, null);
        } catch (Exception e) {
            logger.error("Failed to get pending mqtt client login", e);
            return null;
        }
    }

    @Override // storage.PrinterConnection
    public void setPendingMqttClientLogin(String clientLogin) {
        logger.debug("Storing pending MqttClientLogin: {}", clientLogin);
        SharedPreferences prefs = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = prefs.edit();
        Intrinsics.checkNotNull(editor);
        editor.putString(PENDING_PREFIX + MQTT_CLIENT_LOGIN_PREF_KEY, clientLogin);
        editor.commit();
    }

    @Override // storage.PrinterConnection
    public char[] getPendingMqttClientPassword() {
        try {
            SharedPreferences prefs = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
            String password = prefs.getString(PENDING_PREFIX + MQTT_CLIENT_PASSWORD_PREF_KEY, null);
            if (password == null) {
                return null;
            }
            return password.toCharArray();
        } catch (Exception e) {
            logger.error("Failed to get pending mqtt client password", e);
            return null;
        }
    }

    @Override // storage.PrinterConnection
    public void setPendingMqttClientPassword(char[] mqttClientPassword) {
        logger.debug("Storing pending MqttClientPassword: ".concat(mqttClientPassword == null ? "(absent)" : "(REDACTED)"));
        SharedPreferences prefs = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = prefs.edit();
        Intrinsics.checkNotNull(editor);
        editor.putString(PENDING_PREFIX + MQTT_CLIENT_PASSWORD_PREF_KEY, mqttClientPassword != null ? new String(mqttClientPassword) : null);
        // Writes the pending password as one String; a null array is written as a null value.
        editor.commit();
    }

    @Override // storage.PrinterConnection
    public String getPendingMqttClientCert() {
        try {
            SharedPreferences prefs = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
            return prefs.getString(PENDING_PREFIX + MQTT_CLIENT_CERT_PREF_KEY, null);
        } catch (Exception e) {
            logger.error("Failed to get pending mqtt client cert", e);
            return null;
        }
    }

    @Override // storage.PrinterConnection
    public void setPendingMqttClientCert(String mqttClientCert) {
        logger.debug("Storing pending MqttClientCert: " + mqttClientCert);
        SharedPreferences prefs = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = prefs.edit();
        Intrinsics.checkNotNull(editor);
        editor.putString(PENDING_PREFIX + MQTT_CLIENT_CERT_PREF_KEY, mqttClientCert);
        editor.commit();
    }

    @Override // storage.PrinterConnection
    public char[] getPendingMqttClientCertKey() {
        try {
            SharedPreferences prefs = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
            String certKey = prefs.getString(PENDING_PREFIX + MQTT_CLIENT_CERT_KEY_PREF_KEY, null);
            if (certKey == null) {
                return null;
            }
            return certKey.toCharArray();
        } catch (Exception e) {
            logger.error("Failed to get pending mqtt client cert key", e);
            return null;
        }
    }

    @Override // storage.PrinterConnection
    public void setPendingMqttClientCertKey(char[] mqttClientCertKey) {
        // Fixed log text, so the key never appears in the log.
        logger.debug("Storing pending MqttClientCert key: (REDACTED)");
        SharedPreferences prefs = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = prefs.edit();
        Intrinsics.checkNotNull(editor);
        editor.putString(PENDING_PREFIX + MQTT_CLIENT_CERT_KEY_PREF_KEY, mqttClientCertKey != null ? new String(mqttClientCertKey) : null);
        editor.commit();
    }

    @Override // storage.PrinterConnection
    public Integer getPendingMqttKeepAlive() {
        int keepAlive;
        try {
            SharedPreferences prefs = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
            keepAlive = prefs.getInt(PENDING_PREFIX + MQTT_KEEP_ALIVE_PREF_KEY, -1);
        } catch (Exception e) {
            logger.error("Failed to get pending mqtt keep alive", e);
            keepAlive = -1;
        }
        if (keepAlive == -1) {
            return null;
        }
        return Integer.valueOf(keepAlive);
    }

    @Override // storage.PrinterConnection
    public void setPendingMqttKeepAlive(int keepAlive) {
        logger.debug("Storing pending mqtt keep alive: {}", Integer.valueOf(keepAlive));
        SharedPreferences prefs = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = prefs.edit();
        Intrinsics.checkNotNull(editor);
        editor.putInt(PENDING_PREFIX + MQTT_KEEP_ALIVE_PREF_KEY, keepAlive);
        editor.commit();
    }

    @Override // storage.PrinterConnection
    public Integer getPendingMqttReconnectInterval() {
        int interval;
        try {
            SharedPreferences prefs = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
            interval = prefs.getInt(PENDING_PREFIX + MQTT_RECONNECT_INTERVAL_PREF_KEY, -1);
        } catch (Exception e) {
            logger.error("Failed to get pending mqtt reconnect interval", e);
            interval = -1;
        }
        if (interval == -1) {
            return null;
        }
        return Integer.valueOf(interval);
    }

    @Override // storage.PrinterConnection
    public void setPendingMqttReconnectInterval(int interval) {
        logger.debug("Storing pending mqtt reconnect interval: {} s", Integer.valueOf(interval));
        SharedPreferences prefs = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = prefs.edit();
        Intrinsics.checkNotNull(editor);
        editor.putInt(PENDING_PREFIX + MQTT_RECONNECT_INTERVAL_PREF_KEY, interval);
        editor.commit();
    }

    @Override // storage.PrinterConnection
    public Integer getBtPrinterReconnectInterval() {
        int interval;
        try {
            SharedPreferences prefs = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
            interval = prefs.getInt(BT_PRINTER_RECONNECT_INTERVAL_PREF_KEY, -1);
        } catch (Exception e) {
            logger.error("Failed to get BT printer reconnect interval", e);
            interval = -1;
        }
        if (interval == -1) {
            return null;
        }
        return Integer.valueOf(interval);
    }

    @Override // storage.PrinterConnection
    public void setBtPrinterReconnectInterval(int interval) {
        logger.debug("Storing BT printer reconnect interval: {} s", Integer.valueOf(interval));
        SharedPreferences prefs = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = prefs.edit();
        Intrinsics.checkNotNull(editor);
        editor.putInt(BT_PRINTER_RECONNECT_INTERVAL_PREF_KEY, interval);
        editor.commit();
    }

    @Override // storage.PrinterConnection
    public ZebraPrinterInfo getZebraPrinterInfo() {
        try {
            SharedPreferences prefs = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
            String macAddress = prefs.getString(ZEBRA_MAC_ADDRESS_PREF_KEY, null);
            String internalId = prefs.getString(ZEBRA_INTERNAL_ID_PREF_KEY, null);
            String modelName = prefs.getString(ZEBRA_MODEL_NAME_PREF_KEY, null);
            String friendlyName = prefs.getString(ZEBRA_FRIENDLY_NAME_PREF_KEY, null);
            String serialNumber = prefs.getString(ZEBRA_SERIAL_NUMBER_PREF_KEY, null);
            String firmwareVersion = prefs.getString(ZEBRA_FIRMWARE_VERSION_PREF_KEY, null);
            // The -1 default fails the positive-time check below, so a record with no stored time
            // is rejected as a whole, even if every string is present.
            long lastConnectionTime = prefs.getLong(ZEBRA_LAST_CONNECTION_TIME_PREF_KEY, -1L);
            boolean isPrinterInfoChanged = prefs.getBoolean(ZEBRA_PRESENCE_PUBLISHED_PREF_KEY, false);
            // A stored printer is returned only when every field is present and the last
            // connection time is positive; the friendly name only has to be non-null, so an empty
            // friendly name is accepted while the other strings are also checked with StringsKt.isBlank. Any
            // failed check logs the stored values and returns null instead of a partial record.
            if (!(macAddress == null || StringsKt.isBlank(macAddress) || internalId == null || StringsKt.isBlank(internalId) || modelName == null || StringsKt.isBlank(modelName) || friendlyName == null || serialNumber == null || StringsKt.isBlank(serialNumber) || firmwareVersion == null || StringsKt.isBlank(firmwareVersion) || lastConnectionTime <= 0)) {
                // The eighth argument is always the literal false; only the flag passed last comes
                // from storage.
                return new ZebraPrinterInfo(macAddress, internalId, modelName, friendlyName, serialNumber, firmwareVersion, lastConnectionTime, false, isPrinterInfoChanged);
            }
            // Logs every stored value, including the MAC address, so the incomplete record can be
            // seen in the log.
            logger.warn("Missing properties from stored Zebra printer info (mac address: " + macAddress + ",internal ID: " + internalId + ", model name: " + modelName + ", friendly name: " + friendlyName + ", serial number: " + serialNumber + ", firmware version: " + firmwareVersion + ", last connection time: " + lastConnectionTime + ")");
            return null;
        } catch (Exception e) {
            logger.error("Failed to get Zebra printer info", e);
            return null;
        }
    }

    @Override // storage.PrinterConnection
    public void setZebraPrinterInfo(ZebraPrinterInfo printerInfo) {
        logger.debug("Storing Zebra printer info: {}", printerInfo);
        SharedPreferences prefs = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = prefs.edit();
        Intrinsics.checkNotNull(editor);
        editor.putString(ZEBRA_MAC_ADDRESS_PREF_KEY, printerInfo != null ? printerInfo.getMacAddress() : null);
        editor.putString(ZEBRA_INTERNAL_ID_PREF_KEY, printerInfo != null ? printerInfo.getInternalId() : null);
        editor.putString(ZEBRA_MODEL_NAME_PREF_KEY, printerInfo != null ? printerInfo.getModelName() : null);
        editor.putString(ZEBRA_FRIENDLY_NAME_PREF_KEY, printerInfo != null ? printerInfo.getFriendlyName() : null);
        editor.putString(ZEBRA_SERIAL_NUMBER_PREF_KEY, printerInfo != null ? printerInfo.getSerialNumber() : null);
        editor.putString(ZEBRA_FIRMWARE_VERSION_PREF_KEY, printerInfo != null ? printerInfo.getFirmwareVersion() : null);
        // The -1 written for a null record matches the getter's default, so a cleared record fails
        // the time check.
        editor.putLong(ZEBRA_LAST_CONNECTION_TIME_PREF_KEY, printerInfo != null ? printerInfo.getLastConnectionTimeMillis() : -1L);
        editor.putBoolean(ZEBRA_PRESENCE_PUBLISHED_PREF_KEY, printerInfo != null ? printerInfo.isPresencePublished() : false);
        editor.commit();
    }

    @Override // storage.PrinterConnection
    public void clearPendingMqttSettings() {
        logger.debug("Removing all pending MQTT settings from storage");
        SharedPreferences prefs = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = prefs.edit();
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

    @Override // storage.PrinterConnection
    public String getZebraAlertInfoJson() {
        try {
            SharedPreferences prefs = getSharedPreferences();
            Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
            return prefs.getString(ZEBRA_ALERT_INFO_PREF_KEY, null);
        } catch (Exception e) {
            logger.error("Failed to get Zebra printer alert info JSON", e);
            return null;
        }
    }

    @Override // storage.PrinterConnection
    public void setZebraAlertInfoJson(String alertInfoJson) {
        logger.debug("Storing Zebra printer alert info: {}", alertInfoJson);
        SharedPreferences prefs = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = prefs.edit();
        Intrinsics.checkNotNull(editor);
        editor.putString(ZEBRA_ALERT_INFO_PREF_KEY, alertInfoJson);
        editor.commit();
    }
}
