package net.quaritor.connect.agent.core.mqtt;

import za.u_2;

/**
 * Provider-backed factory; every get() builds a new listener from freshly resolved providers.
 */
public final class CommandExecutorFactory implements m8.c_2 {
    private final m8.c_2 commandProvider;
    private final m8.c_2 dispatcherProvider;

    private CommandExecutorFactory(
        m8.c_2 commandProvider,
        m8.c_2 dispatcherProvider
    ) {
        this.commandProvider = commandProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    public static CommandExecutorFactory of(
        m8.c_2 commandProvider,
        m8.c_2 dispatcherProvider
    ) {
        return new CommandExecutorFactory(commandProvider, dispatcherProvider);
    }

    /**
     * Direct construction path, usable without providers.
     */
    public static CommandProcessingResultListenerImpl create(u_2 commandProvider, fc.b_2 dispatcherProvider) {
        return new CommandProcessingResultListenerImpl(commandProvider, dispatcherProvider);
    }

    /**
     * The raw provider values are cast to the types the listener needs; a provider of the wrong
     * type fails here with a ClassCastException.
     */
    @Override
    public CommandProcessingResultListenerImpl get() {
        return create((u_2) this.commandProvider.get(), (fc.b_2) this.dispatcherProvider.get());
    }
}
