package net.quaritor.kotlin.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dispatchers.DispatcherProvider;

/**
 * Provider for the service; every get() asks the module for a new instance.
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
        DispatcherProvider service = AppModule.INSTANCE.provideService();
        // Checks the module result before it is returned.
        Preconditions.checkNotNullFromProvides(service);
        return service;
    }

    @Override
    public DispatcherProvider get() {
        return provide();
    }
}
