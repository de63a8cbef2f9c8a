package net.quaritor.kotlin.di;

/**
 * Provider for the service; every get() asks the module for a new instance.
 */
public final class ServiceProvider implements m8.c_2 {

    public static final class InstanceHolder {
        static final ServiceProvider INSTANCE = new ServiceProvider();

        private InstanceHolder() {
        }
    }

    public static ServiceProvider getInstance() {
        return ServiceProvider.InstanceHolder.INSTANCE;
    }

    public static fc.b_2 provide() {
        fc.b_2 service = AppModule.INSTANCE.provideService();
        // Checks the module result before it is returned.
        fa.b_2.N(service);
        return service;
    }

    @Override
    public fc.b_2 get() {
        return provide();
    }
}
