package net.quaritor.connect.agent;

import android.content.Context;

import net.quaritor.connect.agent.core.eventbus.BtEventBus;
import net.quaritor.connect.agent.core.mqtt.MqttConfigStore;
import net.quaritor.connect.agent.core.mqtt.MqttConnection;

/**
 * Builds a new MainViewModel.ViewModelFactory on every get(), drawing each dependency from its
 * provider.
 */
public final class ViewModelFactoryProvider implements m8.c_2 {
    private final m8.c_2 contextProvider;
    private final m8.c_2 mqttClientProvider;
    private final m8.c_2 mqttProvider;
    private final m8.c_2 utilProvider;
    private final m8.c_2 eventBusSourceProvider;
    private final m8.c_2 eventBusProvider;
    private final m8.c_2 fcProvider;

    private ViewModelFactoryProvider(m8.c_2 contextProvider,
                                    m8.c_2 mqttClientProvider,
                                    m8.c_2 mqttProvider,
                                    m8.c_2 utilProvider,
                                    m8.c_2 eventBusSourceProvider,
                                    m8.c_2 eventBusProvider,
                                    m8.c_2 fcProvider) {
        this.contextProvider = contextProvider;
        this.mqttClientProvider = mqttClientProvider;
        this.mqttProvider = mqttProvider;
        this.utilProvider = utilProvider;
        this.eventBusSourceProvider = eventBusSourceProvider;
        this.eventBusProvider = eventBusProvider;
        this.fcProvider = fcProvider;
    }

    public static ViewModelFactoryProvider create(m8.c_2 contextProvider,
                                                  m8.c_2 mqttClientProvider,
                                                  m8.c_2 mqttProvider,
                                                  m8.c_2 utilProvider,
                                                  m8.c_2 eventBusSourceProvider,
                                                  m8.c_2 eventBusProvider,
                                                  m8.c_2 fcProvider) {
        return new ViewModelFactoryProvider(contextProvider, mqttClientProvider, mqttProvider, utilProvider, eventBusSourceProvider, eventBusProvider, fcProvider);
    }

    public static MainViewModel.ViewModelFactory newInstance(Context context,
                                                             MqttConnection mqttConnection,
                                                             MqttConfigStore mqttConfigStore,
                                                             sb.a_2 provisioningService,
                                                             vb.b_2 printerEventsFlow,
                                                             BtEventBus eventBus,
                                                             fc.b_2 fcSink) {
        return new MainViewModel.ViewModelFactory(context, mqttConnection, mqttConfigStore, provisioningService, printerEventsFlow, eventBus, fcSink);
    }

    @Override
    public MainViewModel.ViewModelFactory get() {
        // Names do not match types: utilProvider supplies sb.a_2, eventBusSourceProvider supplies
        // vb.b_2, mqttClientProvider the connection and mqttProvider the config store.
        return newInstance((Context) contextProvider.get(), (MqttConnection) mqttClientProvider.get(), (MqttConfigStore) mqttProvider.get(), (sb.a_2) utilProvider.get(), (vb.b_2) eventBusSourceProvider.get(), (BtEventBus) eventBusProvider.get(), (fc.b_2) fcProvider.get());
    }
}
