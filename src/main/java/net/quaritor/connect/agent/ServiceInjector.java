package net.quaritor.connect.agent;

import za.u_2;

import net.quaritor.connect.agent.core.bt.BtPrinterApi;
import net.quaritor.connect.agent.core.bt.BtPrinterSession;
import net.quaritor.connect.agent.core.eventbus.BtEventBus;
import net.quaritor.connect.agent.core.mqtt.MqttConfigStore;
import net.quaritor.connect.agent.core.mqtt.MqttConnection;
import net.quaritor.connect.agent.core.settings.ConnectionSettings;
import net.quaritor.connect.agent.util.TaskScheduler;

/**
 * Fills nine fields of ConnectAgentService, each from its own provider.
 */
public final class ServiceInjector implements c8.b_2 {
    private final m8.c_2 utilProvider;
    private final m8.c_2 serviceUnitProvider;
    private final m8.c_2 mqttClientProvider;
    private final m8.c_2 mqttProvider;
    private final m8.c_2 settingsProvider;
    private final m8.c_2 btClientProvider;
    private final m8.c_2 btProvider;
    private final m8.c_2 fcProvider;
    private final m8.c_2 eventBusProvider;

    private ServiceInjector(m8.c_2 utilProvider,
                            m8.c_2 serviceUnitProvider,
                            m8.c_2 mqttClientProvider,
                            m8.c_2 mqttProvider,
                            m8.c_2 settingsProvider,
                            m8.c_2 btClientProvider,
                            m8.c_2 btProvider,
                            m8.c_2 fcProvider,
                            m8.c_2 eventBusProvider) {
        this.utilProvider = utilProvider;
        this.serviceUnitProvider = serviceUnitProvider;
        this.mqttClientProvider = mqttClientProvider;
        this.mqttProvider = mqttProvider;
        this.settingsProvider = settingsProvider;
        this.btClientProvider = btClientProvider;
        this.btProvider = btProvider;
        this.fcProvider = fcProvider;
        this.eventBusProvider = eventBusProvider;
    }

    public static c8.b_2 create(m8.c_2 utilProvider,
                                m8.c_2 serviceUnitProvider,
                                m8.c_2 mqttClientProvider,
                                m8.c_2 mqttProvider,
                                m8.c_2 settingsProvider,
                                m8.c_2 btClientProvider,
                                m8.c_2 btProvider,
                                m8.c_2 fcProvider,
                                m8.c_2 eventBusProvider) {
        return new ServiceInjector(utilProvider, serviceUnitProvider, mqttClientProvider, mqttProvider, settingsProvider, btClientProvider, btProvider, fcProvider, eventBusProvider);
    }

    /**
     * Stores the coroutine scope as appScope; the method name does not match the field.
     */
    public static void injectServiceUnit(ConnectAgentService connectAgentService, u_2 coroutineScope) {
        connectAgentService.appScope = coroutineScope;
    }

    /**
     * Sets bluetoothDeviceManager from a BtPrinterSession.
     */
    public static void injectBtClient(ConnectAgentService connectAgentService, BtPrinterSession zebraBluetoothDeviceManagerInterface) {
        connectAgentService.bluetoothDeviceManager = zebraBluetoothDeviceManagerInterface;
    }

    public static void injectFcSink(ConnectAgentService connectAgentService, fc.b_2 fcSink) {
        connectAgentService.dispatcherProvider = fcSink;
    }

    public static void injectEventBus(ConnectAgentService connectAgentService, BtEventBus btEventBus) {
        connectAgentService.eventBus = btEventBus;
    }

    public static void injectMqttClient(ConnectAgentService connectAgentService, MqttConfigStore mqttConfigStore) {
        connectAgentService.mqttClientConfigurationRepository = mqttConfigStore;
    }

    public static void injectMqtt(ConnectAgentService connectAgentService, MqttConnection mqttConnection) {
        connectAgentService.mqttConnection = mqttConnection;
    }

    public static void injectSettings(ConnectAgentService connectAgentService, ConnectionSettings connectionSettings) {
        connectAgentService.settingsRepository = connectionSettings;
    }

    public static void injectUtil(ConnectAgentService connectAgentService, TaskScheduler taskScheduler) {
        connectAgentService.taskScheduler = taskScheduler;
    }

    public static void injectBt(ConnectAgentService connectAgentService, BtPrinterApi btPrinterApi) {
        connectAgentService.zebraBluetoothPrinterManager = btPrinterApi;
    }

    public void inject(Object o) {
        injectMembers((ConnectAgentService) o);
    }

    /**
     * Provider names do not match their targets: mqttClientProvider feeds the MqttConnection and
     * mqttProvider the MqttConfigStore; btClientProvider supplies BtPrinterApi and btProvider
     * BtPrinterSession.
     */
    public void injectMembers(ConnectAgentService connectAgentService) {
        // Each line calls get() once, so the order here is the order in which providers are
        // resolved.
        injectUtil(connectAgentService, (TaskScheduler) utilProvider.get());
        injectServiceUnit(connectAgentService, (u_2) serviceUnitProvider.get());
        injectMqtt(connectAgentService, (MqttConnection) mqttClientProvider.get());
        injectMqttClient(connectAgentService, (MqttConfigStore) mqttProvider.get());
        injectSettings(connectAgentService, (ConnectionSettings) settingsProvider.get());
        injectBt(connectAgentService, (BtPrinterApi) btClientProvider.get());
        injectBtClient(connectAgentService, (BtPrinterSession) btProvider.get());
        injectFcSink(connectAgentService, (fc.b_2) fcProvider.get());
        injectEventBus(connectAgentService, (BtEventBus) eventBusProvider.get());
    }
}
