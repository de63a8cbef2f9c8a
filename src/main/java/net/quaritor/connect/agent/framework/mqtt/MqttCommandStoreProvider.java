/*
 * Creates MqttCommandStore instances, taking the database from a raw provider that is queried on
 * every get.
 */
package net.quaritor.connect.agent.framework.mqtt;

import javax.inject.Provider;

import net.quaritor.connect.agent.framework.storage.ApplicationDatabase;

public final class MqttCommandStoreProvider implements Provider {
    private final Provider databaseProvider;

    private MqttCommandStoreProvider(Provider databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    public static MqttCommandStoreProvider of(Provider databaseProvider) {
        return new MqttCommandStoreProvider(databaseProvider);
    }

    public static MqttCommandStore create(ApplicationDatabase database) {
        return new MqttCommandStore(database);
    }

    @Override
    public MqttCommandStore get() {
        // Each call fetches the database again and builds a separate store with its own lazily
        // loaded DAO. A provider that yields anything other than an ApplicationDatabase fails here
        // with ClassCastException.
        return create((ApplicationDatabase) databaseProvider.get());
    }
}
