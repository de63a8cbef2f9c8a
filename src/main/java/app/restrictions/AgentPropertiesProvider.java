package app.restrictions;

import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import extensions.BooleanExtensionsKt;

import net.quaritor.connect.agent.core.bt.ZebraPrinterInfo;
import net.quaritor.connect.agent.core.mqtt.MqttClientConfiguration;
import net.quaritor.connect.agent.core.mqtt.MqttConfigStore;
import net.quaritor.connect.agent.core.mqtt.ProcessingFlag;
import net.quaritor.connect.agent.core.settings.SettingsStore;
import net.quaritor.connect.agent.framework.util.CertInfo;
import net.quaritor.connect.agent.framework.util.JsonMapKt;

import nb.u_2;

import oa.f_2;
import oa.j_2;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import storage.MqttCommandsStorage;
import storage.PrinterConnection;

import utils.AgentAndroidUtils;
import utils.DateTimeUtils;

import wa.k_2;

import z9.y_2;

/**
 * Builds the flat string maps for the agent's current MQTT settings, pending settings and device
 * status, and turns incoming "Certificates"/"Settings" JSON into a pending
 * MqttClientConfiguration.
 */
public final class AgentPropertiesProvider implements SettingsStore {

    public static final Companion Companion = new Companion(null);
    private static final Logger log;
    private final MqttConfigStore clientConfigRepository;
    private final ProcessingFlag connectionStatusListener;
    private final MqttCommandsStorage commandsStorage;
    private final PrinterConnection settingsStorage;
    private final AgentAndroidUtils androidUtils;

    @Inject
    public AgentPropertiesProvider(
            MqttConfigStore mqttClientConfigurationRepository,
            ProcessingFlag mqttClientConnectionStatusListener,
            MqttCommandsStorage mqttCommandsStorage,
            PrinterConnection settingsStorage,
            AgentAndroidUtils agentAndroidUtils
    ) {
        j_2.f(mqttClientConfigurationRepository, "mqttClientConfigurationRepository");
        j_2.f(mqttClientConnectionStatusListener, "mqttClientConnectionStatusListener");
        j_2.f(mqttCommandsStorage, "mqttCommandsStorage");
        j_2.f(settingsStorage, "settingsStorage");
        j_2.f(agentAndroidUtils, "agentAndroidUtils");
        this.clientConfigRepository = mqttClientConfigurationRepository;
        this.connectionStatusListener = mqttClientConnectionStatusListener;
        this.commandsStorage = mqttCommandsStorage;
        this.settingsStorage = settingsStorage;
        this.androidUtils = agentAndroidUtils;
    }

    /**
     * Null-safe lookup: a null map yields the default, as does a missing key. A key present with a
     * null value returns null, not the default.
     */
    private final <K, V> V valueOrDefault(Map<K, ? extends V> map, K key, V defaultValue) {
        if (map == null) return defaultValue;
        return (V) ((Map) map).getOrDefault(key, defaultValue);
    }

    private final String orEmpty(String value) {
        if (value == null) {
            return "";
        }
        return value;
    }

    @Override
    public Map<String, String> getAlertInfo() {
        boolean enabled = connectionStatusListener.isEnabled();
        Long queueSize;
        // A failing queue read is logged, not propagated, so alert info is still produced with a
        // null queue size.
        try {
            queueSize = commandsStorage.getQueueSize();
        } catch (Exception e) {
            log.error("Exception when getting command queue size", e);
            queueSize = null;
        }

        ZebraPrinterInfo printerInfo = settingsStorage.getPrinterInfo();
        String lastConnected = printerInfo != null ? DateTimeUtils.INSTANCE.format(printerInfo.getLastConnectionTime()) : null;
        // Inner merge runs first, so pending values would win over snapshot values on a shared
        // key; status entries come last and win over both.
        return y_2.K(y_2.K(getSnapshot(), getPendingValues()),
                y_2.J(
                        new y9.i("agent-device-bt-mac", orEmpty(printerInfo != null ? printerInfo.getMacAddressValue() : null)),
                        new y9.i("agent-last-connected-to-printer", orEmpty(lastConnected)),
                        new y9.i("agent-printer-id", orEmpty(printerInfo != null ? printerInfo.getInternalIdValue() : null)),
                        new y9.i("agent-connection-status", String.valueOf(enabled).toLowerCase(Locale.ROOT)),
                        new y9.i("agent-queue-size", queueSize != null ? queueSize.toString() : null),
                        new y9.i("agent-log-level", settingsStorage.getLogLevel()),
                        new y9.i("agent-name", "Connect Agent"),
                        new y9.i("agent-manufacturer", androidUtils.getManufacturer()),
                        new y9.i("agent-model", androidUtils.getModel()),
                        new y9.i("agent-version", androidUtils.getAgentVersion()),
                        new y9.i("agent-android-version", androidUtils.getAndroidVersion()),
                        new y9.i("agent-android-sdk-version", androidUtils.getAndroidSdkVersion()),
                        new y9.i("agent-android-id", androidUtils.getAndroidId()),
                        new y9.i("agent-id", settingsStorage.getAgentId())
                ));
    }

    @Override
    public Map<String, String> getPendingValues() {
        MqttClientConfiguration mqttConfig = clientConfigRepository.getPendingConfig();
        boolean hasPendingConfig = mqttConfig != null;
        String clientCertificate = mqttConfig != null ? mqttConfig.getClientCertificate() : null;
        // Certificate details are parsed only for a non-empty certificate; otherwise the
        // thumbprint, issuer and expiration come out empty.
        final CertInfo certInfo = !(clientCertificate == null || clientCertificate.length() == 0)
                ? CertInfo.Companion.parse(clientCertificate)
                : null;

        return y_2.J(
                new y9.i("agent-pending-mqtt-server_address", orEmpty(mqttConfig != null ? mqttConfig.getHost() : null)),
                new y9.i("agent-pending-mqtt-server_port", orEmpty(mqttConfig != null && mqttConfig.getServerPort() != null ? mqttConfig.getServerPort().toString() : null)),
                new y9.i("agent-pending-mqtt-tenant_id", orEmpty(mqttConfig != null ? mqttConfig.getTenantIdValue() : null)),
                new y9.i("agent-pending-mqtt-username", orEmpty(mqttConfig != null ? mqttConfig.getLogin() : null)),
                new y9.i("agent-pending-mqtt-tls-connection", orEmpty(mqttConfig != null && mqttConfig.isTls() != null ? mqttConfig.isTls().toString().toLowerCase(Locale.ROOT) : null)),
                new y9.i("agent-pending-mqtt-session-expiry", orEmpty(mqttConfig != null && mqttConfig.getSessionExpiry() != null ? mqttConfig.getSessionExpiry().toString() : null)),
                new y9.i("agent-pending-mqtt-keepalive-interval", orEmpty(mqttConfig != null && mqttConfig.getKeepAliveSeconds() != null ? mqttConfig.getKeepAliveSeconds().toString() : null)),
                new y9.i("agent-pending-mqtt-reconnect-initial", hasPendingConfig ? "1" : ""),
                new y9.i("agent-pending-mqtt-reconnect-max", orEmpty(mqttConfig != null && mqttConfig.getReconnectDelay() != null ? mqttConfig.getReconnectDelay().toString() : null)),
                new y9.i("agent-pending-mqtt-qos", orEmpty(mqttConfig != null && mqttConfig.getQosValue() != null ? mqttConfig.getQosValue().toString() : null)),
                new y9.i("agent-pending-mqtt-client-thumbprint", orEmpty(certInfo != null ? certInfo.getThumbprintValue() : null)),
                new y9.i("agent-pending-mqtt-client-issuer", orEmpty(certInfo != null ? certInfo.getIssuer() : null)),
                new y9.i("agent-pending-mqtt-client-expiration", orEmpty(certInfo != null ? certInfo.getExpiry() : null))
        );
    }

    @Override
    public void setPendingValues(Map<String, String> mqttConfigProperties) {
        j_2.f(mqttConfigProperties, "mqttConfigProperties");

        String clientKeyBase64 = null;
        String clientCertBase64 = null;

        // The "Certificates" JSON carries the client certificate and key as base64-encoded "content" entries
        String certificates = valueOrDefault(mqttConfigProperties, "Certificates", null);
        // A blank "Certificates" value is treated like an absent one, leaving both certificate and
        // key null.
        if (certificates != null && !k_2.t0(certificates)) {
            u_2 certsBundle = nb.k_2.b(nb.b_2.d.c(certificates));
            nb.j_2 clientCertEntry = valueOrDefault(certsBundle, "agent-client-cert", null);
            // An entry with no "content" field yields no value rather than an error.
            nb.j_2 clientCertContent = clientCertEntry != null ? valueOrDefault(nb.k_2.b(clientCertEntry), "content", null) : null;
            nb.j_2 clientKeyEntry = valueOrDefault(certsBundle, "agent-client-key", null);
            nb.j_2 clientKeyContent = clientKeyEntry != null ? valueOrDefault(nb.k_2.b(clientKeyEntry), "content", null) : null;

            if (clientCertContent != null) {
                clientCertBase64 = nb.k_2.c(clientCertContent).a();
                // The stored certificate is the base64-decoded text of "content", not the base64
                // string, despite the variable name.
                clientCertBase64 = new String(ka.c_2.a(ka.c_2.c, clientCertBase64), wa.a_2.a);
            }
            if (clientKeyContent != null) {
                clientKeyBase64 = nb.k_2.c(clientKeyContent).a();
                clientKeyBase64 = new String(ka.c_2.a(ka.c_2.c, clientKeyBase64), wa.a_2.a);
            }
        }

        Map<String, String> settingsMap = null;
        String settings = valueOrDefault(mqttConfigProperties, "Settings", null);
        if (settings != null && !k_2.t0(settings)) {
            settingsMap = JsonMapKt.jsonObjectToStringMap(nb.k_2.b(nb.b_2.d.c(settings)));
        }

        String host = settingsMap != null ? settingsMap.get("agent-mqtt-server_address") : null;
        // Host is checked before the port, so a missing "Settings" map is reported as a missing
        // host.
        if (host == null) throw new IllegalArgumentException("Server host address is missing");

        String portStr = settingsMap.get("agent-mqtt-server_port");
        Integer port = portStr != null ? Integer.parseInt(portStr) : null;
        if (port == null) throw new IllegalArgumentException("Server port is missing");

        // The client id always comes from the repository and is never read from the incoming
        // settings.
        String clientId = clientConfigRepository.getClientId();
        String qosStr = settingsMap.get("agent-mqtt-qos");
        Integer qos = qosStr != null ? Integer.parseInt(qosStr) : null;
        String tlsStr = settingsMap.get("agent-mqtt-tls-connection");
        // Boolean.parseBoolean maps any text other than "true", in any case, to false, so a
        // malformed TLS flag turns TLS off instead of failing.
        Boolean tls = tlsStr != null ? Boolean.parseBoolean(tlsStr) : null;
        String keepAliveStr = settingsMap.get("agent-mqtt-keepalive-interval");
        Integer keepAlive = keepAliveStr != null ? Integer.parseInt(keepAliveStr) : null;
        String reconnectMaxStr = settingsMap.get("agent-mqtt-reconnect-max");
        Long reconnectMax = reconnectMaxStr != null ? Long.parseLong(reconnectMaxStr) : null;
        String sessionExpiryStr = settingsMap.get("agent-mqtt-session-expiry");
        Long sessionExpiry = sessionExpiryStr != null ? Long.parseLong(sessionExpiryStr) : null;
        String tenantId = settingsMap.get("agent-mqtt-tenant_id");
        String username = settingsMap.get("agent-mqtt-username");
        String passwordStr = settingsMap.get("agent-mqtt-password");
        char[] password = passwordStr != null ? passwordStr.toCharArray() : null;
        char[] clientKey = clientKeyBase64 != null ? clientKeyBase64.toCharArray() : null;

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
                clientCertBase64,
                clientKey
        );

        // Only the pending config is replaced; the active config returned by getConfig is left as
        // it is.
        clientConfigRepository.setPendingConfig(config);
    }

    @Override
    public Map<String, String> getSnapshot() {
        MqttClientConfiguration config = clientConfigRepository.getConfig();
        String clientCertificate = config.getClientCertificate();
        final CertInfo certInfo = !(clientCertificate == null || clientCertificate.length() == 0)
                ? CertInfo.Companion.parse(clientCertificate)
                : null;

        return y_2.J(
                new y9.i("agent-mqtt-server_address", config.getHost()),
                new y9.i("agent-mqtt-server_port", String.valueOf(config.getServerPort())),
                new y9.i("agent-mqtt-tenant_id", orEmpty(config.getTenantIdValue())),
                new y9.i("agent-mqtt-username", orEmpty(config.getLogin())),
                new y9.i("agent-mqtt-tls-connection", String.valueOf(BooleanExtensionsKt.orFalse(config.isTls())).toLowerCase(Locale.ROOT)),
                new y9.i("agent-mqtt-session-expiry", config.getSessionExpiry() != null ? config.getSessionExpiry().toString() : null),
                new y9.i("agent-mqtt-keepalive-interval", config.getKeepAliveSeconds() != null ? config.getKeepAliveSeconds().toString() : null),
                new y9.i("agent-mqtt-reconnect-initial", "1"),
                new y9.i("agent-mqtt-reconnect-max", config.getReconnectDelay() != null ? config.getReconnectDelay().toString() : null),
                new y9.i("agent-mqtt-qos", config.getQosValue() != null ? config.getQosValue().toString() : null),
                new y9.i("agent-mqtt-client-thumbprint", orEmpty(certInfo != null ? certInfo.getThumbprintValue() : null)),
                new y9.i("agent-mqtt-client-issuer", orEmpty(certInfo != null ? certInfo.getIssuer() : null)),
                new y9.i("agent-mqtt-client-expiration", orEmpty(certInfo != null ? certInfo.getExpiry() : null))
        );
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(f_2 $constructor_marker) {
            this();
        }
    }

    static {
        Logger logger = LoggerFactory.getLogger(AgentPropertiesProvider.class);
        j_2.e(logger, "getLogger(...)");
        log = logger;
    }
}
