package net.quaritor.connect.agent.data.mqtt;

import cb.g0_2;
import cb.m0_2;
import cb.w0_2;

import java.util.UUID;

import javax.inject.Inject;

import net.quaritor.connect.agent.core.mqtt.MqttClientConfiguration;
import net.quaritor.connect.agent.core.mqtt.MqttConfigStore;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import storage.PrinterConnection;

import util.AgentAndroidUtils;

/**
 * Keeps MQTT config in printer storage. Pending config is only copied into the active config when
 * the lazy client is first built.
 */
public final class SettingsMqttConfigStore implements MqttConfigStore {
    private static final Logger LOG = LoggerFactory.getLogger(SettingsMqttConfigStore.class);

    public static final String CLIENT_ID_PREFIX = "CAA";

    public static final Companion Companion = new Companion(null);

    private final PrinterConnection settingsStorage;
    private final AgentAndroidUtils agentAndroidUtils;
    // Holds the current configuration, built on first access
    private final y9.f_2 lazyClient;

    @Inject
    public SettingsMqttConfigStore(
        PrinterConnection settingsStorage,
        AgentAndroidUtils agentAndroidUtils
    ) {
        this.settingsStorage = settingsStorage;
        this.agentAndroidUtils = agentAndroidUtils;

        // The config is built only on first access, so pending settings are applied then and not
        // again during the life of this store.
        this.lazyClient = x1.e_2.u(() -> createClient(this));
    }

    /**
     * Applies pending settings first so that the config built here already includes them. Stored
     * int seconds are widened to long.
     */
    private synchronized MqttClientConfiguration buildClientConfig() {
        applyPendingConfig();
        Integer reconnectInterval;
        Integer sessionExpiry;
        MqttClientConfiguration rootConfig = new MqttClientConfiguration(
            getOrCreateClientId(),
            settingsStorage.getServerHost(),
            settingsStorage.getServerPort(),
            settingsStorage.getQos(),
            settingsStorage.isTls(),
            settingsStorage.getKeepAliveSeconds(),
            (reconnectInterval = settingsStorage.getReconnectIntervalSeconds()) != null ? Long.valueOf(reconnectInterval.intValue()) : null,
            (sessionExpiry = settingsStorage.getSessionExpirySeconds()) != null ? Long.valueOf(sessionExpiry.intValue()) : null,
            settingsStorage.getTenantId(),
            settingsStorage.getLogin(),
            settingsStorage.getPassword(),
            settingsStorage.getClientCert(),
            settingsStorage.getClientCertKey()
        );
        LOG.debug("Created Mqtt client config: {}", rootConfig);
        return rootConfig;
    }

    private static g0_2 createClient(SettingsMqttConfigStore settingsMqttConfigStore) {
        return m0_2.c(settingsMqttConfigStore.buildClientConfig());
    }

    /**
     * An empty Android ID falls back to a random UUID, so the ID then differs each time it is
     * generated; storing it is what keeps it the same afterwards.
     */
    private String generateClientId() {
        String androidId = this.agentAndroidUtils.getAndroidId();
        Object idSuffix = androidId;
        if (androidId.length() == 0) {
            LOG.error("Failed to get Android ID, falling back to a random value");
            idSuffix = UUID.randomUUID();
        }
        return CLIENT_ID_PREFIX + idSuffix;
    }

    private g0_2 getLazyClient() {
        return (g0_2) this.lazyClient.getValue();
    }

    /**
     * A generated ID is written to storage at once, so later calls return the same value.
     */
    private String getOrCreateClientId() {
        String clientId = this.settingsStorage.getClientId();
        if (clientId == null || clientId.length() == 0) {
            LOG.debug("Client Id not found in storage, generating new one");
            clientId = generateClientId();
            this.settingsStorage.setClientId(clientId);
            LOG.debug("New client id: {} stored in storage", clientId);
        } else {
            return clientId;
        }
        return clientId;
    }

    /**
     * Optional values that are null keep what storage already holds. Tenant, login and secrets are
     * always written, even when null.
     */
    private void storeClientConfig(MqttClientConfiguration config) {
        LOG.debug("Storing new Mqtt Client config to settings storage: {}", config);
        this.settingsStorage.setClientId(config.getClientId());
        String host = config.getHost();
        if (host != null) {
            this.settingsStorage.setServerHost(host);
        }
        Number port = config.getServerPort();
        if (port != null) {
            this.settingsStorage.setServerPort(port.intValue());
        }
        Boolean use_tls = config.isTls();
        if (use_tls != null) {
            this.settingsStorage.setTls(use_tls.booleanValue());
        }
        Number keep_alive = config.getKeepAliveSeconds();
        if (keep_alive != null) {
            this.settingsStorage.setKeepAliveSeconds(keep_alive.intValue());
        }
        Number reconnect = config.getReconnectDelay();
        if (reconnect != null) {
            // Long delays are clamped to the int range before storing; for example 3000000000
            // becomes 2147483647.
            this.settingsStorage.setReconnectIntervalSeconds(LongToIntConverter.toIntClamped(reconnect.longValue()));
        }
        Number sessionExpiry = config.getSessionExpiry();
        if (sessionExpiry != null) {
            this.settingsStorage.setSessionExpirySeconds(LongToIntConverter.toIntClamped(sessionExpiry.longValue()));
        }
        Number qos = config.getQosValue();
        if (qos != null) {
            this.settingsStorage.setQos(qos.intValue());
        }
        this.settingsStorage.setTenantId(config.getTenantIdValue());
        this.settingsStorage.setLogin(config.getLogin());
        this.settingsStorage.setPassword(config.getClientPasswordChars());
        this.settingsStorage.setClientCert(config.getClientCertificate());
        this.settingsStorage.setClientCertKey(config.getClientCertKeyChars());
    }

    private void applyPendingConfig() {
        LOG.debug("Checking for pending MQTT settings");
        MqttClientConfiguration pendingConfig = getPendingConfig();
        if (pendingConfig != null) {
            LOG.debug("Updating stored MQTT settings from pending settings");
            storeClientConfig(pendingConfig);
            // Clears the pending values after applying them, so they cannot be applied twice.
            this.settingsStorage.clearPending();
        }
    }

    /**
     * Without a host and port nothing is stored. Other missing values take defaults; TLS is on
     * unless it is set to false.
     */
    private void storePendingConfig(MqttClientConfiguration config) {
        LOG.debug("Storing new pending Mqtt Client config to settings storage: {}", config);
        String host = config.getHost();
        if (host == null) {
            LOG.error("Unable to update pending MQTT config in storage: Server host is missing");
            return;
        }
        Integer port = config.getServerPort();
        if (port == null) {
            LOG.error("Unable to update pending MQTT config in storage: Server port is missing");
            return;
        }
        this.settingsStorage.setPendingServerHost(host);
        this.settingsStorage.setPendingServerPort(port.intValue());
        this.settingsStorage.setPendingTls(!Boolean.FALSE.equals(config.isTls()));
        Integer keepAliveSeconds = config.getKeepAliveSeconds();
        // These defaults match MqttDefaults: 480 keep-alive, 120 retry, 3600 expiry, QoS 1.
        this.settingsStorage.setPendingKeepAliveSeconds(keepAliveSeconds != null ? keepAliveSeconds.intValue() : 480);
        Long reconnectDelay = config.getReconnectDelay();
        this.settingsStorage.setPendingReconnectIntervalSeconds(LongToIntConverter.toIntClamped(reconnectDelay != null ? reconnectDelay.longValue() : 120L));
        Long sessionExpiry = config.getSessionExpiry();
        this.settingsStorage.setPendingSessionExpirySeconds(LongToIntConverter.toIntClamped(sessionExpiry != null ? sessionExpiry.longValue() : 3600L));
        Integer qosValue = config.getQosValue();
        this.settingsStorage.setPendingQos(qosValue != null ? qosValue.intValue() : 1);
        this.settingsStorage.setPendingTenantId(config.getTenantIdValue());
        this.settingsStorage.setPendingLogin(config.getLogin());
        this.settingsStorage.setPendingPassword(config.getClientPasswordChars());
        this.settingsStorage.setPendingClientCert(config.getClientCertificate());
        this.settingsStorage.setPendingClientCertKey(config.getClientCertKeyChars());
    }

    @Override
    public synchronized MqttClientConfiguration getConfig() {
        return (MqttClientConfiguration) ((w0_2) getLazyClient()).getValue();
    }

    @Override
    public synchronized String getClientId() {
        return ((MqttClientConfiguration) ((w0_2) getLazyClient()).getValue()).getClientId();
    }

    /**
     * A blank host or a missing port means there is no pending config. Calling this may create and
     * store a client ID.
     */
    @Override
    public MqttClientConfiguration getPendingConfig() {
        synchronized (this) {
            String serverHost = this.settingsStorage.getPendingServerHost();
            Integer serverPort = this.settingsStorage.getPendingServerPort();
            if (serverHost == null || wa.k_2.t0(serverHost) || serverPort == null) {
                LOG.debug("Stored pending config was not found");
                return null;
            }
            Integer qos;
            Integer keepAlive;
            Integer reconnectInterval;
            Integer sessionExpiry;
            return new MqttClientConfiguration(getOrCreateClientId(), serverHost, serverPort,
                    (qos = this.settingsStorage.getPendingQos()) != null ? qos.intValue() : 1,
                    this.settingsStorage.isPendingTls(),
                    (keepAlive = this.settingsStorage.getPendingKeepAliveSeconds()) != null ? keepAlive.intValue() : 480,
                    (reconnectInterval = this.settingsStorage.getPendingReconnectIntervalSeconds()) != null ? (long) reconnectInterval.intValue() : 120L,
                    (sessionExpiry = this.settingsStorage.getPendingSessionExpirySeconds()) != null ? (long) sessionExpiry.intValue() : 3600L,
                    this.settingsStorage.getPendingTenantId(), this.settingsStorage.getPendingLogin(), this.settingsStorage.getPendingPassword(), this.settingsStorage.getPendingClientCert(), this.settingsStorage.getPendingClientCertKey());
        }
    }

    @Override
    public synchronized void setPendingConfig(MqttClientConfiguration config) {
        storePendingConfig(config);
    }

    /**
     * Storage is written before observers are notified, so they never see a config that has not
     * been persisted.
     */
    @Override
    public synchronized void setConfig(MqttClientConfiguration config) {
        storeClientConfig(config);
        // Publish the new config to the flow's observers
        w0_2 stateFlow = (w0_2) getLazyClient();
        stateFlow.j(null, config);
    }

    @Override
    public cb.f_2 getConfigFlow() {
        return getLazyClient();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(oa.f_2 marker) {
            this();
        }
    }
}
