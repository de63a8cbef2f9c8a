package net.quaritor.connect.agent;

import dagger.MembersInjector;

import dispatchers.DispatcherProvider;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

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
public final class ServiceInjector implements MembersInjector<ConnectAgentService> {
    private final Provider utilProvider;
    private final Provider serviceUnitProvider;
    private final Provider mqttClientProvider;
    private final Provider mqttProvider;
    private final Provider settingsProvider;
    private final Provider btClientProvider;
    private final Provider btProvider;
    private final Provider fcProvider;
    private final Provider eventBusProvider;

    private ServiceInjector(Provider utilProvider,
                            Provider serviceUnitProvider,
                            Provider mqttClientProvider,
                            Provider mqttProvider,
                            Provider settingsProvider,
                            Provider btClientProvider,
                            Provider btProvider,
                            Provider fcProvider,
                            Provider eventBusProvider) {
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

    public static MembersInjector<ConnectAgentService> create(Provider utilProvider,
                                Provider serviceUnitProvider,
                                Provider mqttClientProvider,
                                Provider mqttProvider,
                                Provider settingsProvider,
                                Provider btClientProvider,
                                Provider btProvider,
                                Provider fcProvider,
                                Provider eventBusProvider) {
        return new ServiceInjector(utilProvider, serviceUnitProvider, mqttClientProvider, mqttProvider, settingsProvider, btClientProvider, btProvider, fcProvider, eventBusProvider);
    }

    /**
     * Stores the coroutine scope as appScope; the method name does not match the field.
     */
    public static void injectServiceUnit(ConnectAgentService connectAgentService, CoroutineScope coroutineScope) {
        connectAgentService.appScope = coroutineScope;
    }

    /**
     * Sets bluetoothDeviceManager from a BtPrinterSession.
     */
    public static void injectBtClient(ConnectAgentService connectAgentService, BtPrinterSession zebraBluetoothDeviceManagerInterface) {
        connectAgentService.bluetoothDeviceManager = zebraBluetoothDeviceManagerInterface;
    }

    public static void injectFcSink(ConnectAgentService connectAgentService, DispatcherProvider fcSink) {
        connectAgentService.dispatcherProvider = fcSink;
    }

    public static void injectEventBus(ConnectAgentService connectAgentService, BtEventBus btEventBus) {
        connectAgentService.eventBus = btEventBus;
    }

    public static void injectMqttClient(ConnectAgentService connectAgentService, MqttConfigStore mqttConfigStore) {
        connectAgentService.mqttClientConfigurationRepository = mqttConfigStore;
    }

    public static void injectMqtt(ConnectAgentService connectAgentService, MqttConnection mqttConnection) {
        connectAgentService.mqttClientManager = mqttConnection;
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
        injectServiceUnit(connectAgentService, (CoroutineScope) serviceUnitProvider.get());
        injectMqtt(connectAgentService, (MqttConnection) mqttClientProvider.get());
        injectMqttClient(connectAgentService, (MqttConfigStore) mqttProvider.get());
        injectSettings(connectAgentService, (ConnectionSettings) settingsProvider.get());
        injectBt(connectAgentService, (BtPrinterApi) btClientProvider.get());
        injectBtClient(connectAgentService, (BtPrinterSession) btProvider.get());
        injectFcSink(connectAgentService, (DispatcherProvider) fcProvider.get());
        injectEventBus(connectAgentService, (BtEventBus) eventBusProvider.get());
    }
}
