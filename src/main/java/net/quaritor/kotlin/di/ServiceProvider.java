/*
 * Dagger-style factory for the dispatcher provider: the shared factory comes from a holder class
 * loaded on first getInstance(), and provide() delegates to AppModule and fails if the module
 * returns null.
 */
package net.quaritor.kotlin.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dispatchers.DispatcherProvider;

/**
 * Provider for the DispatcherProvider; every get() asks the module for a new instance.
 */
public final class ServiceProvider implements Factory<DispatcherProvider> {

    public static final class InstanceHolder {
        static final ServiceProvider INSTANCE = new ServiceProvider();

        private InstanceHolder() {
        }
    }

    public static ServiceProvider getInstance() {
        return ServiceProvider.InstanceHolder.INSTANCE;
    }

    public static DispatcherProvider provide() {
        DispatcherProvider dispatcherProvider = AppModule.INSTANCE.provideDispatcherProvider();
        // Throws instead of handing a null dependency to the graph.
        Preconditions.checkNotNullFromProvides(dispatcherProvider);
        return dispatcherProvider;
    }

    @Override
    public DispatcherProvider get() {
        return provide();
    }
}
