package net.quaritor.connect.agent.data.mqtt;

import net.quaritor.connect.agent.core.eventbus.BtEventBus;
import net.quaritor.connect.agent.core.mqtt.CommandFilter;
import net.quaritor.connect.agent.core.mqtt.CommandHandler;
import net.quaritor.connect.agent.core.mqtt.MqttCommandQueue;

import storage.PrinterSettings;

import za.u_2;

/**
 * Builds a new repository on each get(); provider values are cast, so a provider of the wrong type
 * fails here.
 */
public final class CommandProcessorFactory implements m8.c_2 {
    private final m8.c_2 settingsProvider;
    private final m8.c_2 queueProvider;
    private final m8.c_2 handlerProvider;
    private final m8.c_2 filterProvider;
    private final m8.c_2 eventBusProvider;
    private final m8.c_2 loggerProvider;
    private final m8.c_2 dispatcherProvider;

    private CommandProcessorFactory(
        m8.c_2 settingsProvider,
        m8.c_2 queueProvider,
        m8.c_2 handlerProvider,
        m8.c_2 filterProvider,
        m8.c_2 eventBusProvider,
        m8.c_2 loggerProvider,
        m8.c_2 dispatcherProvider
    ) {
        this.settingsProvider = settingsProvider;
        this.queueProvider = queueProvider;
        this.handlerProvider = handlerProvider;
        this.filterProvider = filterProvider;
        this.eventBusProvider = eventBusProvider;
        this.loggerProvider = loggerProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    public static CommandProcessorFactory of(
        m8.c_2 settingsProvider,
        m8.c_2 queueProvider,
        m8.c_2 handlerProvider,
        m8.c_2 filterProvider,
        m8.c_2 eventBusProvider,
        m8.c_2 loggerProvider,
        m8.c_2 dispatcherProvider
    ) {
        return new CommandProcessorFactory(
            settingsProvider,
            queueProvider,
            handlerProvider,
            filterProvider,
            eventBusProvider,
            loggerProvider,
            dispatcherProvider
        );
    }

    public static MqttCommandsRepositoryImpl create(
        PrinterSettings settingsProvider,
        MqttCommandQueue queueProvider,
        CommandHandler handlerProvider,
        CommandFilter filterProvider,
        BtEventBus eventBusProvider,
        u_2 loggerProvider,
        fc.b_2 dispatcherProvider
    ) {
        return new MqttCommandsRepositoryImpl(
            settingsProvider,
            queueProvider,
            handlerProvider,
            filterProvider,
            eventBusProvider,
            loggerProvider,
            dispatcherProvider
        );
    }

    @Override
    public MqttCommandsRepositoryImpl get() {
        return create(
            (PrinterSettings) this.settingsProvider.get(),
            (MqttCommandQueue) this.queueProvider.get(),
            (CommandHandler) this.handlerProvider.get(),
            (CommandFilter) this.filterProvider.get(),
            (BtEventBus) this.eventBusProvider.get(),
            (u_2) this.loggerProvider.get(),
            (fc.b_2) this.dispatcherProvider.get()
        );
    }
}
