/*
 * Supplies MqttCommandQueueOrchestratorImpl instances through the javax.inject Provider contract.
 * of() captures four dependency providers. Each get() reads them, casts the values to
 * BtCloudClient, BtEventBus, CoroutineScope and DispatcherProvider, and passes them to create(),
 * which builds a new orchestrator. create() can also be called directly when the dependencies are
 * already at hand.
 */
package net.quaritor.connect.agent.data.mqtt;

import net.quaritor.connect.agent.core.bt.BtCloudClient;
import net.quaritor.connect.agent.core.eventbus.BtEventBus;

import dispatchers.DispatcherProvider;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class BtCommandHandlerFactory implements Provider {
    /**
     * Yields the BtCloudClient that is passed to the orchestrator as its Bluetooth connection
     * manager.
     */
    private final Provider connectionManagerProvider;
    private final Provider eventBusProvider;
    private final Provider appScopeProvider;
    private final Provider dispatcherProvider;

    private BtCommandHandlerFactory(
        Provider connectionManagerProvider,
        Provider eventBusProvider,
        Provider appScopeProvider,
        Provider dispatcherProvider
    ) {
        this.connectionManagerProvider = connectionManagerProvider;
        this.eventBusProvider = eventBusProvider;
        this.appScopeProvider = appScopeProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    public static BtCommandHandlerFactory of(
        Provider connectionManagerProvider,
        Provider eventBusProvider,
        Provider appScopeProvider,
        Provider dispatcherProvider
    ) {
        return new BtCommandHandlerFactory(connectionManagerProvider, eventBusProvider, appScopeProvider, dispatcherProvider);
    }

    public static MqttCommandQueueOrchestratorImpl create(
        BtCloudClient bluetoothConnectionManager,
        BtEventBus eventBus,
        CoroutineScope appScope,
        DispatcherProvider dispatcherProvider
    ) {
        return new MqttCommandQueueOrchestratorImpl(bluetoothConnectionManager, eventBus, appScope, dispatcherProvider);
    }

    @Override
    public MqttCommandQueueOrchestratorImpl get() {
        // Argument order must match create's parameters. Because the providers are raw types, a
        // mismatched provider only fails here, with ClassCastException.
        return create(
            (BtCloudClient) this.connectionManagerProvider.get(),
            (BtEventBus) this.eventBusProvider.get(),
            (CoroutineScope) this.appScopeProvider.get(),
            (DispatcherProvider) this.dispatcherProvider.get()
        );
    }
}
