/*
 * Builds AgentAndroidUtilsImpl for dependency injection. The of method stores three providers, and
 * each call to get pulls a context, a scope and a dispatcher provider from them and hands them to
 * create. create constructs a new instance on every call and can also be used directly when the
 * three values are already at hand.
 */
package net.quaritor.connect.agent.framework.util;

import android.content.Context;

import dispatchers.DispatcherProvider;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * With raw Provider types, the element types go unchecked until get casts them.
 */
public final class ProviderFactory implements Provider {
    private final Provider contextProvider;

    private final Provider scopeProvider;

    private final Provider dispatcherProviderProvider;

    private ProviderFactory(Provider contextProvider, Provider scopeProvider, Provider dispatcherProviderProvider) {
        this.contextProvider = contextProvider;
        this.scopeProvider = scopeProvider;
        this.dispatcherProviderProvider  = dispatcherProviderProvider;
    }

    @Override
    public AgentAndroidUtilsImpl get() {
        // The casts require the providers to yield a Context, a CoroutineScope and a
        // DispatcherProvider in this order; anything else fails here with ClassCastException.
        return create((Context)contextProvider.get(),
                (CoroutineScope)scopeProvider.get(),
                (DispatcherProvider)dispatcherProviderProvider.get());
    }

    public static ProviderFactory of(Provider contextProvider, Provider scopeProvider, Provider dispatcherProviderProvider) {
        return new ProviderFactory(contextProvider, scopeProvider, dispatcherProviderProvider);
    }

    public static AgentAndroidUtilsImpl create(Context context, CoroutineScope appScope, DispatcherProvider dispatcherProvider) {
        return new AgentAndroidUtilsImpl(context, appScope, dispatcherProvider);
    }
}
