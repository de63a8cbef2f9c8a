package net.quaritor.connect.agent;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Preconditions;

import dispatchers.DispatcherProvider;

import kotlinx.coroutines.CoroutineScope;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import net.quaritor.connect.agent.binderservices.McLifeSupportBinderService;
import net.quaritor.connect.agent.framework.storage.ApplicationDatabase;
import net.quaritor.connect.agent.receivers.AlarmReceiver;
import net.quaritor.kotlin.di.AgentScopeProvider;
import net.quaritor.kotlin.di.ServiceProvider;

/**
 * Top level dagger component
 */
public final class AgentComponent {

    private AgentComponent() {}

    // This method is used for creating a builder for the Component
    public static AgentComponentBuilder builder() {
        // Each call starts a new builder. Each build() then creates a separate component with its
        // own singletons.
        return new AgentComponentBuilder(0);
    }

    // AgentComponentBuilder lets us construct new instances of the 'AgentComponent'
    public static final class AgentComponentBuilder {
        private ApplicationContextModule appModule;
        private modules.UtilModule utilModule;

        // The int parameter is unused; it only tells this constructor apart from the private one
        public AgentComponentBuilder(int unused) {
            this();
        }

        private AgentComponentBuilder() {}

        // 'setAppModule' sets the appModule
        public AgentComponentBuilder setAppModule(ApplicationContextModule appModule) {
            // A null module is rejected when it is set, so a set-but-null module never reaches
            // build().
            Objects.requireNonNull(appModule);
            this.appModule = appModule;
            return this;
        }

        public AgentComponentBuilder setUtilModule(modules.UtilModule utilModule) {
            Objects.requireNonNull(utilModule);
            this.utilModule = utilModule;
            return this;
        }

        public AgentComponents.AgentComponentImpl build() {
            // The app module is the one builder input with no default. build() stops here if
            // setAppModule was never called.
            Preconditions.checkBuilderRequirement(appModule, ApplicationContextModule.class);

            // UtilModule is optional and defaults to a new instance
            if (utilModule == null) utilModule = new modules.UtilModule();

            return new AgentComponentImpl(appModule, utilModule);
        }
    }

    // AgentComponentImpl implements the interface methods of 'AgentComponents.AgentComponentImpl'
    public static final class AgentComponentImpl extends AgentComponents.AgentComponentImpl {
        private final AgentComponentImpl agentComponentImpl = this;
        private final modules.UtilModule utilModule;
        private final ApplicationContextModule appModule;

        // The provider instances for 'AgentComponentImpl'
        // ------------------------------------------------
        Provider dataStore;

        Provider settingsStore;
        Provider settingsStoreInstance;

        Provider settingsManager;
        Provider settingsManagerInstance;

        Provider dispatcher;
        Provider executor;
        Provider utilHelper;

        Provider utilProvider;
        Provider utilProviderInstance;

        Provider mqttProvider;
        Provider mqttProviderInstance;

        Provider databaseProvider;
        Provider persistenceProvider;
        Provider persistenceProviderInstance;

        Provider mqttConfigProvider;
        Provider mqttConfigProviderInstance;

        Provider mqttClientProvider;
        Provider mqttClientProviderInstance;

        Provider eventBusProvider;
        Provider eventBusProviderInstance;

        Provider btProvider;
        Provider btProviderInstance;

        Provider btStateProvider;
        Provider btStateProviderInstance;

        Provider mqttConnectionProvider;

        Provider mqttFactoryProvider;
        Provider mqttFactoryProviderInstance;

        Provider settingsRepoProvider;
        Provider settingsRepoProviderInstance;

        Provider mqttServiceProvider;
        Provider mqttServiceProviderInstance;

        Provider mqttTaskProvider;
        Provider mqttTaskProviderInstance;

        Provider mqttSessionProvider;
        Provider mqttSessionProviderInstance;

        Provider mqttHandlerProvider;
        Provider mqttHandlerProviderInstance;

        Provider mcLifeProvider;
        Provider mcLifeProviderInstance;

        Provider btHandlerProvider;
        Provider btHandlerProviderInstance;

        /**
         * The fields are assigned before the providers are created, so getAppModule and
         * getUtilModule see non-null modules by the time any case runs.
         */
        public AgentComponentImpl(ApplicationContextModule appModuleParam, modules.UtilModule utilModuleParam) {
            this.utilModule = utilModuleParam;
            this.appModule = appModuleParam;
            // Both init methods must finish before any provider's get() runs. SwitchingProvider
            // reads the other provider fields lazily, so a get() issued from inside the
            // constructor could find a field that is still null.
            initFirstProviders(appModuleParam, utilModuleParam);
            initSecondProviders(appModuleParam, utilModuleParam);
        }

        /**
         * This is a static accessor taking the component, so SwitchingProvider can reach the
         * private module field without its own copy of the module.
         */
        public static ApplicationContextModule getAppModule(AgentComponentImpl component) {
            return component.appModule;
        }

        public static modules.UtilModule getUtilModule(AgentComponentImpl component) {
            return component.utilModule;
        }

        ///-------------------------------------------------------------------------------------------------------------------------------

        @SuppressWarnings("unchecked")
        private void initFirstProviders(ApplicationContextModule appModuleParam, modules.UtilModule utilModuleParam) {
            // Every binding is a SwitchingProvider wrapped in DoubleCheck. The id picks a case in
            // SwitchingProvider.get, and DoubleCheck makes that case run at most once per
            // AgentComponentImpl, so each binding is a single instance shared by all its users.
            // The ids do not follow field order. For example, settingsManager is id 0 and
            // dataStore is id 1.
            this.dataStore = DoubleCheck.provider(new SwitchingProvider<>(agentComponentImpl, 1));
            // The unwrapped SwitchingProvider is kept in its own field, but every case reads the
            // DoubleCheck-wrapped field. Reading the unwrapped one would build a fresh instance on
            // each call and break sharing.
            this.settingsStoreInstance = new SwitchingProvider<>(agentComponentImpl, 2);
            this.settingsStore = DoubleCheck.provider(this.settingsStoreInstance);
            // settingsManager (case 0) reads dataStore and settingsStore, but only when get() is
            // first called. Assigning it before or after those fields makes no difference here,
            // because nothing calls get() during construction.
            this.settingsManagerInstance = new SwitchingProvider<>(agentComponentImpl, 0);
            this.settingsManager = DoubleCheck.provider(this.settingsManagerInstance);
            this.dispatcher = DoubleCheck.provider(new SwitchingProvider<>(agentComponentImpl, 4));
            this.executor = DoubleCheck.provider(new SwitchingProvider<>(agentComponentImpl, 5));
            this.utilHelper = DoubleCheck.provider(new SwitchingProvider<>(agentComponentImpl, 3));
            this.utilProviderInstance = new SwitchingProvider<>(agentComponentImpl, 8);
            this.utilProvider = DoubleCheck.provider(this.utilProviderInstance);
            this.mqttProviderInstance = new SwitchingProvider<>(agentComponentImpl, 7);
            this.mqttProvider = DoubleCheck.provider(this.mqttProviderInstance);
            this.databaseProvider = DoubleCheck.provider(new SwitchingProvider<>(agentComponentImpl, 11));
            this.persistenceProviderInstance = new SwitchingProvider<>(agentComponentImpl, 10);
            this.persistenceProvider = DoubleCheck.provider(this.persistenceProviderInstance);
            this.mqttConfigProviderInstance = new SwitchingProvider<>(agentComponentImpl, 12);
            this.mqttConfigProvider = DoubleCheck.provider(this.mqttConfigProviderInstance);
            this.mqttClientProviderInstance = new SwitchingProvider<>(agentComponentImpl, 15);
            this.mqttClientProvider = DoubleCheck.provider(this.mqttClientProviderInstance);
            this.eventBusProviderInstance = new SwitchingProvider<>(agentComponentImpl, 16);
            this.eventBusProvider = DoubleCheck.provider(this.eventBusProviderInstance);
            this.btProviderInstance = new SwitchingProvider<>(agentComponentImpl, 17);
            this.btProvider = DoubleCheck.provider(this.btProviderInstance);
            this.btStateProviderInstance = new SwitchingProvider<>(agentComponentImpl, 14);
            this.btStateProvider = DoubleCheck.provider(this.btStateProviderInstance);
        }

        ///-------------------------------------------------------------------------------------------------------------------------------

        @SuppressWarnings("unchecked")
        private void initSecondProviders(ApplicationContextModule appModuleParam, modules.UtilModule utilModuleParam) {
            // This group continues the one in initFirstProviders and shares its fields. Moving a
            // line between the two methods does not change behaviour, as long as both methods run
            // before any get().
            this.mqttConnectionProvider = DoubleCheck.provider(new SwitchingProvider<>(agentComponentImpl, 19));
            this.mqttFactoryProviderInstance = new SwitchingProvider<>(agentComponentImpl, 20);
            this.mqttFactoryProvider = DoubleCheck.provider(this.mqttFactoryProviderInstance);
            this.settingsRepoProviderInstance = new SwitchingProvider<>(agentComponentImpl, 18);
            this.settingsRepoProvider = DoubleCheck.provider(this.settingsRepoProviderInstance);
            // Id 13 is read as mqttServiceProvider by cases 6 and 9. Because it is scoped, both
            // see the same processor instance.
            this.mqttServiceProviderInstance = new SwitchingProvider<>(agentComponentImpl, 13);
            this.mqttServiceProvider = DoubleCheck.provider(this.mqttServiceProviderInstance);
            this.mqttTaskProviderInstance = new SwitchingProvider<>(agentComponentImpl, 21);
            this.mqttTaskProvider = DoubleCheck.provider(this.mqttTaskProviderInstance);
            // Id 9 is stored in mqttSessionProvider and consumed only by case 6
            // (mqttHandlerProvider).
            this.mqttSessionProviderInstance = new SwitchingProvider<>(agentComponentImpl, 9);
            this.mqttSessionProvider = DoubleCheck.provider(this.mqttSessionProviderInstance);
            // Id 6 is mqttHandlerProvider. The service and MainViewModel factory both use it, so
            // they share one client manager.
            this.mqttHandlerProviderInstance = new SwitchingProvider<>(agentComponentImpl, 6);
            this.mqttHandlerProvider = DoubleCheck.provider(this.mqttHandlerProviderInstance);
            this.mcLifeProviderInstance = new SwitchingProvider<>(agentComponentImpl, 22);
            this.mcLifeProvider = DoubleCheck.provider(this.mcLifeProviderInstance);
            this.btHandlerProviderInstance = new SwitchingProvider<>(agentComponentImpl, 23);
            this.btHandlerProvider = DoubleCheck.provider(this.btHandlerProviderInstance);
        }

        ///-------------------------------------------------------------------------------------------------------------------------------

        private AlarmReceiver injectReceiverUtil(AlarmReceiver instance) {
            // The scheduler is the scoped utilHelper (id 3). The receiver gets the same instance
            // as ConnectAgentService.
            instance.setScheduler((net.quaritor.connect.agent.util.TaskScheduler) this.utilHelper.get());
            return instance;
        }

        ///-------------------------------------------------------------------------------------------------------------------------------

        private ConnectAgentApplication injectApplicationSettings(ConnectAgentApplication instance) {
            // The application receives the scoped settingsManager (id 0). The first injection
            // triggers creation of dataStore and settingsStore.
            ApplicationSettingsInjector.injectSettings(instance, (net.quaritor.connect.agent.core.settings.ConnectionSettings) this.settingsManager.get());
            return instance;
        }

        ///-------------------------------------------------------------------------------------------------------------------------------

        @Override
        public Set<Boolean> getDisableFragmentGetContextFix() {
            // This always returns an empty set. Callers get no entries from this component.
            return Collections.emptySet();
        }

        ///-------------------------------------------------------------------------------------------------------------------------------

        @Override
        public void injectAlarmReceiver(AlarmReceiver alarmReceiver) {
            injectReceiverUtil(alarmReceiver);
        }

        ///-------------------------------------------------------------------------------------------------------------------------------

        @Override
        public void injectApplication(ConnectAgentApplication connectAgentApplication) {
            injectApplicationSettings(connectAgentApplication);
        }

        ///-------------------------------------------------------------------------------------------------------------------------------

        @Override
        public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
            // Each call returns a new builder, and so a new retained component. The
            // AgentComponentImpl singletons stay shared.
            return new ActivityRetainedComponentBuilder(agentComponentImpl, 0);
        }

        ///-------------------------------------------------------------------------------------------------------------------------------

        @Override
        public dagger.hilt.android.internal.builders.ServiceComponentBuilder serviceComponentBuilder() {
            // Each call yields a new builder. Services built from it share this component's scoped
            // bindings.
            return new ServiceComponentBuilder(agentComponentImpl, 0);
        }

        ///-------------------------------------------------------------------------------------------------------------------------------

        public static final class SwitchingProvider<T> implements Provider<T> {
            private final AgentComponentImpl agentComponentImpl;
            private final int id;

            public SwitchingProvider(AgentComponentImpl agentComponentImpl, int id) {
                this.agentComponentImpl = agentComponentImpl;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                // Each case builds one binding and pulls its dependencies through the component's
                // scoped fields. Two bindings that need each other through these fields would
                // cause DoubleCheck to detect re-entry and fail on the first get(). In the cases
                // here, 6 needs 9, 9 needs 13 and 21, and 13 needs 14 and 18; none of these points
                // back.
                switch (id) {
                    case 0:
                        return (T)
                            new agent.managedconfig.ManagedConfigSettings(
                                (storage.PrinterConnection) agentComponentImpl.dataStore.get(),
                                (net.quaritor.connect.agent.core.settings.MqttSettings) agentComponentImpl.settingsStore.get());

                    case 1: {
                        // The application context is read from the module at get() time, not at
                        // build(). A null context therefore fails on the first request for this
                        // binding, not when the component is built.
                        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(getAppModule(agentComponentImpl));
                        Preconditions.checkNotNullFromProvides(context);
                        return (T) new app.restrictions.AgentSettingsStore(context);
                    }

                    case 2: {
                        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(getAppModule(agentComponentImpl));
                        Preconditions.checkNotNullFromProvides(context);
                        return (T) new app.restrictions.AppRestrictionsSettings(context);
                    }

                    case 3: {
                        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(getAppModule(agentComponentImpl));
                        Preconditions.checkNotNullFromProvides(context);
                        return (T) new net.quaritor.connect.agent.util.TaskScheduler(context,
                            (CoroutineScope) this.agentComponentImpl.dispatcher.get(), (DispatcherProvider) agentComponentImpl.executor.get());
                    }

                    // The scope comes from AgentScopeProvider and is cached by DoubleCheck. Every
                    // CoroutineScope injected by this component is this one object.
                    case 4:
                        return (T) AgentScopeProvider.provide();

                    // The object from ServiceProvider is cached once and injected everywhere as
                    // logging.Logger2.
                    case 5:
                        return (T) ServiceProvider.provide();

                    // This case takes nine other scoped bindings. Calling it first triggers
                    // creation of each one that is not yet built, including the 9, 13, 21 and 14
                    // chains.
                    case 6:
                        return (T)
                            new net.quaritor.connect.agent.framework.mqtt.MqttClientManagerImpl(
                                (payload.PayloadFactory) agentComponentImpl.mqttProvider.get(),
                                (net.quaritor.connect.agent.core.mqtt.MqttCommandChannel) agentComponentImpl.mqttSessionProvider.get(),
                                (net.quaritor.connect.agent.core.mqtt.ProcessingFlag) agentComponentImpl.mqttFactoryProvider.get(),
                                (net.quaritor.connect.agent.core.mqtt.MqttConfigStore) agentComponentImpl.mqttConnectionProvider.get(),
                                (storage.PrinterConnection) agentComponentImpl.dataStore.get(),
                                (app.restrictions.PrinterAlertStore) agentComponentImpl.mqttClientProvider.get(),
                                (net.quaritor.connect.agent.core.mqtt.CommandHandler) agentComponentImpl.mqttServiceProvider.get(),
                                (net.quaritor.connect.agent.core.eventbus.BtEventBus) agentComponentImpl.eventBusProvider.get(),
                                (CoroutineScope) agentComponentImpl.dispatcher.get(),
                                (DispatcherProvider) agentComponentImpl.executor.get());

                    case 7:
                        return (T)
                            new net.quaritor.connect.agent.framework.mqtt.payloads.MqttPayloadFactory(
                                (utils.AgentAndroidUtils) agentComponentImpl.utilProvider.get());

                    case 8: {
                        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(getAppModule(agentComponentImpl));
                        Preconditions.checkNotNullFromProvides(context);
                        return (T)
                            new net.quaritor.connect.agent.framework.util.AgentAndroidUtilsImpl(
                                context,
                                (CoroutineScope) agentComponentImpl.dispatcher.get(),
                                (DispatcherProvider) agentComponentImpl.executor.get());
                    }

                    // This repository shares the same command queue (id 12) and processor (id 13)
                    // instances with the rest of the component, because both come from DoubleCheck
                    // fields.
                    case 9:
                        // mqttSessionProvider
                        return (T)
                            new net.quaritor.connect.agent.data.mqtt.MqttCommandsRepositoryImpl(
                                (storage.CommandStorage) agentComponentImpl.persistenceProvider.get(),
                                (net.quaritor.connect.agent.core.mqtt.MqttCommandQueue) agentComponentImpl.mqttConfigProvider.get(),
                                (net.quaritor.connect.agent.core.mqtt.CommandHandler) agentComponentImpl.mqttServiceProvider.get(),
                                (net.quaritor.connect.agent.core.mqtt.CommandFilter) agentComponentImpl.mqttTaskProvider.get(),
                                (net.quaritor.connect.agent.core.eventbus.BtEventBus) agentComponentImpl.eventBusProvider.get(),
                                (CoroutineScope) agentComponentImpl.dispatcher.get(),
                                (DispatcherProvider) agentComponentImpl.executor.get());

                    case 10:
                        return (T)
                            new net.quaritor.connect.agent.framework.mqtt.MqttCommandStore(
                                (ApplicationDatabase) agentComponentImpl.databaseProvider.get());

                    case 11: {
                        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(getAppModule(agentComponentImpl));
                        Preconditions.checkNotNullFromProvides(context);
                        return (T) modules.DatabaseFactory.create(getUtilModule(agentComponentImpl), context);
                    }

                    case 12:
                        return (T)
                            new net.quaritor.connect.agent.core.mqtt.CommandProcessingResultListenerImpl(
                                (CoroutineScope) agentComponentImpl.dispatcher.get(),
                                (DispatcherProvider) agentComponentImpl.executor.get());

                    // The processor depends on the Bluetooth printer manager (id 14) and on
                    // settingsRepoProvider (id 18). Both are created on demand the first time this
                    // case runs.
                    case 13:
                        // mqttServiceProvider
                        return (T)
                            new net.quaritor.connect.agent.framework.mqtt.MqttCommandProcessorImpl(
                                (net.quaritor.connect.agent.core.bt.BtPrinterApi) agentComponentImpl.btStateProvider.get(),
                                (net.quaritor.connect.agent.core.mqtt.MqttCommandQueue) agentComponentImpl.mqttConfigProvider.get(),
                                (net.quaritor.connect.agent.core.settings.SettingsStore) agentComponentImpl.settingsRepoProvider.get(),
                                (storage.PrinterConnection) agentComponentImpl.dataStore.get(),
                                (utils.AgentAndroidUtils) agentComponentImpl.utilProvider.get());

                    // The same event bus (id 16) and alert store (id 15) instances are passed here
                    // as to case 6. Events posted by one side are seen on the shared bus.
                    case 14: {
                        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(getAppModule(agentComponentImpl));
                        Preconditions.checkNotNullFromProvides(context);
                        return (T)
                            new net.quaritor.connect.agent.framework.bt.ZebraBluetoothPrinterManagerImpl(
                                context,
                                (storage.PrinterConnection) agentComponentImpl.dataStore.get(),
                                (app.restrictions.PrinterAlertStore) agentComponentImpl.mqttClientProvider.get(),
                                (net.quaritor.connect.agent.core.eventbus.BtEventBus) agentComponentImpl.eventBusProvider.get(),
                                (net.quaritor.connect.agent.framework.bt.PrinterAlertHandler) agentComponentImpl.btProvider.get(),
                                (CoroutineScope) agentComponentImpl.dispatcher.get(),
                                (DispatcherProvider) agentComponentImpl.executor.get());
                    }

                    case 15:
                        return (T)
                            new app.restrictions.SettingsPrinterAlertStore((storage.PrinterConnection) agentComponentImpl.dataStore.get());

                    case 16:
                        return (T) new net.quaritor.connect.agent.core.eventbus.EventBusImpl((CoroutineScope) agentComponentImpl.dispatcher.get(),
                            (DispatcherProvider) agentComponentImpl.executor.get());

                    // Case 17 is read as btProvider. Case 14 casts it to PrinterAlertHandler and
                    // case 21 casts it to BtCloudClient, so the one instance must implement both
                    // types.
                    case 17:
                        return (T)
                            new net.quaritor.connect.agent.framework.bt.ZebraBluetoothConnectionManagerImpl(
                                (net.quaritor.connect.agent.core.eventbus.BtEventBus) agentComponentImpl.eventBusProvider.get(),
                                (CoroutineScope) agentComponentImpl.dispatcher.get(),
                                (DispatcherProvider) agentComponentImpl.executor.get());

                    case 18:
                        return (T)
                            new app.restrictions.AgentPropertiesProvider(
                                (net.quaritor.connect.agent.core.mqtt.MqttConfigStore) agentComponentImpl.mqttConnectionProvider.get(),
                                (net.quaritor.connect.agent.core.mqtt.ProcessingFlag) agentComponentImpl.mqttFactoryProvider.get(),
                                (storage.CommandStorage) agentComponentImpl.persistenceProvider.get(),
                                (storage.PrinterConnection) agentComponentImpl.dataStore.get(),
                                (utils.AgentAndroidUtils) agentComponentImpl.utilProvider.get());

                    // The connection factory result is scoped through mqttConnectionProvider.
                    // Cases 6 and 18, the service and the activity factory all get the same
                    // MqttConfigStore.
                    case 19:
                        return (T) app.mqtt.inject.MqttClientFactory.provideConfigStore((storage.PrinterConnection) agentComponentImpl.dataStore.get(), (utils.AgentAndroidUtils) agentComponentImpl.utilProvider.get());

                    case 20:
                        return (T)
                            new net.quaritor.connect.agent.framework.mqtt.ConnectionStateStore();

                    case 21:
                        // mqttTaskProvider
                        return (T)
                            new net.quaritor.connect.agent.data.mqtt.MqttCommandQueueOrchestratorImpl(
                                (net.quaritor.connect.agent.core.bt.BtCloudClient) agentComponentImpl.btProvider.get(),
                                (net.quaritor.connect.agent.core.eventbus.BtEventBus) agentComponentImpl.eventBusProvider.get(),
                                (CoroutineScope) agentComponentImpl.dispatcher.get(),
                                (DispatcherProvider) agentComponentImpl.executor.get());

                    case 22: {
                        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(getAppModule(agentComponentImpl));
                        Preconditions.checkNotNullFromProvides(context);
                        return (T)
                            new lifesupport.McLifeFactory(context);
                    }

                    case 23: {
                        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(getAppModule(agentComponentImpl));
                        Preconditions.checkNotNullFromProvides(context);
                        return (T)
                            new net.quaritor.connect.agent.bt.BluetoothDeviceManagerImpl(
                                context,
                                (net.quaritor.connect.agent.core.eventbus.BtEventBus) agentComponentImpl.eventBusProvider.get(),
                                (CoroutineScope) agentComponentImpl.dispatcher.get(),
                                (DispatcherProvider) agentComponentImpl.executor.get());
                    }

                    // Ids 0 to 23 are the only ones assigned in the init methods. Any other id
                    // means a provider was created with a number that has no matching case.
                    default:
                        throw new AssertionError(id);
                }
            }
        }
    }

    ///-------------------------------------------------------------------------------------------------------------------------------

    public static final class ServiceComponentImpl extends AgentComponents.ServiceComponent {
        private final ServiceComponentImpl serviceComponentImpl = this;
        private final AgentComponentImpl agentComponentImpl;

        /**
         * The Service argument is accepted but not stored. Nothing in this component depends on
         * the service instance.
         */
        public ServiceComponentImpl(AgentComponentImpl agentComponentImplParam, Service serviceParam) {
            this.agentComponentImpl = agentComponentImplParam;
        }

        /**
         * All values come from the parent component's scoped providers. Injecting the same service
         * twice reassigns the same instances.
         */
        private ConnectAgentService injectServiceDependencies(ConnectAgentService instance) {
            net.quaritor.connect.agent.ServiceInjector.injectUtil(instance, (net.quaritor.connect.agent.util.TaskScheduler) agentComponentImpl.utilHelper.get());
            net.quaritor.connect.agent.ServiceInjector.injectServiceUnit(instance,
                (CoroutineScope) agentComponentImpl.dispatcher.get());
            net.quaritor.connect.agent.ServiceInjector.injectMqtt(instance, (net.quaritor.connect.agent.core.mqtt.MqttConnection) agentComponentImpl.mqttHandlerProvider.get());
            net.quaritor.connect.agent.ServiceInjector.injectMqttClient(instance, (net.quaritor.connect.agent.core.mqtt.MqttConfigStore) agentComponentImpl.mqttConnectionProvider.get());
            ServiceInjector.injectSettings(instance, (net.quaritor.connect.agent.core.settings.ConnectionSettings) agentComponentImpl.settingsManager.get());
            ServiceInjector.injectBt(instance, (net.quaritor.connect.agent.core.bt.BtPrinterApi) agentComponentImpl.btStateProvider.get());
            ServiceInjector.injectBtClient(instance, (net.quaritor.connect.agent.core.bt.BtPrinterSession) agentComponentImpl.btHandlerProvider.get());
            net.quaritor.connect.agent.ServiceInjector.injectFcSink(instance, (DispatcherProvider) agentComponentImpl.executor.get());
            net.quaritor.connect.agent.ServiceInjector.injectEventBus(instance, (net.quaritor.connect.agent.core.eventbus.BtEventBus) agentComponentImpl.eventBusProvider.get());
            return instance;
        }

        /**
         * The status provider is the scoped mcLifeProvider (id 22). MainViewModel.ViewModelFactory
         * receives the same instance.
         */
        private McLifeSupportBinderService injectBinderService(McLifeSupportBinderService instance) {
            instance.setMcAgentBindingStatusProvider((mcagent.McAgentBindingStatusProvider) agentComponentImpl.mcLifeProvider.get());
            return instance;
        }

        @Override
        public void injectMcLifeBinder(McLifeSupportBinderService binderService) {
            injectBinderService(binderService);
        }

        @Override
        public void injectService(ConnectAgentService service) {
            injectServiceDependencies(service);
        }
    }

    ///-------------------------------------------------------------------------------------------------------------------------------

    public static final class ActivityRetainedComponentImpl extends AgentComponents.ActivityRetainedComponent {
        Provider cacheProvider;
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl = this;
        private final AgentComponentImpl agentComponentImpl;

        /**
         * The SavedStateHandleHolder is passed to init but not stored or read. Only the lifecycle
         * cache is set up.
         */
        public ActivityRetainedComponentImpl(AgentComponentImpl agentComponentImplParam, SavedStateHandleHolder receiverModuleParam) {
            this.agentComponentImpl = agentComponentImplParam;
            initActivityRetained(receiverModuleParam);
        }

        @SuppressWarnings("unchecked")
        private void initActivityRetained(SavedStateHandleHolder receiverModuleParam) {
            // The retained lifecycle is created lazily and once per ActivityRetainedComponentImpl.
            // Repeated getActivityRetainedLifecycle calls return the same object.
            this.cacheProvider = DoubleCheck.provider(new RetainedCacheProvider<>(agentComponentImpl, activityRetainedComponentImpl, 0));
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return ((ActivityRetainedLifecycle) cacheProvider.get());
        }

        @Override
        public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityComponentBuilder(agentComponentImpl, activityRetainedComponentImpl, 0);
        }

        public static final class RetainedCacheProvider<T> implements Provider<T> {
            private final AgentComponentImpl agentComponentImpl;
            private final ActivityRetainedComponentImpl activityRetainedComponentImpl;
            private final int cacheProvider;

            public RetainedCacheProvider(AgentComponentImpl agentComponentImplField, ActivityRetainedComponentImpl activityRetainedComponentImplLink, int cacheProviderInt) {
                this.agentComponentImpl = agentComponentImplField;
                this.activityRetainedComponentImpl = activityRetainedComponentImplLink;
                this.cacheProvider = cacheProviderInt;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                // Only id 0 exists for this component. Any other id throws.
                switch (cacheProvider) {
                    case 0:
                        return (T) new RetainedLifecycleImpl();
                    default:
                        throw new AssertionError(this.cacheProvider);
                }
            }
        }
    }

    // ---------------------------------------------------------------------------------------------

    public static final class ViewModelComponentImpl extends AgentComponents.ViewModelComponent {
        private final ViewModelComponentImpl viewModelComponentImpl = this;
        private final AgentComponentImpl agentComponentImpl;
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        /**
         * The SavedStateHandle and ViewModelLifecycle are required by the builder, but this
         * constructor keeps neither.
         */
        public ViewModelComponentImpl(AgentComponentImpl agentComponentImplField,
                                      ActivityRetainedComponentImpl activityRetainedComponentImplField,
                                      SavedStateHandle viewModelStoreOwnerLink,
                                      ViewModelLifecycle cacheHolderLink) {

            this.agentComponentImpl = agentComponentImplField;
            this.activityRetainedComponentImpl = activityRetainedComponentImplField;
        }

        /**
         * Both maps are always empty, so no ViewModel is provided through this component's maps.
         */
        @Override
        public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
            return Collections.<Class<?>, javax.inject.Provider<ViewModel>>emptyMap();
        }

        @Override
        public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
            return Collections.<Class<?>, Object>emptyMap();
        }
    }

    // ---------------------------------------------------------------------------------------

    public static final class ActivityComponentImpl extends AgentComponents.ActivityComponent {
        private final ActivityComponentImpl activityComponentImpl = this;
        private final AgentComponentImpl agentComponentImpl;
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        public ActivityComponentImpl(AgentComponentImpl agentComponentImplLink,
                                     ActivityRetainedComponentImpl activityRetainedComponentImplLink,
                                     Activity activity) {
            this.agentComponentImpl = agentComponentImplLink;
            this.activityRetainedComponentImpl = activityRetainedComponentImplLink;
        }

        /**
         * The activity gets a new ViewModelFactory on each injection. The dependencies inside it
         * are the parent's shared singletons.
         */
        private MainActivity injectMainActivityDependencies(MainActivity activity) {
            ActivityViewModelInjector.injectViewModelFactory(activity, createActivityHelper());
            return activity;
        }

        /**
         * Each call wraps a new ViewModelComponentBuilder. No factory state is reused between
         * calls.
         */
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
                new ViewModelComponentBuilder(agentComponentImpl, activityRetainedComponentImpl, 0));
        }

        @Override
        public void injectActivity(MainActivity controllerActivity) {
            injectMainActivityDependencies(controllerActivity);
        }

        @Override
        public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
            return new FragmentComponentBuilder(agentComponentImpl, activityRetainedComponentImpl, activityComponentImpl, 0);
        }

        @Override
        public dagger.hilt.android.internal.builders.ViewModelComponentBuilder getViewModelComponentBuilder() {
            return new ViewModelComponentBuilder(agentComponentImpl, activityRetainedComponentImpl, 0);
        }

        @Override
        public Map<Class<?>, Boolean> getViewModelKeys() {
            return Collections.<Class<?>, Boolean>emptyMap();
        }

        @Override
        public dagger.hilt.android.internal.builders.ViewComponentBuilder viewComponentBuilder() {
            return new ViewComponentBuilder(agentComponentImpl, activityRetainedComponentImpl, activityComponentImpl, 0);
        }

        /**
         * The context is checked on each call. A module with a null application context fails
         * here, at activity injection.
         */
        public MainViewModel.ViewModelFactory createActivityHelper() {
            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(AgentComponentImpl.getAppModule(agentComponentImpl));
            Preconditions.checkNotNullFromProvides(context);
            return new MainViewModel.ViewModelFactory(context,
                (net.quaritor.connect.agent.core.mqtt.MqttConnection) agentComponentImpl.mqttHandlerProvider.get(),
                (net.quaritor.connect.agent.core.mqtt.MqttConfigStore) agentComponentImpl.mqttConnectionProvider.get(),
                (mcagent.McAgentBindingStatusProvider) agentComponentImpl.mcLifeProvider.get(),
                (storage.PrinterConnection) agentComponentImpl.dataStore.get(),
                (net.quaritor.connect.agent.core.eventbus.BtEventBus) agentComponentImpl.eventBusProvider.get(),
                (DispatcherProvider) agentComponentImpl.executor.get());
        }
    }

    // -----------------------------------------------------------------------------

    public static final class ViewComponentImpl extends AgentComponents.ViewComponent {
        private final ViewComponentImpl viewComponentImpl = this;
        private final AgentComponentImpl agentComponentImpl;
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;
        private final ActivityComponentImpl activityComponentImpl;

        /**
         * The View argument is required by the builder but not kept.
         */
        public ViewComponentImpl(
            AgentComponentImpl agentComponentImpl,
            ActivityRetainedComponentImpl activityRetainedComponentImpl,
            ActivityComponentImpl activityComponentImpl,
            View view) {
            this.agentComponentImpl = agentComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            this.activityComponentImpl = activityComponentImpl;
        }
    }

    // --------------------------------------------------------------------------------------------------

    public static final class FragmentComponentImpl extends AgentComponents.FragmentComponent {
        private final FragmentComponentImpl fragmentComponentImpl = this;
        private final AgentComponentImpl agentComponentImpl;
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;
        private final ActivityComponentImpl activityComponentImpl;

        /**
         * The fragment argument is not kept. The only caller passes null.
         */
        public FragmentComponentImpl(
            AgentComponentImpl agentComponentImpl,
            ActivityRetainedComponentImpl activityRetainedComponentImpl,
            ActivityComponentImpl activityComponentImpl,
            Fragment fragmentManager) {
            this.agentComponentImpl = agentComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            this.activityComponentImpl = activityComponentImpl;
        }

        /**
         * The fragment component hands out its activity's factory factory. Fragments and their
         * activity resolve ViewModels the same way.
         */
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return activityComponentImpl.getHiltInternalFactoryFactory();
        }

        @Override
        public dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
            return new ViewWithFragmentComponentBuilder(agentComponentImpl, activityRetainedComponentImpl,
                activityComponentImpl, fragmentComponentImpl, 0);
        }
    }

    // --------------------------------------------------------------------------------------------------

    public static final class ViewWithFragmentComponentImpl extends AgentComponents.ViewWithFragmentComponent {
        private final ViewWithFragmentComponentImpl viewWithFragmentComponentImpl = this;
        private final AgentComponentImpl agentComponentImpl;
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;
        private final ActivityComponentImpl activityComponentImpl;
        private final FragmentComponentImpl fragmentComponentImpl;

        public ViewWithFragmentComponentImpl(
            AgentComponentImpl agentComponentImpl,
            ActivityRetainedComponentImpl activityRetainedComponentImpl,
            ActivityComponentImpl activityComponentImpl,
            FragmentComponentImpl fragmentComponentImpl,
            View view) {
            this.agentComponentImpl = agentComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            this.activityComponentImpl = activityComponentImpl;
            this.fragmentComponentImpl = fragmentComponentImpl;
        }
    }

    ///-------------------------------------------------------------------------------------------------------------------------------

    public static final class ServiceComponentBuilder implements AgentComponents.ServiceComponent.Builder {
        private Service service;
        private final AgentComponentImpl agentComponentImpl;

        /**
         * The int argument is unused. It only tells this constructor apart from the private one,
         * as in AgentComponentBuilder.
         */
        public ServiceComponentBuilder(AgentComponentImpl agentComponentImpl, int unused) {
            this(agentComponentImpl);
        }

        private ServiceComponentBuilder(AgentComponentImpl agentComponentImpl) {
            this.agentComponentImpl = agentComponentImpl;
        }

        @Override
        public AgentComponents.ServiceComponent build() {
            // build() fails unless service() was called first.
            Preconditions.checkBuilderRequirement(service, Service.class);
            return new ServiceComponentImpl(agentComponentImpl, service);
        }

        @Override
        public ServiceComponentBuilder service(Service service) {
            Objects.requireNonNull(service);
            this.service = service;
            return this;
        }
    }

    // ---------------------------------------------------------------------------------------------

    public static final class ViewModelComponentBuilder
        implements AgentComponents.ViewModelComponent.Builder {
        private SavedStateHandle viewModelStoreOwner;
        private ViewModelLifecycle cacheHolder;
        private final AgentComponentImpl agentComponentImpl;
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        public ViewModelComponentBuilder(AgentComponentImpl agentComponentImpl,
                                         ActivityRetainedComponentImpl activityRetainedComponentImpl, int unused) {
            this(agentComponentImpl, activityRetainedComponentImpl);
        }

        private ViewModelComponentBuilder(AgentComponentImpl agentComponentImpl,
                                          ActivityRetainedComponentImpl activityRetainedComponentImpl) {
            this.agentComponentImpl = agentComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        }

        @Override
        public AgentComponents.ViewModelComponent build() {
            // Both the store owner and the cache holder must be set before build(). Each is
            // checked separately.
            Preconditions.checkBuilderRequirement(viewModelStoreOwner, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(cacheHolder, ViewModelLifecycle.class);
            return new ViewModelComponentImpl(
                agentComponentImpl, activityRetainedComponentImpl, viewModelStoreOwner, cacheHolder);
        }

        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle owner) {
            Objects.requireNonNull(owner);
            this.viewModelStoreOwner = owner;
            return this;
        }

        @Override
        public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle holder) {
            Objects.requireNonNull(holder);
            this.cacheHolder = holder;
            return this;
        }
    }

    // -----------------------------------------------------------------------------

    public static final class ViewComponentBuilder
        implements AgentComponents.ViewComponent.Builder {
        private View view;
        private final AgentComponentImpl agentComponentImpl;
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;
        private final ActivityComponentImpl activityComponentImpl;

        public ViewComponentBuilder(AgentComponentImpl agentComponentImpl,
                                    ActivityRetainedComponentImpl activityRetainedComponentImpl,
                                    ActivityComponentImpl activityComponentImpl, int unused) {
            this(agentComponentImpl, activityRetainedComponentImpl, activityComponentImpl);
        }

        private ViewComponentBuilder(AgentComponentImpl agentComponentImpl,
                                     ActivityRetainedComponentImpl activityRetainedComponentImpl,
                                     ActivityComponentImpl activityComponentImpl) {
            this.agentComponentImpl = agentComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            this.activityComponentImpl = activityComponentImpl;
        }

        @Override
        public AgentComponents.ViewComponent build() {
            // A view must be supplied before build(). The setter rejects null, so only a missing
            // call reaches this check.
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewComponentImpl(agentComponentImpl, activityRetainedComponentImpl,
                activityComponentImpl, view);
        }

        @Override
        public ViewComponentBuilder view(View view) {
            Objects.requireNonNull(view);
            this.view = view;
            return this;
        }
    }

    // -----------------------------------------------------------------------------

    public static final class ViewWithFragmentComponentBuilder
        implements AgentComponents.ViewWithFragmentComponent.Builder {
        private View view;
        private final AgentComponentImpl agentComponentImpl;
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;
        private final ActivityComponentImpl activityComponentImpl;
        private final FragmentComponentImpl fragmentComponentImpl;

        public ViewWithFragmentComponentBuilder(AgentComponentImpl agentComponentImpl,
                                                ActivityRetainedComponentImpl activityRetainedComponentImpl,
                                                ActivityComponentImpl activityComponentImpl,
                                                FragmentComponentImpl fragmentComponentImpl, int unused) {
            this(agentComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl);
        }

        private ViewWithFragmentComponentBuilder(AgentComponentImpl agentComponentImpl,
                                                 ActivityRetainedComponentImpl activityRetainedComponentImpl,
                                                 ActivityComponentImpl activityComponentImpl,
                                                 FragmentComponentImpl fragmentComponentImpl) {
            this.agentComponentImpl = agentComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            this.activityComponentImpl = activityComponentImpl;
            this.fragmentComponentImpl = fragmentComponentImpl;
        }

        @Override
        public AgentComponents.ViewWithFragmentComponent build() {
            // A view must be supplied before build(), as in ViewComponentBuilder.
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewWithFragmentComponentImpl(agentComponentImpl,
                activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, view);
        }

        @Override
        public ViewWithFragmentComponentBuilder view(View view) {
            Objects.requireNonNull(view);
            this.view = view;
            return this;
        }
    }

    // -----------------------------------------------------------------------------

    public static final class FragmentComponentBuilder
        implements AgentComponents.FragmentComponent.Builder {
        private Fragment fragmentManager;
        private final AgentComponentImpl agentComponentImpl;
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;
        private final ActivityComponentImpl activityComponentImpl;

        public FragmentComponentBuilder(AgentComponentImpl agentComponentImpl,
                                        ActivityRetainedComponentImpl activityRetainedComponentImpl,
                                        ActivityComponentImpl activityComponentImpl, int unused) {
            this(agentComponentImpl, activityRetainedComponentImpl, activityComponentImpl);
        }

        private FragmentComponentBuilder(AgentComponentImpl agentComponentImpl,
                                         ActivityRetainedComponentImpl activityRetainedComponentImpl,
                                         ActivityComponentImpl activityComponentImpl) {
            this.agentComponentImpl = agentComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            this.activityComponentImpl = activityComponentImpl;
        }

        // No fragment is ever supplied, so building always fails the requirement check
        @Override
        public AgentComponents.FragmentComponent build() {
            Preconditions.checkBuilderRequirement(null, Fragment.class);
            return new FragmentComponentImpl(agentComponentImpl, activityRetainedComponentImpl,
                activityComponentImpl, null);
        }

        @Override
        public FragmentComponentBuilder fragment(Fragment fragmentManager) {
            throw null;
        }
    }

    // -----------------------------------------------------------------------------

    public static final class ActivityComponentBuilder
        implements AgentComponents.ActivityComponent.Builder {
        private Activity activity;
        private final AgentComponentImpl agentComponentImpl;
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        public ActivityComponentBuilder(AgentComponentImpl agentComponentImpl,
                                        ActivityRetainedComponentImpl activityRetainedComponentImpl, int unused) {
            this(agentComponentImpl, activityRetainedComponentImpl);
        }

        private ActivityComponentBuilder(AgentComponentImpl agentComponentImpl,
                                         ActivityRetainedComponentImpl activityRetainedComponentImpl) {
            this.agentComponentImpl = agentComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        }

        @Override
        public ActivityComponentBuilder activity(Activity activity) {
            Objects.requireNonNull(activity);
            this.activity = activity;
            return this;
        }

        @Override
        public AgentComponents.ActivityComponent build() {
            // build() fails unless activity() was called.
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ActivityComponentImpl(agentComponentImpl, activityRetainedComponentImpl,
                activity);
        }
    }

    ///-------------------------------------------------------------------------------------------------------------------------------

    public static final class ActivityRetainedComponentBuilder
        implements AgentComponents.ActivityRetainedComponent.Builder {
        private SavedStateHandleHolder receiverModule;
        private final AgentComponentImpl agentComponentImpl;

        public ActivityRetainedComponentBuilder(AgentComponentImpl agentComponentImpl, int unused) {
            this(agentComponentImpl);
        }

        private ActivityRetainedComponentBuilder(AgentComponentImpl agentComponentImpl) {
            this.agentComponentImpl = agentComponentImpl;
        }

        @Override
        public AgentComponents.ActivityRetainedComponent build() {
            // build() fails unless savedStateHandleHolder() was called. The holder is then passed on, even
            // though the component does not keep it.
            Preconditions.checkBuilderRequirement(receiverModule, SavedStateHandleHolder.class);
            return new ActivityRetainedComponentImpl(agentComponentImpl, receiverModule);
        }

        @Override
        public ActivityRetainedComponentBuilder savedStateHandleHolder(
            SavedStateHandleHolder receiverModule) {
            Objects.requireNonNull(receiverModule);
            this.receiverModule = receiverModule;
            return this;
        }
    }
}
