package net.quaritor.connect.agent.data.mqtt;

import net.quaritor.connect.agent.core.bt.BtCloudClient;
import net.quaritor.connect.agent.core.eventbus.BtEventBus;

import za.u_2;

/**
 * Every get() builds a new orchestrator, resolving all four providers each time.
 */
public final class BtCommandHandlerFactory implements m8.c_2 {
    private final m8.c_2 btAdapterProvider;
    private final m8.c_2 eventBusProvider;
    private final m8.c_2 storeProvider;
    private final m8.c_2 dispatcherProvider;

    private BtCommandHandlerFactory(
        m8.c_2 btAdapterProvider,
        m8.c_2 eventBusProvider,
        m8.c_2 storeProvider,
        m8.c_2 dispatcherProvider
    ) {
        this.btAdapterProvider = btAdapterProvider;
        this.eventBusProvider = eventBusProvider;
        this.storeProvider = storeProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    public static BtCommandHandlerFactory of(
        m8.c_2 btAdapterProvider,
        m8.c_2 eventBusProvider,
        m8.c_2 storeProvider,
        m8.c_2 dispatcherProvider
    ) {
        return new BtCommandHandlerFactory(btAdapterProvider, eventBusProvider, storeProvider, dispatcherProvider);
    }

    public static MqttCommandQueueOrchestrator create(
        BtCloudClient btAdapterProvider,
        BtEventBus eventBusProvider,
        u_2 storeProvider,
        fc.b_2 dispatcherProvider
    ) {
        return new MqttCommandQueueOrchestrator(btAdapterProvider, eventBusProvider, storeProvider, dispatcherProvider);
    }

    @Override
    public MqttCommandQueueOrchestrator get() {
        return create(
            (BtCloudClient) this.btAdapterProvider.get(),
            (BtEventBus) this.eventBusProvider.get(),
            (u_2) this.storeProvider.get(),
            (fc.b_2) this.dispatcherProvider.get()
        );
    }
}
