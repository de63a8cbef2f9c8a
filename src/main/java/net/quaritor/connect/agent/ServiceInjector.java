/*
 * Dagger members injector for ConnectAgentService that holds one raw provider for each injected
 * field. create wraps the nine providers. injectMembers asks each provider for a value, casts it
 * to the field's type and writes it through a static inject method, in a fixed order. Each static
 * setter can also be called on its own to set one field.
 */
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

public final class ServiceInjector implements MembersInjector<ConnectAgentService> {
    /**
     * The Provider fields are raw, so the type of each value is only checked by the casts in
     * injectMembers.
     */
    private final Provider taskSchedulerProvider;
    private final Provider appScopeProvider;
    private final Provider mqttClientManagerProvider;
    private final Provider mqttClientConfigurationRepositoryProvider;
    private final Provider settingsRepositoryProvider;
    private final Provider zebraBluetoothPrinterManagerProvider;
    private final Provider bluetoothDeviceManagerProvider;
    private final Provider dispatcherProviderProvider;
    private final Provider eventBusProvider;

    /**
     * Arguments are stored in the order given, and create passes them through unchanged. Swapping
     * two Provider arguments still compiles but fails at the casts in injectMembers.
     */
    private ServiceInjector(Provider taskSchedulerProvider,
                            Provider appScopeProvider,
                            Provider mqttClientManagerProvider,
                            Provider mqttClientConfigurationRepositoryProvider,
                            Provider settingsRepositoryProvider,
                            Provider zebraBluetoothPrinterManagerProvider,
                            Provider bluetoothDeviceManagerProvider,
                            Provider dispatcherProviderProvider,
                            Provider eventBusProvider) {
        this.taskSchedulerProvider = taskSchedulerProvider;
        this.appScopeProvider = appScopeProvider;
        this.mqttClientManagerProvider = mqttClientManagerProvider;
        this.mqttClientConfigurationRepositoryProvider = mqttClientConfigurationRepositoryProvider;
        this.settingsRepositoryProvider = settingsRepositoryProvider;
        this.zebraBluetoothPrinterManagerProvider = zebraBluetoothPrinterManagerProvider;
        this.bluetoothDeviceManagerProvider = bluetoothDeviceManagerProvider;
        this.dispatcherProviderProvider = dispatcherProviderProvider;
        this.eventBusProvider = eventBusProvider;
    }

    /**
     * Static factory that stands in for the private constructor; it returns a new injector on
     * every call and caches nothing.
     */
    public static MembersInjector<ConnectAgentService> create(Provider taskSchedulerProvider,
                                Provider appScopeProvider,
                                Provider mqttClientManagerProvider,
                                Provider mqttClientConfigurationRepositoryProvider,
                                Provider settingsRepositoryProvider,
                                Provider zebraBluetoothPrinterManagerProvider,
                                Provider bluetoothDeviceManagerProvider,
                                Provider dispatcherProviderProvider,
                                Provider eventBusProvider) {
        return new ServiceInjector(taskSchedulerProvider, appScopeProvider, mqttClientManagerProvider, mqttClientConfigurationRepositoryProvider, settingsRepositoryProvider, zebraBluetoothPrinterManagerProvider, bluetoothDeviceManagerProvider, dispatcherProviderProvider, eventBusProvider);
    }

    /**
     * Stores the coroutine scope as appScope.
     */
    public static void injectAppScope(ConnectAgentService connectAgentService, CoroutineScope coroutineScope) {
        connectAgentService.appScope = coroutineScope;
    }

    /**
     * The field is written directly, so it must be visible from this package. The value has no
     * null check, so a null is stored as is.
     */
    public static void injectBluetoothDeviceManager(ConnectAgentService connectAgentService, BtPrinterSession bluetoothDeviceManager) {
        connectAgentService.bluetoothDeviceManager = bluetoothDeviceManager;
    }

    public static void injectDispatcherProvider(ConnectAgentService connectAgentService, DispatcherProvider dispatcherProvider) {
        connectAgentService.dispatcherProvider = dispatcherProvider;
    }

    /**
     * Each setter overwrites any earlier value, so a second injectMembers call replaces every
     * field.
     */
    public static void injectEventBus(ConnectAgentService connectAgentService, BtEventBus btEventBus) {
        connectAgentService.eventBus = btEventBus;
    }

    public static void injectMqttClientConfigurationRepository(ConnectAgentService connectAgentService, MqttConfigStore mqttConfigStore) {
        connectAgentService.mqttClientConfigurationRepository = mqttConfigStore;
    }

    public static void injectMqttClientManager(ConnectAgentService connectAgentService, MqttConnection mqttConnection) {
        connectAgentService.mqttClientManager = mqttConnection;
    }

    public static void injectSettingsRepository(ConnectAgentService connectAgentService, ConnectionSettings connectionSettings) {
        connectAgentService.settingsRepository = connectionSettings;
    }

    public static void injectTaskScheduler(ConnectAgentService connectAgentService, TaskScheduler taskScheduler) {
        connectAgentService.taskScheduler = taskScheduler;
    }

    public static void injectZebraBluetoothPrinterManager(ConnectAgentService connectAgentService, BtPrinterApi btPrinterApi) {
        connectAgentService.zebraBluetoothPrinterManager = btPrinterApi;
    }

    /**
     * Untyped entry point; any object other than a ConnectAgentService throws ClassCastException
     * before any field is written.
     */
    public void inject(Object o) {
        injectMembers((ConnectAgentService) o);
    }

    /**
     * Each provider is named after the field it fills: mqttClientManagerProvider feeds the
     * MqttConnection and mqttClientConfigurationRepositoryProvider the MqttConfigStore;
     * zebraBluetoothPrinterManagerProvider supplies BtPrinterApi and bluetoothDeviceManagerProvider
     * BtPrinterSession.
     */
    public void injectMembers(ConnectAgentService connectAgentService) {
        // Each get happens once per injection. Whether it returns a shared or a new instance
        // depends on how the provider is scoped.
        injectTaskScheduler(connectAgentService, (TaskScheduler) taskSchedulerProvider.get());
        injectAppScope(connectAgentService, (CoroutineScope) appScopeProvider.get());
        injectMqttClientManager(connectAgentService, (MqttConnection) mqttClientManagerProvider.get());
        injectMqttClientConfigurationRepository(connectAgentService, (MqttConfigStore) mqttClientConfigurationRepositoryProvider.get());
        injectSettingsRepository(connectAgentService, (ConnectionSettings) settingsRepositoryProvider.get());
        injectZebraBluetoothPrinterManager(connectAgentService, (BtPrinterApi) zebraBluetoothPrinterManagerProvider.get());
        injectBluetoothDeviceManager(connectAgentService, (BtPrinterSession) bluetoothDeviceManagerProvider.get());
        injectDispatcherProvider(connectAgentService, (DispatcherProvider) dispatcherProviderProvider.get());
        // The event bus is set last. If an earlier get or cast throws, the fields already written
        // stay set and the later ones stay unset.
        injectEventBus(connectAgentService, (BtEventBus) eventBusProvider.get());
    }
}
