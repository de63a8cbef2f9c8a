/*
 * Supplies ConnectionStateStore instances through a provider singleton created by its holder
 * class.
 */
package net.quaritor.connect.agent.framework.mqtt;

import javax.inject.Provider;

public final class ConnectionStateStoreProvider implements Provider {
    public static ConnectionStateStoreProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static ConnectionStateStore createStore() {
        return new ConnectionStateStore();
    }

    @Override
    public ConnectionStateStore get() {
        return createStore();
    }

    public static final class InstanceHolder {
        static final ConnectionStateStoreProvider INSTANCE = new ConnectionStateStoreProvider();

        private InstanceHolder() {
        }
    }
}
