/*
 * Supplies MqttCommandsRepositoryImpl instances through the javax.inject Provider contract. of()
 * captures seven dependency providers, one for each repository constructor argument. Each get()
 * call reads every provider, casts the results to CommandStorage, MqttCommandQueue,
 * CommandHandler, CommandFilter, BtEventBus, CoroutineScope and DispatcherProvider, and forwards
 * them to create(), which constructs a new repository. Whether repositories share dependencies
 * depends on what each provider returns, not on this class.
 */
package net.quaritor.connect.agent.data.mqtt;

import net.quaritor.connect.agent.core.eventbus.BtEventBus;
import net.quaritor.connect.agent.core.mqtt.CommandFilter;
import net.quaritor.connect.agent.core.mqtt.CommandHandler;
import net.quaritor.connect.agent.core.mqtt.MqttCommandQueue;

import dispatchers.DispatcherProvider;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import storage.CommandStorage;

public final class CommandProcessorFactory implements Provider {
    private final Provider storageProvider;
    private final Provider queueProvider;
    private final Provider handlerProvider;
    private final Provider filterProvider;
    private final Provider eventBusProvider;
    private final Provider appScopeProvider;
    private final Provider dispatcherProvider;

    /**
     * Private, so instances come only through of(), which passes the providers in this same order.
     */
    private CommandProcessorFactory(
        Provider storageProvider,
        Provider queueProvider,
        Provider handlerProvider,
        Provider filterProvider,
        Provider eventBusProvider,
        Provider appScopeProvider,
        Provider dispatcherProvider
    ) {
        this.storageProvider = storageProvider;
        this.queueProvider = queueProvider;
        this.handlerProvider = handlerProvider;
        this.filterProvider = filterProvider;
        this.eventBusProvider = eventBusProvider;
        this.appScopeProvider = appScopeProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    public static CommandProcessorFactory of(
        Provider storageProvider,
        Provider queueProvider,
        Provider handlerProvider,
        Provider filterProvider,
        Provider eventBusProvider,
        Provider appScopeProvider,
        Provider dispatcherProvider
    ) {
        return new CommandProcessorFactory(
            storageProvider,
            queueProvider,
            handlerProvider,
            filterProvider,
            eventBusProvider,
            appScopeProvider,
            dispatcherProvider
        );
    }

    /**
     * Direct construction path for callers that already hold the dependencies; the parameters go
     * to the repository constructor in the same order.
     */
    public static MqttCommandsRepositoryImpl create(
        CommandStorage storage,
        MqttCommandQueue commandQueue,
        CommandHandler commandHandler,
        CommandFilter commandFilter,
        BtEventBus eventBus,
        CoroutineScope appScope,
        DispatcherProvider dispatcherProvider
    ) {
        return new MqttCommandsRepositoryImpl(
            storage,
            commandQueue,
            commandHandler,
            commandFilter,
            eventBus,
            appScope,
            dispatcherProvider
        );
    }

    @Override
    public MqttCommandsRepositoryImpl get() {
        // Every provider is queried on each get(), so any dependency creation or lookup happens
        // during this call. A provider that returns the wrong type fails with ClassCastException
        // in its cast.
        return create(
            (CommandStorage) this.storageProvider.get(),
            (MqttCommandQueue) this.queueProvider.get(),
            (CommandHandler) this.handlerProvider.get(),
            (CommandFilter) this.filterProvider.get(),
            (BtEventBus) this.eventBusProvider.get(),
            (CoroutineScope) this.appScopeProvider.get(),
            (DispatcherProvider) this.dispatcherProvider.get()
        );
    }
}
