package app.restrictions;

import android.content.Context;

import m8.c_2;

/**
 * Provider that creates a new AgentSettingsStore from the supplied Context on each get().
 */
public final class MqttConfigRepositoryFactory implements c_2 {
    private final c_2 contextProvider;

    private MqttConfigRepositoryFactory(c_2 $contextProvider) {
        this.contextProvider = $contextProvider;
    }

    public static MqttConfigRepositoryFactory create(c_2 $contextProvider) {
        return new MqttConfigRepositoryFactory($contextProvider);
    }

    public static AgentSettingsStore newInstance(Context context) {
        return new AgentSettingsStore(context);
    }

    @Override
    public AgentSettingsStore get() {
        return newInstance((Context) contextProvider.get());
    }
}
