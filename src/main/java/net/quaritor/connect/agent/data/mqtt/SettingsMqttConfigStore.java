/*
 * Implements MqttConfigStore on PrinterConnection, which holds two sets of MQTT fields: the active
 * ones and a pending set. The active configuration is cached in a MutableStateFlow that is built
 * on first use by getConfig, getClientId, getConfigFlow or setConfig. Building it first moves any
 * pending fields into the active ones, then reads the active fields into an
 * MqttClientConfiguration. setPendingConfig writes only the pending fields and leaves an already
 * built state unchanged. setConfig writes the active fields and publishes the new value to the
 * flow. Every MqttConfigStore method locks the instance monitor.
 */
package net.quaritor.connect.agent.data.mqtt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import java.util.UUID;

import javax.inject.Inject;

import net.quaritor.connect.agent.core.mqtt.MqttClientConfiguration;
import net.quaritor.connect.agent.core.mqtt.MqttConfigStore;
import net.quaritor.connect.agent.core.mqtt.MqttDefaults;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import storage.PrinterConnection;

import utils.AgentAndroidUtils;

/**
 * Keeps MQTT config in printer storage. Pending config is only copied into the active config when
 * the lazy config state is first built.
 */
public final class SettingsMqttConfigStore implements MqttConfigStore {
    private static final Logger LOG = LoggerFactory.getLogger(SettingsMqttConfigStore.class);

    /**
     * Put in front of the Android ID, or of a random UUID, when a client id is generated.
     */
    public static final String CLIENT_ID_PREFIX = "CAA";

    public static final Companion Companion = new Companion(null);

    private final PrinterConnection settingsStorage;
    private final AgentAndroidUtils agentAndroidUtils;
    // Holds the current configuration, built on first access
    private final Lazy<MutableStateFlow<MqttClientConfiguration>> lazyConfigState;

    @Inject
    public SettingsMqttConfigStore(
        PrinterConnection settingsStorage,
        AgentAndroidUtils agentAndroidUtils
    ) {
        this.settingsStorage = settingsStorage;
        this.agentAndroidUtils = agentAndroidUtils;

        // LazyKt.lazy initializes under a lock, so the state is built at most once per instance.
        // If building throws, the next access tries again.
        this.lazyConfigState = LazyKt.lazy(() -> createConfigState(this));
    }

    /**
     * Runs only from the lazy initializer. applyPendingConfig must come first so that the fields
     * read below already hold any pending values. Integer intervals are widened to Long and null
     * stays null. No defaults are filled in here, unlike getPendingConfig.
     */
    private synchronized MqttClientConfiguration buildClientConfig() {
        applyPendingConfig();
        Integer reconnectInterval;
        Integer sessionExpiry;
        MqttClientConfiguration config = new MqttClientConfiguration(
            getOrCreateClientId(),
            settingsStorage.getMqttServerHost(),
            settingsStorage.getMqttServerPort(),
            settingsStorage.getMqttQos(),
            settingsStorage.isMqttTlsConnection(),
            settingsStorage.getMqttKeepAlive(),
            (reconnectInterval = settingsStorage.getMqttReconnectInterval()) != null ? Long.valueOf(reconnectInterval.intValue()) : null,
            (sessionExpiry = settingsStorage.getMqttSessionExpiryInterval()) != null ? Long.valueOf(sessionExpiry.intValue()) : null,
            settingsStorage.getMqttTenantId(),
            settingsStorage.getMqttClientLogin(),
            settingsStorage.getMqttClientPassword(),
            settingsStorage.getMqttClientCert(),
            settingsStorage.getMqttClientCertKey()
        );
        LOG.debug("Created Mqtt client config: {}", config);
        return config;
    }

    private static MutableStateFlow<MqttClientConfiguration> createConfigState(SettingsMqttConfigStore store) {
        return StateFlowKt.MutableStateFlow(store.buildClientConfig());
    }

    /**
     * Example: Android ID "abc" gives "CAAabc". With an empty Android ID a random UUID is used, so
     * the result is new on each call; it stays stable only because getOrCreateClientId persists
     * it.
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

    private MutableStateFlow<MqttClientConfiguration> getConfigState() {
        return this.lazyConfigState.getValue();
    }

    /**
     * Returns the persisted client id, or generates and persists one when storage holds null or an
     * empty string, so later calls reuse it. This writes to storage as a side effect, also when it
     * is reached through getPendingConfig.
     */
    private String getOrCreateClientId() {
        String clientId = this.settingsStorage.getMqttClientId();
        if (clientId == null || clientId.length() == 0) {
            LOG.debug("Client Id not found in storage, generating new one");
            clientId = generateClientId();
            this.settingsStorage.setMqttClientId(clientId);
            LOG.debug("New client id: {} stored in storage", clientId);
        } else {
            return clientId;
        }
        return clientId;
    }

    /**
     * Host, port, TLS, keep-alive, the two intervals and QoS are written only when non-null;
     * otherwise the stored value is kept. Tenant, login, password and certificate fields are
     * passed on even when null.
     */
    private void storeClientConfig(MqttClientConfiguration config) {
        LOG.debug("Storing new Mqtt Client config to settings storage: {}", config);
        this.settingsStorage.setMqttClientId(config.getAgentClientId());
        String host = config.getServerHost();
        if (host != null) {
            this.settingsStorage.setMqttServerHost(host);
        }
        Number port = config.getServerPort();
        if (port != null) {
            this.settingsStorage.setMqttServerPort(port.intValue());
        }
        Boolean useTls = config.isTls();
        if (useTls != null) {
            this.settingsStorage.setMqttTlsConnection(useTls.booleanValue());
        }
        Number keepAlive = config.getKeepAliveInSeconds();
        if (keepAlive != null) {
            this.settingsStorage.setMqttKeepAlive(keepAlive.intValue());
        }
        Number reconnect = config.getReconnectIntervalInSeconds();
        if (reconnect != null) {
            // Values beyond the int range saturate instead of wrapping.
            this.settingsStorage.setMqttReconnectInterval(LongToIntConverter.toIntClamped(reconnect.longValue()));
        }
        Number sessionExpiry = config.getSessionExpiryIntervalInSeconds();
        if (sessionExpiry != null) {
            this.settingsStorage.setMqttSessionExpiryInterval(LongToIntConverter.toIntClamped(sessionExpiry.longValue()));
        }
        Number qos = config.getQos();
        if (qos != null) {
            this.settingsStorage.setMqttQos(qos.intValue());
        }
        this.settingsStorage.setMqttTenantId(config.getTenantId());
        this.settingsStorage.setMqttClientLogin(config.getClientLogin());
        this.settingsStorage.setMqttClientPassword(config.getClientPassword());
        this.settingsStorage.setMqttClientCert(config.getClientCert());
        this.settingsStorage.setMqttClientCertKey(config.getClientCertKey());
    }

    /**
     * Stores the pending set before clearing it, so an exception while storing leaves the pending
     * set for the next build. getPendingConfig fills in defaults, so an unset pending QoS,
     * keep-alive or interval overwrites the active value with its MqttDefaults value.
     */
    private void applyPendingConfig() {
        LOG.debug("Checking for pending MQTT settings");
        MqttClientConfiguration pendingConfig = getPendingConfig();
        if (pendingConfig != null) {
            LOG.debug("Updating stored MQTT settings from pending settings");
            storeClientConfig(pendingConfig);
            this.settingsStorage.clearPendingMqttSettings();
        }
    }

    /**
     * If host or port is missing, this logs and writes nothing, since getPendingConfig would read
     * such a set as absent. Other unset fields get defaults: keep-alive 480, reconnect 120,
     * session expiry 3600, QoS 1. The client id is not stored in the pending set.
     */
    private void storePendingConfig(MqttClientConfiguration config) {
        LOG.debug("Storing new pending Mqtt Client config to settings storage: {}", config);
        String host = config.getServerHost();
        if (host == null) {
            LOG.error("Unable to update pending MQTT config in storage: Server host is missing");
            return;
        }
        Integer port = config.getServerPort();
        if (port == null) {
            LOG.error("Unable to update pending MQTT config in storage: Server port is missing");
            return;
        }
        this.settingsStorage.setPendingMqttServerHost(host);
        this.settingsStorage.setPendingMqttServerPort(port.intValue());
        // Null and TRUE both map to true; only an explicit FALSE disables TLS.
        this.settingsStorage.setPendingMqttTlsConnection(!Boolean.FALSE.equals(config.isTls()));
        Integer keepAliveSeconds = config.getKeepAliveInSeconds();
        this.settingsStorage.setPendingMqttKeepAlive(keepAliveSeconds != null ? keepAliveSeconds.intValue() : MqttDefaults.DEFAULT_KEEP_ALIVE_SECONDS);
        Long reconnectDelay = config.getReconnectIntervalInSeconds();
        this.settingsStorage.setPendingMqttReconnectInterval(LongToIntConverter.toIntClamped(reconnectDelay != null ? reconnectDelay.longValue() : MqttDefaults.DEFAULT_RETRY_DELAY_SECONDS));
        Long sessionExpiry = config.getSessionExpiryIntervalInSeconds();
        this.settingsStorage.setPendingMqttSessionExpiryInterval(LongToIntConverter.toIntClamped(sessionExpiry != null ? sessionExpiry.longValue() : MqttDefaults.DEFAULT_EXPIRY_SECONDS));
        Integer qosValue = config.getQos();
        this.settingsStorage.setPendingMqttQos(qosValue != null ? qosValue.intValue() : MqttDefaults.DEFAULT_QOS);
        this.settingsStorage.setPendingMqttTenantId(config.getTenantId());
        this.settingsStorage.setPendingMqttClientLogin(config.getClientLogin());
        this.settingsStorage.setPendingMqttClientPassword(config.getClientPassword());
        this.settingsStorage.setPendingMqttClientCert(config.getClientCert());
        this.settingsStorage.setPendingMqttClientCertKey(config.getClientCertKey());
    }

    /**
     * The first call builds the state, which may apply pending fields to the active ones and clear
     * them.
     */
    @Override
    public synchronized MqttClientConfiguration getConfig() {
        return getConfigState().getValue();
    }

    /**
     * Reads the id from the cached config rather than from storage, so it matches the config that
     * was last built or set.
     */
    @Override
    public synchronized String getClientId() {
        return getConfigState().getValue().getAgentClientId();
    }

    /**
     * Missing QoS, keep-alive, reconnect and session-expiry values fall back to MqttDefaults; for
     * example, a null pending QoS yields 1. The client id comes from the active storage and is
     * created there if absent.
     */
    @Override
    public MqttClientConfiguration getPendingConfig() {
        synchronized (this) {
            String serverHost = this.settingsStorage.getPendingMqttServerHost();
            Integer serverPort = this.settingsStorage.getPendingMqttServerPort();
            if (serverHost == null || StringsKt.isBlank(serverHost) || serverPort == null) {
                LOG.debug("Stored pending config was not found");
                return null;
            }
            Integer qos;
            Integer keepAlive;
            Integer reconnectInterval;
            Integer sessionExpiry;
            return new MqttClientConfiguration(getOrCreateClientId(), serverHost, serverPort,
                    (qos = this.settingsStorage.getPendingMqttQos()) != null ? qos.intValue() : MqttDefaults.DEFAULT_QOS,
                    this.settingsStorage.isPendingMqttTlsConnection(),
                    (keepAlive = this.settingsStorage.getPendingMqttKeepAlive()) != null ? keepAlive.intValue() : MqttDefaults.DEFAULT_KEEP_ALIVE_SECONDS,
                    (reconnectInterval = this.settingsStorage.getPendingMqttReconnectInterval()) != null ? (long) reconnectInterval.intValue() : MqttDefaults.DEFAULT_RETRY_DELAY_SECONDS,
                    (sessionExpiry = this.settingsStorage.getPendingMqttSessionExpiryInterval()) != null ? (long) sessionExpiry.intValue() : MqttDefaults.DEFAULT_EXPIRY_SECONDS,
                    this.settingsStorage.getPendingMqttTenantId(), this.settingsStorage.getPendingMqttClientLogin(), this.settingsStorage.getPendingMqttClientPassword(), this.settingsStorage.getPendingMqttClientCert(), this.settingsStorage.getPendingMqttClientCertKey());
        }
    }

    /**
     * The cached state and flow of this instance are not updated; pending values reach the active
     * fields only when a config state is next built.
     */
    @Override
    public synchronized void setPendingConfig(MqttClientConfiguration config) {
        storePendingConfig(config);
    }

    /**
     * Storage is written before the flow is updated, so it already holds the values when observers
     * receive them. If the state is not built yet, building it here runs applyPendingConfig after
     * this store, and the flow value is then replaced by config.
     */
    @Override
    public synchronized void setConfig(MqttClientConfiguration config) {
        storeClientConfig(config);
        // Publish the new config to the flow's observers
        getConfigState().setValue(config);
    }

    // Synchronized like the other getters, so the monitor is always taken before the lazy lock.
    @Override
    public synchronized Flow<MqttClientConfiguration> getConfigFlow() {
        // The MutableStateFlow is exposed as a plain Flow; as a StateFlow it gives each new
        // collector the current config first.
        return getConfigState();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
