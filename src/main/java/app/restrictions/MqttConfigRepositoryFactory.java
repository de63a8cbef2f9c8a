/*
 * Injection factory that builds a new AgentSettingsStore from the Context supplied by the wrapped
 * Provider each time get() is called.
 */
package app.restrictions;

import android.content.Context;

import javax.inject.Provider;

public final class MqttConfigRepositoryFactory implements Provider {
    private final Provider contextProvider;

    private MqttConfigRepositoryFactory(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static MqttConfigRepositoryFactory create(Provider contextProvider) {
        return new MqttConfigRepositoryFactory(contextProvider);
    }

    public static AgentSettingsStore newInstance(Context context) {
        return new AgentSettingsStore(context);
    }

    @Override
    public AgentSettingsStore get() {
        // The raw Provider result is cast to Context, and a new store is created per call.
        return newInstance((Context) contextProvider.get());
    }
}
