/*
 * Supplies CommandProcessingResultListenerImpl instances through the javax.inject Provider
 * contract. of() wraps the two dependency providers, and each get() call reads them and passes the
 * values to create(), which builds a new listener every time.
 */
package net.quaritor.connect.agent.core.mqtt;

import dispatchers.DispatcherProvider;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class CommandExecutorFactory implements Provider {
    private final Provider appScopeProvider;
    private final Provider dispatcherProvider;

    private CommandExecutorFactory(
        Provider appScopeProvider,
        Provider dispatcherProvider
    ) {
        this.appScopeProvider = appScopeProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    public static CommandExecutorFactory of(
        Provider appScopeProvider,
        Provider dispatcherProvider
    ) {
        return new CommandExecutorFactory(appScopeProvider, dispatcherProvider);
    }

    public static CommandProcessingResultListenerImpl create(CoroutineScope appScope, DispatcherProvider dispatcherProvider) {
        return new CommandProcessingResultListenerImpl(appScope, dispatcherProvider);
    }

    @Override
    public CommandProcessingResultListenerImpl get() {
        // The raw providers are cast here, so a provider that yields another type fails with
        // ClassCastException at this call rather than at wiring time.
        return create((CoroutineScope) this.appScopeProvider.get(), (DispatcherProvider) this.dispatcherProvider.get());
    }
}
