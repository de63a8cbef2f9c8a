/*
 * Dagger provider that assembles MainViewModel.ViewModelFactory from seven dependencies. Each of
 * seven raw providers supplies one constructor argument. get pulls all of them, casts each one and
 * hands them to newInstance, which calls the factory's constructor. The result has the type that
 * ActivityViewModelInjector writes into MainActivity.
 */
package net.quaritor.connect.agent;

import android.content.Context;

import dagger.internal.Provider;

import dispatchers.DispatcherProvider;

import mcagent.McAgentBindingStatusProvider;

import net.quaritor.connect.agent.core.eventbus.BtEventBus;
import net.quaritor.connect.agent.core.mqtt.MqttConfigStore;
import net.quaritor.connect.agent.core.mqtt.MqttConnection;

import storage.PrinterConnection;

public final class ViewModelFactoryProvider implements Provider {
    /**
     * The fields follow the order of newInstance's parameters, and every value is cast in get.
     */
    private final Provider contextProvider;
    private final Provider mqttClientManagerProvider;
    private final Provider mqttClientConfigurationRepositoryProvider;
    private final Provider mcAgentBindingStatusProviderProvider;
    private final Provider settingsStorageProvider;
    private final Provider eventBusProvider;
    private final Provider dispatcherProviderProvider;

    /**
     * The argument order mirrors newInstance. Swapping two Provider arguments still compiles but
     * fails at the casts in get.
     */
    private ViewModelFactoryProvider(Provider contextProvider,
                                    Provider mqttClientManagerProvider,
                                    Provider mqttClientConfigurationRepositoryProvider,
                                    Provider mcAgentBindingStatusProviderProvider,
                                    Provider settingsStorageProvider,
                                    Provider eventBusProvider,
                                    Provider dispatcherProviderProvider) {
        this.contextProvider = contextProvider;
        this.mqttClientManagerProvider = mqttClientManagerProvider;
        this.mqttClientConfigurationRepositoryProvider = mqttClientConfigurationRepositoryProvider;
        this.mcAgentBindingStatusProviderProvider = mcAgentBindingStatusProviderProvider;
        this.settingsStorageProvider = settingsStorageProvider;
        this.eventBusProvider = eventBusProvider;
        this.dispatcherProviderProvider = dispatcherProviderProvider;
    }

    /**
     * Returns a new provider on every call; nothing is cached.
     */
    public static ViewModelFactoryProvider create(Provider contextProvider,
                                                  Provider mqttClientManagerProvider,
                                                  Provider mqttClientConfigurationRepositoryProvider,
                                                  Provider mcAgentBindingStatusProviderProvider,
                                                  Provider settingsStorageProvider,
                                                  Provider eventBusProvider,
                                                  Provider dispatcherProviderProvider) {
        return new ViewModelFactoryProvider(contextProvider, mqttClientManagerProvider, mqttClientConfigurationRepositoryProvider, mcAgentBindingStatusProviderProvider, settingsStorageProvider, eventBusProvider, dispatcherProviderProvider);
    }

    /**
     * Can be called directly with values already resolved, bypassing the providers; every call
     * builds a new factory.
     */
    public static MainViewModel.ViewModelFactory newInstance(Context context,
                                                             MqttConnection mqttClientManager,
                                                             MqttConfigStore mqttClientConfigurationRepository,
                                                             McAgentBindingStatusProvider mcAgentBindingStatusProvider,
                                                             PrinterConnection settingsStorage,
                                                             BtEventBus eventBus,
                                                             DispatcherProvider dispatcherProvider) {
        return new MainViewModel.ViewModelFactory(context, mqttClientManager, mqttClientConfigurationRepository, mcAgentBindingStatusProvider, settingsStorage, eventBus, dispatcherProvider);
    }

    /**
     * No caching: every get fetches all seven dependencies and builds a new factory. A failing get
     * or cast stops the call before the constructor runs.
     */
    @Override
    public MainViewModel.ViewModelFactory get() {
        // Each provider is named after the argument it supplies: mcAgentBindingStatusProviderProvider
        // supplies McAgentBindingStatusProvider, settingsStorageProvider supplies PrinterConnection,
        // mqttClientManagerProvider the connection and mqttClientConfigurationRepositoryProvider the
        // config store.
        return newInstance((Context) contextProvider.get(), (MqttConnection) mqttClientManagerProvider.get(), (MqttConfigStore) mqttClientConfigurationRepositoryProvider.get(), (McAgentBindingStatusProvider) mcAgentBindingStatusProviderProvider.get(), (PrinterConnection) settingsStorageProvider.get(), (BtEventBus) eventBusProvider.get(), (DispatcherProvider) dispatcherProviderProvider.get());
    }
}
