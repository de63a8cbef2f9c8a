package net.quaritor.connect.agent.framework.mqtt.payloads;

import agentutils.AgentAndroidUtils;
import injection.Provider2;

/**
 * Builds a new MqttPayloadFactory on every get(), resolving AgentAndroidUtils from the wrapped
 * provider each time.
 */
public final class MqttPayloadFactoryProvider implements Provider2 {
    private final Provider2 agentAndroidUtilsProvider;

    private MqttPayloadFactoryProvider(Provider2 provider) {
        this.agentAndroidUtilsProvider = provider;
    }

    public static MqttPayloadFactoryProvider create(Provider2 provider) {
        return new MqttPayloadFactoryProvider(provider);
    }

    public static MqttPayloadFactory newInstance(AgentAndroidUtils agentAndroidUtils) {
        return new MqttPayloadFactory(agentAndroidUtils);
    }

    @Override
    public MqttPayloadFactory get() {
        return newInstance((AgentAndroidUtils) this.agentAndroidUtilsProvider.get());
    }
}
