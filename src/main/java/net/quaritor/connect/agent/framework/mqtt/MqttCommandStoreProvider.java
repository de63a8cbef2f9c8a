package net.quaritor.connect.agent.framework.mqtt;

import net.quaritor.connect.agent.framework.storage.ApplicationDatabase;

/**
 * Gives a new MqttCommandStore on every get(), each backed by the current database.
 */
public final class MqttCommandStoreProvider implements m8.c_2 {
    private final m8.c_2 databaseProvider;

    private MqttCommandStoreProvider(m8.c_2 databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    public static MqttCommandStoreProvider of(m8.c_2 databaseProvider) {
        return new MqttCommandStoreProvider(databaseProvider);
    }

    public static MqttCommandStore create(ApplicationDatabase database) {
        return new MqttCommandStore(database);
    }

    @Override
    public MqttCommandStore get() {
        return create((ApplicationDatabase) databaseProvider.get());
    }
}
