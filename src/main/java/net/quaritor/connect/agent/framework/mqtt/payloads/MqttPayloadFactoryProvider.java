/*
 * Hands out a new MqttPayloadFactory on every get call, taking AgentAndroidUtils from the wrapped
 * provider each time.
 */
package net.quaritor.connect.agent.framework.mqtt.payloads;

import utils.AgentAndroidUtils;
import javax.inject.Provider;

public final class MqttPayloadFactoryProvider implements Provider {
    private final Provider agentAndroidUtilsProvider;

    private MqttPayloadFactoryProvider(Provider provider) {
        this.agentAndroidUtilsProvider = provider;
    }

    public static MqttPayloadFactoryProvider create(Provider provider) {
        return new MqttPayloadFactoryProvider(provider);
    }

    public static MqttPayloadFactory newInstance(AgentAndroidUtils agentAndroidUtils) {
        return new MqttPayloadFactory(agentAndroidUtils);
    }

    @Override
    public MqttPayloadFactory get() {
        // The wrapped provider is untyped, so a value of another type fails this cast with
        // ClassCastException.
        return newInstance((AgentAndroidUtils) this.agentAndroidUtilsProvider.get());
    }
}
