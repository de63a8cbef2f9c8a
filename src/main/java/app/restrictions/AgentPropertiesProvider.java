/*
 * Builds flat string maps of MQTT and device settings for the settings store interface, and turns
 * incoming settings into a pending MQTT client configuration. getSnapshot reads the active
 * configuration and getPendingValues reads the pending one, both from the same config store.
 * getDeviceState merges those two maps with printer, command queue, connection and device fields.
 * setPendingValues parses the "Certificates" and "Settings" JSON strings, checks that host and
 * port are present, and builds one MqttClientConfiguration. It stores that configuration as
 * pending only after every parse has succeeded.
 */
package app.restrictions;

import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import net.quaritor.connect.agent.core.bt.ZebraPrinterInfo;
import net.quaritor.connect.agent.core.mqtt.MqttClientConfiguration;
import net.quaritor.connect.agent.core.mqtt.MqttConfigStore;
import net.quaritor.connect.agent.core.mqtt.ProcessingFlag;
import net.quaritor.connect.agent.core.settings.SettingsStore;
import net.quaritor.connect.agent.framework.util.CertInfo;
import net.quaritor.connect.agent.framework.util.JsonMapKt;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.io.encoding.Base64;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import storage.CommandStorage;
import storage.PrinterConnection;

import time.TimeUtils;

import utils.AgentAndroidUtils;

public final class AgentPropertiesProvider implements SettingsStore {

    public static final Companion Companion = new Companion(null);
    /**
     * Assigned once in the static initializer at the end of the class.
     */
    private static final Logger log;
    private final MqttConfigStore clientConfigRepository;
    /**
     * Its isEnabled() value is reported as the agent connection status in getDeviceState.
     */
    private final ProcessingFlag connectionStatusListener;
    private final CommandStorage commandsStorage;
    /**
     * Despite its name, this supplies printer info, the log level and the client id reported in
     * getDeviceState.
     */
    private final PrinterConnection settingsStorage;
    private final AgentAndroidUtils androidUtils;

    @Inject
    public AgentPropertiesProvider(
            MqttConfigStore mqttClientConfigurationRepository,
            ProcessingFlag mqttClientConnectionStatusListener,
            CommandStorage mqttCommandsStorage,
            PrinterConnection settingsStorage,
            AgentAndroidUtils agentAndroidUtils
    ) {
        Intrinsics.checkNotNullParameter(mqttClientConfigurationRepository, "mqttClientConfigurationRepository");
        Intrinsics.checkNotNullParameter(mqttClientConnectionStatusListener, "mqttClientConnectionStatusListener");
        Intrinsics.checkNotNullParameter(mqttCommandsStorage, "mqttCommandsStorage");
        Intrinsics.checkNotNullParameter(settingsStorage, "settingsStorage");
        Intrinsics.checkNotNullParameter(agentAndroidUtils, "agentAndroidUtils");
        this.clientConfigRepository = mqttClientConfigurationRepository;
        this.connectionStatusListener = mqttClientConnectionStatusListener;
        this.commandsStorage = mqttCommandsStorage;
        this.settingsStorage = settingsStorage;
        this.androidUtils = agentAndroidUtils;
    }

    /**
     * Returns the default when the map itself is null; otherwise it relies on Map.getOrDefault,
     * which returns null, not the default, when the key is present but mapped to null. Also used
     * on JsonObject, which is a Map of String to JsonElement.
     */
    private final <K, V> V valueOrDefault(Map<K, ? extends V> map, K key, V defaultValue) {
        if (map == null) return defaultValue;
        return (V) ((Map) map).getOrDefault(key, defaultValue);
    }

    /**
     * Used so that absent optional values appear as "" in the maps rather than as null.
     */
    private final String orEmpty(String value) {
        if (value == null) {
            return "";
        }
        return value;
    }

    @Override
    public Map<String, String> getDeviceState() {
        // Read before the queue and printer lookups; the merged result is a single map built from
        // several independent reads, not an atomic snapshot.
        boolean connected = connectionStatusListener.isEnabled();
        Long queueSize;
        // A failing queue read is logged, not propagated, so the device state is still
        // produced with a null queue size.
        try {
            queueSize = commandsStorage.count();
        } catch (Exception e) {
            log.error("Exception when getting command queue size", e);
            queueSize = null;
        }

        // Null when no printer is known; then the MAC, last-connected and printer-id entries all
        // become "".
        ZebraPrinterInfo printerInfo = settingsStorage.getZebraPrinterInfo();
        // Example: with printer info present, the last connection time in millis goes through
        // TimeUtils.formatTime; without it, the value stays null and is mapped to "" below.
        String lastConnected = printerInfo != null ? TimeUtils.formatTime(printerInfo.getLastConnectionTimeMillis()) : null;
        // Kotlin's map plus lets the right-hand map win on a duplicate key, so device fields
        // override pending values, which override the snapshot. The prefixes "agent-mqtt-",
        // "agent-pending-mqtt-" and the plain "agent-" keys keep these sets apart. The queue size
        // and the device fields are not passed through orEmpty, so they can hold null.
        return MapsKt.plus(MapsKt.plus(getSnapshot(), getPendingValues()),
                MapsKt.mapOf(
                        new Pair<>("agent-device-bt-mac", orEmpty(printerInfo != null ? printerInfo.getMacAddress() : null)),
                        new Pair<>("agent-last-connected-to-printer", orEmpty(lastConnected)),
                        new Pair<>("agent-printer-id", orEmpty(printerInfo != null ? printerInfo.getInternalId() : null)),
                        new Pair<>("agent-connection-status", String.valueOf(connected).toLowerCase(Locale.ROOT)),
                        new Pair<>("agent-queue-size", queueSize != null ? queueSize.toString() : null),
                        new Pair<>("agent-log-level", settingsStorage.getLogLevel()),
                        new Pair<>("agent-name", "Connect Agent"),
                        new Pair<>("agent-manufacturer", androidUtils.getManufacturer()),
                        new Pair<>("agent-model", androidUtils.getModel()),
                        new Pair<>("agent-version", androidUtils.getAppVersion()),
                        new Pair<>("agent-android-version", androidUtils.getOsVersion()),
                        new Pair<>("agent-android-sdk-version", androidUtils.getSdkVersion()),
                        new Pair<>("agent-android-id", androidUtils.getAndroidId()),
                        new Pair<>("agent-id", settingsStorage.getMqttClientId())
                ));
    }

    @Override
    public Map<String, String> getPendingValues() {
        // Null when no configuration is pending; then every entry below is "", including
        // reconnect-initial.
        MqttClientConfiguration mqttConfig = clientConfigRepository.getPendingConfig();
        boolean hasPendingConfig = mqttConfig != null;
        String clientCertificate = mqttConfig != null ? mqttConfig.getClientCert() : null;
        // The certificate is parsed only when it is non-null and non-empty, so an empty
        // certificate leaves thumbprint, issuer and expiration as "".
        final CertInfo certInfo = !(clientCertificate == null || clientCertificate.length() == 0)
                ? CertInfo.Companion.parse(clientCertificate)
                : null;

        // Unlike getSnapshot, every value here goes through orEmpty or an explicit "", so no entry
        // is null. Numbers and booleans are written as their decimal or lowercase text.
        return MapsKt.mapOf(
                new Pair<>("agent-pending-mqtt-server_address", orEmpty(mqttConfig != null ? mqttConfig.getServerHost() : null)),
                new Pair<>("agent-pending-mqtt-server_port", orEmpty(mqttConfig != null && mqttConfig.getServerPort() != null ? mqttConfig.getServerPort().toString() : null)),
                new Pair<>("agent-pending-mqtt-tenant_id", orEmpty(mqttConfig != null ? mqttConfig.getTenantId() : null)),
                new Pair<>("agent-pending-mqtt-username", orEmpty(mqttConfig != null ? mqttConfig.getClientLogin() : null)),
                new Pair<>("agent-pending-mqtt-tls-connection", orEmpty(mqttConfig != null && mqttConfig.isTls() != null ? mqttConfig.isTls().toString().toLowerCase(Locale.ROOT) : null)),
                new Pair<>("agent-pending-mqtt-session-expiry", orEmpty(mqttConfig != null && mqttConfig.getSessionExpiryIntervalInSeconds() != null ? mqttConfig.getSessionExpiryIntervalInSeconds().toString() : null)),
                new Pair<>("agent-pending-mqtt-keepalive-interval", orEmpty(mqttConfig != null && mqttConfig.getKeepAliveInSeconds() != null ? mqttConfig.getKeepAliveInSeconds().toString() : null)),
                new Pair<>("agent-pending-mqtt-reconnect-initial", hasPendingConfig ? "1" : ""),
                new Pair<>("agent-pending-mqtt-reconnect-max", orEmpty(mqttConfig != null && mqttConfig.getReconnectIntervalInSeconds() != null ? mqttConfig.getReconnectIntervalInSeconds().toString() : null)),
                new Pair<>("agent-pending-mqtt-qos", orEmpty(mqttConfig != null && mqttConfig.getQos() != null ? mqttConfig.getQos().toString() : null)),
                new Pair<>("agent-pending-mqtt-client-thumbprint", orEmpty(certInfo != null ? certInfo.getThumbprintValue() : null)),
                new Pair<>("agent-pending-mqtt-client-issuer", orEmpty(certInfo != null ? certInfo.getIssuer() : null)),
                new Pair<>("agent-pending-mqtt-client-expiration", orEmpty(certInfo != null ? certInfo.getExpiry() : null))
        );
    }

    @Override
    public void setPendingValues(Map<String, String> mqttConfigProperties) {
        Intrinsics.checkNotNullParameter(mqttConfigProperties, "mqttConfigProperties");

        // Both stay null unless the Certificates JSON carries the matching entry. A configuration
        // without a client certificate or key is then stored.
        String clientKeyText = null;
        String clientCertText = null;

        // The "Certificates" JSON carries the client certificate and key as base64-encoded "content" entries
        String certificates = valueOrDefault(mqttConfigProperties, "Certificates", null);
        // A missing or blank value skips certificate handling. Malformed JSON or a non-object
        // value throws here and is not caught, so setPendingConfig is never reached.
        if (certificates != null && !StringsKt.isBlank(certificates)) {
            JsonObject certsBundle = JsonElementKt.getJsonObject(Json.Default.parseToJsonElement(certificates));
            // Expected shape:
            // {"agent-client-cert":{"content":"..."},"agent-client-key":{"content":"..."}}. Either
            // entry, or its "content", may be absent.
            JsonElement clientCertEntry = valueOrDefault(certsBundle, "agent-client-cert", null);
            JsonElement clientCertContent = clientCertEntry != null ? valueOrDefault(JsonElementKt.getJsonObject(clientCertEntry), "content", null) : null;
            JsonElement clientKeyEntry = valueOrDefault(certsBundle, "agent-client-key", null);
            JsonElement clientKeyContent = clientKeyEntry != null ? valueOrDefault(JsonElementKt.getJsonObject(clientKeyEntry), "content", null) : null;

            if (clientCertContent != null) {
                clientCertText = JsonElementKt.getJsonPrimitive(clientCertContent).getContent();
                // The stored certificate is the base64-decoded text of "content", not the base64
                // string.
                clientCertText = new String(Base64.Default.decode(clientCertText, 0, clientCertText.length()), Charsets.UTF_8);
            }
            // The key gets the same treatment as the certificate. Decoding spans the whole string,
            // so invalid base64 throws and aborts the update.
            if (clientKeyContent != null) {
                clientKeyText = JsonElementKt.getJsonPrimitive(clientKeyContent).getContent();
                clientKeyText = new String(Base64.Default.decode(clientKeyText, 0, clientKeyText.length()), Charsets.UTF_8);
            }
        }

        // Stays null when "Settings" is missing or blank, which makes the host check below fail.
        Map<String, String> settingsMap = null;
        String settings = valueOrDefault(mqttConfigProperties, "Settings", null);
        if (settings != null && !StringsKt.isBlank(settings)) {
            // The nested JSON object is flattened to String-to-String pairs, and the keys used
            // below are looked up in it.
            settingsMap = JsonMapKt.jsonObjectToStringMap(JsonElementKt.getJsonObject(Json.Default.parseToJsonElement(settings)));
        }

        // This check also guarantees that settingsMap is non-null, so the later get calls on it
        // cannot fail on a null map.
        String host = settingsMap != null ? settingsMap.get("agent-mqtt-server_address") : null;
        if (host == null) throw new IllegalArgumentException("Server host address is missing");

        String portStr = settingsMap.get("agent-mqtt-server_port");
        // Example: "1883" gives 1883. Non-numeric text such as "abc" throws NumberFormatException
        // before the missing-port check. port can be null only when the key is absent.
        Integer port = portStr != null ? Integer.parseInt(portStr) : null;
        if (port == null) throw new IllegalArgumentException("Server port is missing");

        // The client id comes from the store, not from the incoming map, so it is carried over
        // into the new pending configuration unchanged.
        String clientId = clientConfigRepository.getClientId();
        String qosStr = settingsMap.get("agent-mqtt-qos");
        Integer qos = qosStr != null ? Integer.parseInt(qosStr) : null;
        String tlsStr = settingsMap.get("agent-mqtt-tls-connection");
        // Boolean.parseBoolean returns true only for "true" in any case; "yes" or "1" give false,
        // not null.
        Boolean tls = tlsStr != null ? Boolean.parseBoolean(tlsStr) : null;
        String keepAliveStr = settingsMap.get("agent-mqtt-keepalive-interval");
        Integer keepAlive = keepAliveStr != null ? Integer.parseInt(keepAliveStr) : null;
        String reconnectMaxStr = settingsMap.get("agent-mqtt-reconnect-max");
        // Reconnect-max and session-expiry are parsed as Long, while qos and keep-alive are parsed
        // as Integer; each throws on non-numeric text.
        Long reconnectMax = reconnectMaxStr != null ? Long.parseLong(reconnectMaxStr) : null;
        String sessionExpiryStr = settingsMap.get("agent-mqtt-session-expiry");
        Long sessionExpiry = sessionExpiryStr != null ? Long.parseLong(sessionExpiryStr) : null;
        String tenantId = settingsMap.get("agent-mqtt-tenant_id");
        String username = settingsMap.get("agent-mqtt-username");
        String passwordStr = settingsMap.get("agent-mqtt-password");
        // Password and client key are handed over as char arrays; their String forms stay in local
        // variables until the method returns.
        char[] password = passwordStr != null ? passwordStr.toCharArray() : null;
        char[] clientKey = clientKeyText != null ? clientKeyText.toCharArray() : null;

        // The constructor arguments are positional, so this order must match
        // MqttClientConfiguration's parameter order.
        MqttClientConfiguration config = new MqttClientConfiguration(
                clientId,
                host,
                port,
                qos,
                tls,
                keepAlive,
                reconnectMax,
                sessionExpiry,
                tenantId,
                username,
                password,
                clientCertText,
                clientKey
        );

        // Replaces only the pending configuration; the active configuration read by getSnapshot is
        // not changed here.
        clientConfigRepository.setPendingConfig(config);
    }

    @Override
    public Map<String, String> getSnapshot() {
        // The result is dereferenced without a null check, so the store must always return an
        // active configuration.
        MqttClientConfiguration config = clientConfigRepository.getConfig();
        String clientCertificate = config.getClientCert();
        final CertInfo certInfo = !(clientCertificate == null || clientCertificate.length() == 0)
                ? CertInfo.Companion.parse(clientCertificate)
                : null;

        // Nullable numeric fields map to null here instead of "". TLS is "false" when unset, and
        // reconnect-initial is always "1".
        return MapsKt.mapOf(
                new Pair<>("agent-mqtt-server_address", config.getServerHost()),
                new Pair<>("agent-mqtt-server_port", String.valueOf(config.getServerPort())),
                new Pair<>("agent-mqtt-tenant_id", orEmpty(config.getTenantId())),
                new Pair<>("agent-mqtt-username", orEmpty(config.getClientLogin())),
                new Pair<>("agent-mqtt-tls-connection", String.valueOf(Boolean.TRUE.equals(config.isTls())).toLowerCase(Locale.ROOT)),
                new Pair<>("agent-mqtt-session-expiry", config.getSessionExpiryIntervalInSeconds() != null ? config.getSessionExpiryIntervalInSeconds().toString() : null),
                new Pair<>("agent-mqtt-keepalive-interval", config.getKeepAliveInSeconds() != null ? config.getKeepAliveInSeconds().toString() : null),
                new Pair<>("agent-mqtt-reconnect-initial", "1"),
                new Pair<>("agent-mqtt-reconnect-max", config.getReconnectIntervalInSeconds() != null ? config.getReconnectIntervalInSeconds().toString() : null),
                new Pair<>("agent-mqtt-qos", config.getQos() != null ? config.getQos().toString() : null),
                new Pair<>("agent-mqtt-client-thumbprint", orEmpty(certInfo != null ? certInfo.getThumbprintValue() : null)),
                new Pair<>("agent-mqtt-client-issuer", orEmpty(certInfo != null ? certInfo.getIssuer() : null)),
                new Pair<>("agent-mqtt-client-expiration", orEmpty(certInfo != null ? certInfo.getExpiry() : null))
        );
    }

    /**
     * Holds no members; its marker-taking constructor simply delegates to the private one.
     */
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    static {
        // One logger per class, shared by all instances; it is used only to record command queue
        // read failures.
        Logger logger = LoggerFactory.getLogger(AgentPropertiesProvider.class);
        Intrinsics.checkNotNullExpressionValue(logger, "getLogger(...)");
        log = logger;
    }
}
