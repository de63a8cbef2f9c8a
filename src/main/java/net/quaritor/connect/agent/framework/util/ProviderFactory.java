package net.quaritor.connect.agent.framework.util;

import android.content.Context;

import coroutines.TaskScope;

import inject.Provider2;

import logging.Logger2;

/**
 * Provider that builds a new AgentAndroidUtilsImpl on every get(), resolving its three
 * dependencies from the injected providers at that moment.
 */
public final class ProviderFactory implements Provider2 {
    private final Provider2 contextProvider;

    private final Provider2 secondProvider;

    private final Provider2 thirdProvider;

    private ProviderFactory(Provider2 contextProvider, Provider2 secondProvider, Provider2 thirdProvider) {
        this.contextProvider = contextProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider  = thirdProvider;
    }

    @Override
    public AgentAndroidUtilsImpl get() {
        // The casts require the providers to yield a Context, a TaskScope and a Logger2 in this
        // order; anything else fails here with ClassCastException.
        return create((Context)contextProvider.get(),
                (TaskScope)secondProvider.get(),
                (Logger2)thirdProvider.get());
    }

    public static ProviderFactory of(Provider2 contextProvider, Provider2 secondProvider, Provider2 logger) {
        return new ProviderFactory(contextProvider, secondProvider, logger);
    }

    public static AgentAndroidUtilsImpl create(Context context, TaskScope coroutineScope, Logger2 logger) {
        return new AgentAndroidUtilsImpl(context, coroutineScope, logger);
    }
}
