/*
 * Builds and wires the agent's object graph for Hilt. AgentComponent.builder() takes the
 * application-context module and an optional UtilModule, and build() returns an AgentComponentImpl
 * that owns every application-wide binding. Each binding is a numbered case in
 * SwitchingProvider.get, wrapped in a DoubleCheck field. Objects are therefore created lazily on
 * the first get and then shared by the application, the alarm receiver, the services and the main
 * activity's view model factory. Child components for services, retained activity state,
 * activities, view models, fragments and views keep references to their parents and read the
 * root's provider fields wherever they inject something. Each child comes from a builder whose
 * build() first checks that its required Android object was set.
 */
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

    /**
     * AgentComponent is never instantiated. It only holds builder() and the nested component and
     * builder classes.
     */
    private AgentComponent() {}

    // This method is used for creating a builder for the Component
    public static AgentComponentBuilder builder() {
        // Each call returns a fresh builder, so two callers never share module settings. The 0
        // matches the public constructor's int parameter.
        return new AgentComponentBuilder(0);
    }

    // AgentComponentBuilder lets us construct new instances of the 'AgentComponent'
    public static final class AgentComponentBuilder {
        /**
         * This module is required: build() throws an IllegalStateException from
         * checkBuilderRequirement while it is still null. Its application context feeds every case
         * that calls provideContext.
         */
        private ApplicationContextModule appModule;
        /**
         * This module is optional. In the code shown it is read only by case 11, which passes it
         * to DatabaseFactory.create together with the application context.
         */
        private modules.UtilModule utilModule;

        // The int parameter is unused; it only tells this constructor apart from the private one
        public AgentComponentBuilder(int unused) {
            this();
        }

        private AgentComponentBuilder() {}

        // 'setAppModule' sets the appModule
        public AgentComponentBuilder setAppModule(ApplicationContextModule appModule) {
            // A null module fails here with a NullPointerException and leaves the previous value
            // in place, so build() only ever sees a module that was explicitly set, or none.
            Objects.requireNonNull(appModule);
            this.appModule = appModule;
            return this;
        }

        /**
         * Works like setAppModule: null is rejected at once, a later call replaces an earlier one,
         * and the builder itself is returned for chaining.
         */
        public AgentComponentBuilder setUtilModule(modules.UtilModule utilModule) {
            Objects.requireNonNull(utilModule);
            this.utilModule = utilModule;
            return this;
        }

        public AgentComponents.AgentComponentImpl build() {
            // If setAppModule was never called, this throws an IllegalStateException naming
            // ApplicationContextModule, and nothing is constructed.
            Preconditions.checkBuilderRequirement(appModule, ApplicationContextModule.class);

            // UtilModule is optional and defaults to a new instance
            if (utilModule == null) utilModule = new modules.UtilModule();

            // Each build() call makes a separate graph. Two components built from one builder
            // share the same module objects but none of the cached instances, so each runs case 11
            // on its own and holds its own database object, event bus and MQTT client manager.
            return new AgentComponentImpl(appModule, utilModule);
        }
    }

    // AgentComponentImpl implements the interface methods of 'AgentComponents.AgentComponentImpl'
    public static final class AgentComponentImpl extends AgentComponents.AgentComponentImpl {
        /**
         * This alias of this is handed to every SwitchingProvider and child builder. The providers
         * read the component's fields through it only when get runs, never while they are being
         * constructed.
         */
        private final AgentComponentImpl agentComponentImpl = this;
        /**
         * This field is kept so that case 11 can reach the module through getUtilModule.
         */
        private final modules.UtilModule utilModule;
        /**
         * This module is the source of the application Context for cases 1, 2, 3, 8, 11, 14, 22
         * and 23, and for ActivityComponentImpl.createViewModelFactory.
         */
        private final ApplicationContextModule appModule;

        // The provider instances for 'AgentComponentImpl'
        // ------------------------------------------------
        Provider agentSettingsStoreProvider;

        /**
         * Most bindings have two fields. The ...Instance field holds the bare SwitchingProvider
         * and the plain field holds its DoubleCheck wrapper. Every read in this file goes through
         * the wrapper. Calling get on an Instance field directly would run the case again and, for
         * cases that use new, return a separate object.
         */
        Provider appRestrictionsSettingsProvider;
        Provider appRestrictionsSettingsProviderInstance;

        Provider managedConfigSettingsProvider;
        Provider managedConfigSettingsProviderInstance;

        /**
         * The scope and dispatcher bindings have no Instance twin. Ten cases (3, 6, 8, 9, 12, 14,
         * 16, 17, 21 and 23) read both, so the first get of each fixes the single CoroutineScope
         * and DispatcherProvider that all of them share.
         */
        Provider appScopeProvider;
        Provider dispatcherProviderProvider;
        Provider taskSchedulerProvider;

        Provider androidUtilsProvider;
        Provider androidUtilsProviderInstance;

        Provider payloadFactoryProvider;
        Provider payloadFactoryProviderInstance;

        /**
         * In the code shown, the database binding is read only inside case 10. The database object
         * is therefore created the first time a command store is needed, not when the component is
         * built.
         */
        Provider databaseProvider;
        Provider commandStoreProvider;
        Provider commandStoreProviderInstance;

        Provider commandResultListenerProvider;
        Provider commandResultListenerProviderInstance;

        Provider printerAlertStoreProvider;
        Provider printerAlertStoreProviderInstance;

        Provider eventBusProvider;
        Provider eventBusProviderInstance;

        Provider btConnectionManagerProvider;
        Provider btConnectionManagerProviderInstance;

        Provider btPrinterManagerProvider;
        Provider btPrinterManagerProviderInstance;

        Provider mqttConfigStoreProvider;

        Provider processingFlagProvider;
        Provider processingFlagProviderInstance;

        Provider settingsStoreProvider;
        Provider settingsStoreProviderInstance;

        Provider commandProcessorProvider;
        Provider commandProcessorProviderInstance;

        Provider commandQueueOrchestratorProvider;
        Provider commandQueueOrchestratorProviderInstance;

        Provider commandsRepositoryProvider;
        Provider commandsRepositoryProviderInstance;

        Provider mqttClientManagerProvider;
        Provider mqttClientManagerProviderInstance;

        /**
         * The case 22 binding is read by McLifeSupportBinderService injection and by the view
         * model factory, both times as McAgentBindingStatusProvider. No other case depends on it.
         */
        Provider mcLifeProvider;
        Provider mcLifeProviderInstance;

        /**
         * The case 23 binding is consumed only by ConnectAgentService injection, where it is read
         * as BtPrinterSession.
         */
        Provider bluetoothDeviceManagerProvider;
        Provider bluetoothDeviceManagerProviderInstance;

        public AgentComponentImpl(ApplicationContextModule appModuleParam, modules.UtilModule utilModuleParam) {
            this.utilModule = utilModuleParam;
            this.appModule = appModuleParam;
            // The constructor only creates providers and never calls them. initFirstProviders and
            // initSecondProviders together assign each id from 0 to 23 exactly once. A case may
            // therefore read any provider field, even one assigned in the other method; for
            // example, case 6 is assigned in the second method and reads payloadFactoryProvider
            // from the first.
            initFirstProviders(appModuleParam, utilModuleParam);
            initSecondProviders(appModuleParam, utilModuleParam);
        }

        /**
         * These static accessors let SwitchingProvider and ActivityComponentImpl reach the private
         * module fields through a component reference. They read the field on each call and cache
         * nothing.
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
            // The ids do not follow field order. For example, managedConfigSettingsProvider is id 0 and
            // agentSettingsStoreProvider is id 1.
            this.agentSettingsStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(agentComponentImpl, 1));
            // Cases 1 and 2 each build their object from the application context alone, so they
            // are leaves of the graph. Case 0 is the only case that combines them.
            this.appRestrictionsSettingsProviderInstance = new SwitchingProvider<>(agentComponentImpl, 2);
            this.appRestrictionsSettingsProvider = DoubleCheck.provider(this.appRestrictionsSettingsProviderInstance);
            // managedConfigSettingsProvider (case 0) reads agentSettingsStoreProvider and appRestrictionsSettingsProvider, but only when get() is
            // first called. Assigning it before or after those fields makes no difference here,
            // because nothing calls get() during construction.
            this.managedConfigSettingsProviderInstance = new SwitchingProvider<>(agentComponentImpl, 0);
            this.managedConfigSettingsProvider = DoubleCheck.provider(this.managedConfigSettingsProviderInstance);
            // Case 4 calls AgentScopeProvider.provide. DoubleCheck keeps that one CoroutineScope
            // for the life of this component, so every consumer cancels or launches on the same
            // scope object.
            this.appScopeProvider = DoubleCheck.provider(new SwitchingProvider<>(agentComponentImpl, 4));
            this.dispatcherProviderProvider = DoubleCheck.provider(new SwitchingProvider<>(agentComponentImpl, 5));
            // Case 3 needs cases 4 and 5. For example, the first taskSchedulerProvider.get runs
            // case 3, which runs cases 4 and 5 inside it. A later eventBusProvider.get then runs
            // case 16 and takes the scope and dispatcher provider from the cache, without running
            // cases 4 or 5 again.
            this.taskSchedulerProvider = DoubleCheck.provider(new SwitchingProvider<>(agentComponentImpl, 3));
            this.androidUtilsProviderInstance = new SwitchingProvider<>(agentComponentImpl, 8);
            this.androidUtilsProvider = DoubleCheck.provider(this.androidUtilsProviderInstance);
            // Case 7 depends only on case 8, which in turn needs the context and cases 4 and 5. In
            // the code shown, the payload factory is read only by case 6, so it first exists when
            // the MQTT client manager is built.
            this.payloadFactoryProviderInstance = new SwitchingProvider<>(agentComponentImpl, 7);
            this.payloadFactoryProvider = DoubleCheck.provider(this.payloadFactoryProviderInstance);
            this.databaseProvider = DoubleCheck.provider(new SwitchingProvider<>(agentComponentImpl, 11));
            // Case 10 is read as storage.CommandStorage by cases 9 and 18, so the commands
            // repository and the properties provider work on one command store.
            this.commandStoreProviderInstance = new SwitchingProvider<>(agentComponentImpl, 10);
            this.commandStoreProvider = DoubleCheck.provider(this.commandStoreProviderInstance);
            // Case 12 returns a CommandProcessingResultListenerImpl, which its consumers, cases 9
            // and 13, both read as MqttCommandQueue. The repository and the processor therefore
            // hand results through the same queue object.
            this.commandResultListenerProviderInstance = new SwitchingProvider<>(agentComponentImpl, 12);
            this.commandResultListenerProvider = DoubleCheck.provider(this.commandResultListenerProviderInstance);
            // Case 15 builds the alert store on top of case 1. Cases 6 and 14 read it as
            // PrinterAlertStore.
            this.printerAlertStoreProviderInstance = new SwitchingProvider<>(agentComponentImpl, 15);
            this.printerAlertStoreProvider = DoubleCheck.provider(this.printerAlertStoreProviderInstance);
            // Case 16 is the single BtEventBus of the component. Cases 6, 9, 14, 17, 21 and 23,
            // ConnectAgentService and the view model factory all receive this same bus object.
            this.eventBusProviderInstance = new SwitchingProvider<>(agentComponentImpl, 16);
            this.eventBusProvider = DoubleCheck.provider(this.eventBusProviderInstance);
            this.btConnectionManagerProviderInstance = new SwitchingProvider<>(agentComponentImpl, 17);
            this.btConnectionManagerProvider = DoubleCheck.provider(this.btConnectionManagerProviderInstance);
            // Case 14 depends on cases 1, 15, 16 and 17 plus the scope and dispatcher bindings.
            // Both case 13 and ConnectAgentService read it as BtPrinterApi, so the service and the
            // command processor drive the same printer manager object.
            this.btPrinterManagerProviderInstance = new SwitchingProvider<>(agentComponentImpl, 14);
            this.btPrinterManagerProvider = DoubleCheck.provider(this.btPrinterManagerProviderInstance);
        }

        ///-------------------------------------------------------------------------------------------------------------------------------

        @SuppressWarnings("unchecked")
        private void initSecondProviders(ApplicationContextModule appModuleParam, modules.UtilModule utilModuleParam) {
            // Case 19 passes the case 1 settings store and the case 8 utilities to
            // MqttClientFactory.provideConfigStore. Because the result is cached,
            // provideConfigStore runs at most once per component.
            this.mqttConfigStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(agentComponentImpl, 19));
            // Case 20 builds a ConnectionStateStore with no dependencies. Cases 6 and 18 read it
            // as ProcessingFlag, so they share whatever state it holds.
            this.processingFlagProviderInstance = new SwitchingProvider<>(agentComponentImpl, 20);
            this.processingFlagProvider = DoubleCheck.provider(this.processingFlagProviderInstance);
            // Case 18 returns an AgentPropertiesProvider that only case 13 reads, as
            // SettingsStore. Building it first creates cases 19, 20, 10, 1 and 8 if they do not
            // exist yet.
            this.settingsStoreProviderInstance = new SwitchingProvider<>(agentComponentImpl, 18);
            this.settingsStoreProvider = DoubleCheck.provider(this.settingsStoreProviderInstance);
            // Id 13 is read as commandProcessorProvider by cases 6 and 9. Because it is scoped, both
            // see the same processor instance.
            this.commandProcessorProviderInstance = new SwitchingProvider<>(agentComponentImpl, 13);
            this.commandProcessorProvider = DoubleCheck.provider(this.commandProcessorProviderInstance);
            // Case 21 needs case 17, read as BtCloudClient, and case 16. Only case 9 consumes it,
            // as CommandFilter.
            this.commandQueueOrchestratorProviderInstance = new SwitchingProvider<>(agentComponentImpl, 21);
            this.commandQueueOrchestratorProvider = DoubleCheck.provider(this.commandQueueOrchestratorProviderInstance);
            // Id 9 is stored in commandsRepositoryProvider and consumed only by case 6
            // (mqttClientManagerProvider).
            this.commandsRepositoryProviderInstance = new SwitchingProvider<>(agentComponentImpl, 9);
            this.commandsRepositoryProvider = DoubleCheck.provider(this.commandsRepositoryProviderInstance);
            // Id 6 is mqttClientManagerProvider. The service and MainViewModel factory both use it, so
            // they share one client manager.
            this.mqttClientManagerProviderInstance = new SwitchingProvider<>(agentComponentImpl, 6);
            this.mqttClientManagerProvider = DoubleCheck.provider(this.mqttClientManagerProviderInstance);
            // Case 22 needs nothing but the application context, so asking for it never pulls in
            // any other binding.
            this.mcLifeProviderInstance = new SwitchingProvider<>(agentComponentImpl, 22);
            this.mcLifeProvider = DoubleCheck.provider(this.mcLifeProviderInstance);
            // Case 23 needs the context, the event bus and the shared scope and dispatcher
            // bindings. It is the last id, which is why the default branch rejects anything above
            // 23.
            this.bluetoothDeviceManagerProviderInstance = new SwitchingProvider<>(agentComponentImpl, 23);
            this.bluetoothDeviceManagerProvider = DoubleCheck.provider(this.bluetoothDeviceManagerProviderInstance);
        }

        ///-------------------------------------------------------------------------------------------------------------------------------

        private AlarmReceiver injectAlarmReceiverScheduler(AlarmReceiver instance) {
            // The scheduler is the scoped taskSchedulerProvider (id 3). The receiver gets the same instance
            // as ConnectAgentService.
            instance.setScheduler((net.quaritor.connect.agent.util.TaskScheduler) this.taskSchedulerProvider.get());
            // The same receiver is returned so that calls can be chained; injectAlarmReceiver
            // discards the return value.
            return instance;
        }

        ///-------------------------------------------------------------------------------------------------------------------------------

        private ConnectAgentApplication injectApplicationSettings(ConnectAgentApplication instance) {
            // The application receives the scoped managedConfigSettingsProvider (id 0). The first injection
            // triggers creation of agentSettingsStoreProvider and appRestrictionsSettingsProvider.
            ApplicationSettingsInjector.injectSettingsRepository(instance, (net.quaritor.connect.agent.core.settings.ConnectionSettings) this.managedConfigSettingsProvider.get());
            return instance;
        }

        ///-------------------------------------------------------------------------------------------------------------------------------

        @Override
        public Set<Boolean> getDisableFragmentGetContextFix() {
            // Hilt reads this set as a configuration flag for fragment contexts. Returning an
            // empty set means this component contributes no value for that flag.
            return Collections.emptySet();
        }

        ///-------------------------------------------------------------------------------------------------------------------------------

        @Override
        public void injectAlarmReceiver(AlarmReceiver alarmReceiver) {
            // Every call injects the one cached TaskScheduler. Injecting several receivers, or the
            // same receiver twice, never creates a second scheduler.
            injectAlarmReceiverScheduler(alarmReceiver);
        }

        ///-------------------------------------------------------------------------------------------------------------------------------

        @Override
        public void injectApplication(ConnectAgentApplication connectAgentApplication) {
            // ConnectAgentApplication receives the ConnectionSettings from case 0. After this call
            // only cases 0, 1 and 2 exist; the rest of the graph is not created until something
            // else asks for it.
            injectApplicationSettings(connectAgentApplication);
        }

        ///-------------------------------------------------------------------------------------------------------------------------------

        @Override
        public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
            // Each call returns a new builder bound to this root. The caller must supply a
            // SavedStateHandleHolder before build().
            return new ActivityRetainedComponentBuilder(agentComponentImpl, 0);
        }

        ///-------------------------------------------------------------------------------------------------------------------------------

        @Override
        public dagger.hilt.android.internal.builders.ServiceComponentBuilder serviceComponentBuilder() {
            // Each call returns a new builder that requires a Service. Every ServiceComponentImpl
            // it creates reads the same root providers, so all services share the root's objects.
            return new ServiceComponentBuilder(agentComponentImpl, 0);
        }

        ///-------------------------------------------------------------------------------------------------------------------------------

        public static final class SwitchingProvider<T> implements Provider<T> {
            /**
             * T is erased, so the (T) casts in get check nothing at run time. A case that returns
             * the wrong type only fails, with a ClassCastException, where a consumer casts the
             * provider's result, such as inside another case or an injector.
             */
            private final AgentComponentImpl agentComponentImpl;
            private final int id;

            public SwitchingProvider(AgentComponentImpl agentComponentImpl, int id) {
                this.agentComponentImpl = agentComponentImpl;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                // Dependencies are always fetched through the root's DoubleCheck fields, never by
                // running another case directly, so each nested dependency is built once. A new
                // case must not depend on its own provider, directly or through other cases,
                // because its instance does not exist while it is being built. The current cases
                // form no such loop: for example, case 13 needs 14, 14 needs 17, and 17 needs only
                // 16, 4 and 5.
                switch (id) {
                    // Case 0 combines case 1, read as storage.PrinterConnection, with case 2, read
                    // as MqttSettings. The result is the ConnectionSettings that both the
                    // application and ConnectAgentService receive.
                    case 0:
                        return (T)
                            new agent.managedconfig.ManagedConfigSettings(
                                (storage.PrinterConnection) agentComponentImpl.agentSettingsStoreProvider.get(),
                                (net.quaritor.connect.agent.core.settings.MqttSettings) agentComponentImpl.appRestrictionsSettingsProvider.get());

                    case 1: {
                        // Each case that needs a Context fetches it from the application-context
                        // module every time it runs. If that context is null,
                        // checkNotNullFromProvides throws a NullPointerException before any object
                        // is built, and DoubleCheck caches nothing, so a later get tries again.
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
                            (CoroutineScope) this.agentComponentImpl.appScopeProvider.get(), (DispatcherProvider) agentComponentImpl.dispatcherProviderProvider.get());
                    }

                    case 4:
                        // Whatever AgentScopeProvider.provide returns becomes the CoroutineScope
                        // shared by the ten cases that take one and by ConnectAgentService.
                        return (T) AgentScopeProvider.provide();

                    // The object from ServiceProvider is cached once and injected everywhere as
                    // DispatcherProvider.
                    case 5:
                        return (T) ServiceProvider.provide();

                    // Case 6 pulls in more of the graph than any other case. On a cold graph it
                    // fetches 7, which builds 8; then 9, which builds 10 (and through it 11), then
                    // 12, then 13. Case 13 builds 14, which brings in 1, 15, 16 and 17, and then
                    // 18, which brings in 19 and 20; case 9 finishes with 21. The later arguments
                    // of case 6 (20, 19, 1, 15, 13 and 16) then come from the cache.
                    case 6:
                        return (T)
                            new net.quaritor.connect.agent.framework.mqtt.MqttClientManagerImpl(
                                (payload.PayloadFactory) agentComponentImpl.payloadFactoryProvider.get(),
                                (net.quaritor.connect.agent.core.mqtt.MqttCommandChannel) agentComponentImpl.commandsRepositoryProvider.get(),
                                (net.quaritor.connect.agent.core.mqtt.ProcessingFlag) agentComponentImpl.processingFlagProvider.get(),
                                (net.quaritor.connect.agent.core.mqtt.MqttConfigStore) agentComponentImpl.mqttConfigStoreProvider.get(),
                                (storage.PrinterConnection) agentComponentImpl.agentSettingsStoreProvider.get(),
                                (app.restrictions.PrinterAlertStore) agentComponentImpl.printerAlertStoreProvider.get(),
                                (net.quaritor.connect.agent.core.mqtt.CommandHandler) agentComponentImpl.commandProcessorProvider.get(),
                                (net.quaritor.connect.agent.core.eventbus.BtEventBus) agentComponentImpl.eventBusProvider.get(),
                                (CoroutineScope) agentComponentImpl.appScopeProvider.get(),
                                (DispatcherProvider) agentComponentImpl.dispatcherProviderProvider.get());

                    // Case 7 takes only case 8, read as AgentAndroidUtils.
                    case 7:
                        return (T)
                            new net.quaritor.connect.agent.framework.mqtt.payloads.MqttPayloadFactory(
                                (utils.AgentAndroidUtils) agentComponentImpl.androidUtilsProvider.get());

                    // Case 8 builds the AgentAndroidUtilsImpl that cases 7, 13, 18 and 19 all read
                    // as utils.AgentAndroidUtils.
                    case 8: {
                        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(getAppModule(agentComponentImpl));
                        Preconditions.checkNotNullFromProvides(context);
                        return (T)
                            new net.quaritor.connect.agent.framework.util.AgentAndroidUtilsImpl(
                                context,
                                (CoroutineScope) agentComponentImpl.appScopeProvider.get(),
                                (DispatcherProvider) agentComponentImpl.dispatcherProviderProvider.get());
                    }

                    // The repository needs seven inputs. Its constructor runs only after cases 10,
                    // 12, 13 and 21, and everything those need, have been built.
                    case 9:
                        // commandsRepositoryProvider
                        return (T)
                            new net.quaritor.connect.agent.data.mqtt.MqttCommandsRepositoryImpl(
                                (storage.CommandStorage) agentComponentImpl.commandStoreProvider.get(),
                                (net.quaritor.connect.agent.core.mqtt.MqttCommandQueue) agentComponentImpl.commandResultListenerProvider.get(),
                                (net.quaritor.connect.agent.core.mqtt.CommandHandler) agentComponentImpl.commandProcessorProvider.get(),
                                (net.quaritor.connect.agent.core.mqtt.CommandFilter) agentComponentImpl.commandQueueOrchestratorProvider.get(),
                                (net.quaritor.connect.agent.core.eventbus.BtEventBus) agentComponentImpl.eventBusProvider.get(),
                                (CoroutineScope) agentComponentImpl.appScopeProvider.get(),
                                (DispatcherProvider) agentComponentImpl.dispatcherProviderProvider.get());

                    // Case 10 wraps the database from case 11. The cast to ApplicationDatabase
                    // here is the only type check on what DatabaseFactory.create returned.
                    case 10:
                        return (T)
                            new net.quaritor.connect.agent.framework.mqtt.MqttCommandStore(
                                (ApplicationDatabase) agentComponentImpl.databaseProvider.get());

                    // The UtilModule passed here is the one given to the builder, or the default
                    // instance that build() created when none was set.
                    case 11: {
                        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(getAppModule(agentComponentImpl));
                        Preconditions.checkNotNullFromProvides(context);
                        return (T) modules.DatabaseFactory.create(getUtilModule(agentComponentImpl), context);
                    }

                    // Case 12 needs only the shared scope and dispatcher provider.
                    case 12:
                        return (T)
                            new net.quaritor.connect.agent.core.mqtt.CommandProcessingResultListenerImpl(
                                (CoroutineScope) agentComponentImpl.appScopeProvider.get(),
                                (DispatcherProvider) agentComponentImpl.dispatcherProviderProvider.get());

                    // The processor depends on the Bluetooth printer manager (id 14) and on
                    // settingsStoreProvider (id 18). Both are created on demand the first time this
                    // case runs.
                    case 13:
                        // commandProcessorProvider
                        return (T)
                            new net.quaritor.connect.agent.framework.mqtt.MqttCommandProcessorImpl(
                                (net.quaritor.connect.agent.core.bt.BtPrinterApi) agentComponentImpl.btPrinterManagerProvider.get(),
                                (net.quaritor.connect.agent.core.mqtt.MqttCommandQueue) agentComponentImpl.commandResultListenerProvider.get(),
                                (net.quaritor.connect.agent.core.settings.SettingsStore) agentComponentImpl.settingsStoreProvider.get(),
                                (storage.PrinterConnection) agentComponentImpl.agentSettingsStoreProvider.get(),
                                (utils.AgentAndroidUtils) agentComponentImpl.androidUtilsProvider.get());

                    // Case 14 reads case 1 directly and also through case 15, which wraps case 1
                    // too. The printer manager and its alert store therefore sit on the same
                    // settings store object.
                    case 14: {
                        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(getAppModule(agentComponentImpl));
                        Preconditions.checkNotNullFromProvides(context);
                        return (T)
                            new net.quaritor.connect.agent.framework.bt.ZebraBluetoothPrinterManagerImpl(
                                context,
                                (storage.PrinterConnection) agentComponentImpl.agentSettingsStoreProvider.get(),
                                (app.restrictions.PrinterAlertStore) agentComponentImpl.printerAlertStoreProvider.get(),
                                (net.quaritor.connect.agent.core.eventbus.BtEventBus) agentComponentImpl.eventBusProvider.get(),
                                (net.quaritor.connect.agent.framework.bt.PrinterAlertHandler) agentComponentImpl.btConnectionManagerProvider.get(),
                                (CoroutineScope) agentComponentImpl.appScopeProvider.get(),
                                (DispatcherProvider) agentComponentImpl.dispatcherProviderProvider.get());
                    }

                    case 15:
                        return (T)
                            new app.restrictions.SettingsPrinterAlertStore((storage.PrinterConnection) agentComponentImpl.agentSettingsStoreProvider.get());

                    // Case 16 depends only on cases 4 and 5, so creating the bus never pulls in
                    // any Bluetooth or MQTT object.
                    case 16:
                        return (T) new net.quaritor.connect.agent.core.eventbus.EventBusImpl((CoroutineScope) agentComponentImpl.appScopeProvider.get(),
                            (DispatcherProvider) agentComponentImpl.dispatcherProviderProvider.get());

                    // Case 17 is read as btConnectionManagerProvider. Case 14 casts it to PrinterAlertHandler and
                    // case 21 casts it to BtCloudClient, so the one instance must implement both
                    // types.
                    case 17:
                        // Case 17 depends on cases 16, 4 and 5 only.
                        return (T)
                            new net.quaritor.connect.agent.framework.bt.ZebraBluetoothConnectionManagerImpl(
                                (net.quaritor.connect.agent.core.eventbus.BtEventBus) agentComponentImpl.eventBusProvider.get(),
                                (CoroutineScope) agentComponentImpl.appScopeProvider.get(),
                                (DispatcherProvider) agentComponentImpl.dispatcherProviderProvider.get());

                    // Only case 13 reads case 18, so the properties provider is created the first
                    // time the command processor is.
                    case 18:
                        return (T)
                            new app.restrictions.AgentPropertiesProvider(
                                (net.quaritor.connect.agent.core.mqtt.MqttConfigStore) agentComponentImpl.mqttConfigStoreProvider.get(),
                                (net.quaritor.connect.agent.core.mqtt.ProcessingFlag) agentComponentImpl.processingFlagProvider.get(),
                                (storage.CommandStorage) agentComponentImpl.commandStoreProvider.get(),
                                (storage.PrinterConnection) agentComponentImpl.agentSettingsStoreProvider.get(),
                                (utils.AgentAndroidUtils) agentComponentImpl.androidUtilsProvider.get());

                    // The connection factory result is scoped through mqttConfigStoreProvider.
                    // Cases 6 and 18, the service and the activity factory all get the same
                    // MqttConfigStore.
                    case 19:
                        return (T) app.mqtt.inject.MqttClientFactory.provideConfigStore((storage.PrinterConnection) agentComponentImpl.agentSettingsStoreProvider.get(), (utils.AgentAndroidUtils) agentComponentImpl.androidUtilsProvider.get());

                    case 20:
                        return (T)
                            new net.quaritor.connect.agent.framework.mqtt.ConnectionStateStore();

                    case 21:
                        // commandQueueOrchestratorProvider
                        return (T)
                            new net.quaritor.connect.agent.data.mqtt.MqttCommandQueueOrchestratorImpl(
                                (net.quaritor.connect.agent.core.bt.BtCloudClient) agentComponentImpl.btConnectionManagerProvider.get(),
                                (net.quaritor.connect.agent.core.eventbus.BtEventBus) agentComponentImpl.eventBusProvider.get(),
                                (CoroutineScope) agentComponentImpl.appScopeProvider.get(),
                                (DispatcherProvider) agentComponentImpl.dispatcherProviderProvider.get());

                    // The McLifeFactory is read as McAgentBindingStatusProvider. If it did not
                    // implement that type, both the binder service injection and the view model
                    // factory would fail with a ClassCastException.
                    case 22: {
                        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(getAppModule(agentComponentImpl));
                        Preconditions.checkNotNullFromProvides(context);
                        return (T)
                            new lifesupport.McLifeFactory(context);
                    }

                    // The BluetoothDeviceManagerImpl built here is read as BtPrinterSession, and
                    // only by ConnectAgentService.
                    case 23: {
                        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(getAppModule(agentComponentImpl));
                        Preconditions.checkNotNullFromProvides(context);
                        return (T)
                            new net.quaritor.connect.agent.bt.BluetoothDeviceManagerImpl(
                                context,
                                (net.quaritor.connect.agent.core.eventbus.BtEventBus) agentComponentImpl.eventBusProvider.get(),
                                (CoroutineScope) agentComponentImpl.appScopeProvider.get(),
                                (DispatcherProvider) agentComponentImpl.dispatcherProviderProvider.get());
                    }

                    // An id outside 0 to 23 throws an AssertionError that carries the id. This
                    // only happens when a SwitchingProvider is created with an id that has no
                    // case, so adding a binding needs both a new case and a matching field
                    // assignment in an init method.
                    default:
                        throw new AssertionError(id);
                }
            }
        }
    }

    ///-------------------------------------------------------------------------------------------------------------------------------

    public static final class ServiceComponentImpl extends AgentComponents.ServiceComponent {
        /**
         * This child component serves one Service. It keeps the root and reads the root's cached
         * providers, so nothing it hands out is scoped to a single service.
         */
        private final ServiceComponentImpl serviceComponentImpl = this;
        private final AgentComponentImpl agentComponentImpl;

        public ServiceComponentImpl(AgentComponentImpl agentComponentImpl, Service service) {
            this.agentComponentImpl = agentComponentImpl;
        }

        /**
         * Every value injected here is cached, so the order of calls only affects when objects are
         * built. On a cold graph, the scheduler call builds cases 3, 4 and 5; the MQTT client
         * manager call builds 1 and 6 through 21; the settings call adds 0 and 2; and the device
         * manager call adds 23. Afterwards only case 22 remains unbuilt.
         */
        private ConnectAgentService injectServiceDependencies(ConnectAgentService instance) {
            net.quaritor.connect.agent.ServiceInjector.injectTaskScheduler(instance, (net.quaritor.connect.agent.util.TaskScheduler) agentComponentImpl.taskSchedulerProvider.get());
            net.quaritor.connect.agent.ServiceInjector.injectAppScope(instance,
                (CoroutineScope) agentComponentImpl.appScopeProvider.get());
            // The client manager from case 6 is handed over as MqttConnection. The view model
            // factory receives the same object under the same type.
            net.quaritor.connect.agent.ServiceInjector.injectMqttClientManager(instance, (net.quaritor.connect.agent.core.mqtt.MqttConnection) agentComponentImpl.mqttClientManagerProvider.get());
            net.quaritor.connect.agent.ServiceInjector.injectMqttClientConfigurationRepository(instance, (net.quaritor.connect.agent.core.mqtt.MqttConfigStore) agentComponentImpl.mqttConfigStoreProvider.get());
            ServiceInjector.injectSettingsRepository(instance, (net.quaritor.connect.agent.core.settings.ConnectionSettings) agentComponentImpl.managedConfigSettingsProvider.get());
            ServiceInjector.injectZebraBluetoothPrinterManager(instance, (net.quaritor.connect.agent.core.bt.BtPrinterApi) agentComponentImpl.btPrinterManagerProvider.get());
            ServiceInjector.injectBluetoothDeviceManager(instance, (net.quaritor.connect.agent.core.bt.BtPrinterSession) agentComponentImpl.bluetoothDeviceManagerProvider.get());
            net.quaritor.connect.agent.ServiceInjector.injectDispatcherProvider(instance, (DispatcherProvider) agentComponentImpl.dispatcherProviderProvider.get());
            net.quaritor.connect.agent.ServiceInjector.injectEventBus(instance, (net.quaritor.connect.agent.core.eventbus.BtEventBus) agentComponentImpl.eventBusProvider.get());
            return instance;
        }

        /**
         * The binder service receives the case 22 object as McAgentBindingStatusProvider, the same
         * object the main activity's view model factory receives.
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
        /**
         * This provider is set once in the constructor and never replaced. It wraps
         * RetainedCacheProvider case 0 in a DoubleCheck.
         */
        Provider retainedLifecycleProvider;
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl = this;
        private final AgentComponentImpl agentComponentImpl;

        public ActivityRetainedComponentImpl(AgentComponentImpl agentComponentImpl, SavedStateHandleHolder savedStateHandleHolder) {
            this.agentComponentImpl = agentComponentImpl;
            initActivityRetained(savedStateHandleHolder);
        }

        @SuppressWarnings("unchecked")
        private void initActivityRetained(SavedStateHandleHolder savedStateHandleHolder) {
            // The retained lifecycle is created lazily and once per ActivityRetainedComponentImpl.
            // Repeated getActivityRetainedLifecycle calls return the same object.
            this.retainedLifecycleProvider = DoubleCheck.provider(new RetainedCacheProvider<>(agentComponentImpl, activityRetainedComponentImpl, 0));
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return ((ActivityRetainedLifecycle) retainedLifecycleProvider.get());
        }

        @Override
        public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
            // Each call returns a new builder tied to this retained component, so every activity
            // built from it shares the same retained parent.
            return new ActivityComponentBuilder(agentComponentImpl, activityRetainedComponentImpl, 0);
        }

        public static final class RetainedCacheProvider<T> implements Provider<T> {
            /**
             * This provider uses the same switching pattern as SwitchingProvider but has only case
             * 0. It stores the root reference, yet case 0 needs nothing from it.
             */
            private final AgentComponentImpl agentComponentImpl;
            private final ActivityRetainedComponentImpl activityRetainedComponentImpl;
            private final int id;

            public RetainedCacheProvider(AgentComponentImpl agentComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl, int id) {
                this.agentComponentImpl = agentComponentImpl;
                this.activityRetainedComponentImpl = activityRetainedComponentImpl;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                switch (id) {
                    case 0:
                        return (T) new RetainedLifecycleImpl();
                    default:
                        // Any other id fails with an AssertionError that carries the id.
                        throw new AssertionError(this.id);
                }
            }
        }
    }

    // ---------------------------------------------------------------------------------------------

    public static final class ViewModelComponentImpl extends AgentComponents.ViewModelComponent {
        /**
         * This view model child supplies no view models. Both maps it returns are empty, so Hilt
         * finds no view model class to create through it.
         */
        private final ViewModelComponentImpl viewModelComponentImpl = this;
        private final AgentComponentImpl agentComponentImpl;
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        public ViewModelComponentImpl(AgentComponentImpl agentComponentImpl,
                                      ActivityRetainedComponentImpl activityRetainedComponentImpl,
                                      SavedStateHandle savedStateHandle,
                                      ViewModelLifecycle viewModelLifecycle) {

            this.agentComponentImpl = agentComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        }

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
        /**
         * This activity child keeps the root and the retained parent. It injects MainActivity and
         * creates the builders for fragment, view and view-model children.
         */
        private final ActivityComponentImpl activityComponentImpl = this;
        private final AgentComponentImpl agentComponentImpl;
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        public ActivityComponentImpl(AgentComponentImpl agentComponentImpl,
                                     ActivityRetainedComponentImpl activityRetainedComponentImpl,
                                     Activity activity) {
            this.agentComponentImpl = agentComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        }

        private MainActivity injectMainActivityDependencies(MainActivity activity) {
            // Each injection builds a new MainViewModel.ViewModelFactory. Everything the factory
            // receives apart from the context comes from the root's cached providers, so repeated
            // injections share the same MQTT, settings and event bus objects.
            ActivityViewModelInjector.injectViewModelFactory(activity, createViewModelFactory());
            return activity;
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // This pairs the empty key map from getViewModelKeys with a new
            // ViewModelComponentBuilder. With no keys, Hilt's factory routes no ViewModel class to
            // this component, so view model requests fall through to the delegate factory.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
                new ViewModelComponentBuilder(agentComponentImpl, activityRetainedComponentImpl, 0));
        }

        @Override
        public void injectActivity(MainActivity mainActivity) {
            injectMainActivityDependencies(mainActivity);
        }

        @Override
        public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
            // The retained parent and this activity component are passed down so that the fragment
            // child can answer getHiltInternalFactoryFactory from this activity.
            return new FragmentComponentBuilder(agentComponentImpl, activityRetainedComponentImpl, activityComponentImpl, 0);
        }

        @Override
        public dagger.hilt.android.internal.builders.ViewModelComponentBuilder getViewModelComponentBuilder() {
            // Each call returns a new builder with the same two parents. It is separate from the
            // builder created inside getHiltInternalFactoryFactory.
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
         * A new factory is built on each call from the application context plus six root bindings:
         * cases 6, 19, 22, 1, 16 and 5. On a cold graph, asking for case 6 builds most of the
         * graph, and case 22 is built here if no binder service has asked for it yet.
         */
        public MainViewModel.ViewModelFactory createViewModelFactory() {
            // The context comes from the root's application-context module. If it is null,
            // checkNotNullFromProvides throws a NullPointerException before any binding is
            // requested.
            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(AgentComponentImpl.getAppModule(agentComponentImpl));
            Preconditions.checkNotNullFromProvides(context);
            return new MainViewModel.ViewModelFactory(context,
                (net.quaritor.connect.agent.core.mqtt.MqttConnection) agentComponentImpl.mqttClientManagerProvider.get(),
                (net.quaritor.connect.agent.core.mqtt.MqttConfigStore) agentComponentImpl.mqttConfigStoreProvider.get(),
                (mcagent.McAgentBindingStatusProvider) agentComponentImpl.mcLifeProvider.get(),
                (storage.PrinterConnection) agentComponentImpl.agentSettingsStoreProvider.get(),
                (net.quaritor.connect.agent.core.eventbus.BtEventBus) agentComponentImpl.eventBusProvider.get(),
                (DispatcherProvider) agentComponentImpl.dispatcherProviderProvider.get());
        }
    }

    // -----------------------------------------------------------------------------

    public static final class ViewComponentImpl extends AgentComponents.ViewComponent {
        /**
         * This child serves one View. It keeps its three parents but injects nothing itself.
         */
        private final ViewComponentImpl viewComponentImpl = this;
        private final AgentComponentImpl agentComponentImpl;
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;
        private final ActivityComponentImpl activityComponentImpl;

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
        /**
         * This fragment child adds no bindings of its own and forwards view model factory lookups
         * to its activity component.
         */
        private final FragmentComponentImpl fragmentComponentImpl = this;
        private final AgentComponentImpl agentComponentImpl;
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;
        private final ActivityComponentImpl activityComponentImpl;

        public FragmentComponentImpl(
            AgentComponentImpl agentComponentImpl,
            ActivityRetainedComponentImpl activityRetainedComponentImpl,
            ActivityComponentImpl activityComponentImpl,
            Fragment fragment) {
            this.agentComponentImpl = agentComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            this.activityComponentImpl = activityComponentImpl;
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Delegating means a fragment and its host activity use the same empty key map, and a
            // builder with the same root and retained parent.
            return activityComponentImpl.getHiltInternalFactoryFactory();
        }

        @Override
        public dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
            // The new builder receives all four ancestors. It still needs a View before build()
            // succeeds.
            return new ViewWithFragmentComponentBuilder(agentComponentImpl, activityRetainedComponentImpl,
                activityComponentImpl, fragmentComponentImpl, 0);
        }
    }

    // --------------------------------------------------------------------------------------------------

    public static final class ViewWithFragmentComponentImpl extends AgentComponents.ViewWithFragmentComponent {
        /**
         * This child serves a View inside a fragment. It stores its four ancestors and injects
         * nothing.
         */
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
        /**
         * The service is set by service(). build() throws an IllegalStateException while it is
         * still null.
         */
        private Service service;
        private final AgentComponentImpl agentComponentImpl;

        public ServiceComponentBuilder(AgentComponentImpl agentComponentImpl, int unused) {
            this(agentComponentImpl);
        }

        private ServiceComponentBuilder(AgentComponentImpl agentComponentImpl) {
            this.agentComponentImpl = agentComponentImpl;
        }

        @Override
        public AgentComponents.ServiceComponent build() {
            Preconditions.checkBuilderRequirement(service, Service.class);
            // Each build() call creates a new child around the root. Two services therefore get
            // separate ServiceComponentImpl objects that still share the root's cached instances.
            return new ServiceComponentImpl(agentComponentImpl, service);
        }

        @Override
        public ServiceComponentBuilder service(Service service) {
            // Null fails here with a NullPointerException. A later call replaces the stored
            // service.
            Objects.requireNonNull(service);
            this.service = service;
            return this;
        }
    }

    // ---------------------------------------------------------------------------------------------

    public static final class ViewModelComponentBuilder
        implements AgentComponents.ViewModelComponent.Builder {
        /**
         * The setters may be called in either order. When both values are missing, build() reports
         * SavedStateHandle, because that one is checked first.
         */
        private SavedStateHandle savedStateHandle;
        private ViewModelLifecycle viewModelLifecycle;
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
            // Both the SavedStateHandle and the ViewModelLifecycle must be set before build(). Each is
            // checked separately.
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            return new ViewModelComponentImpl(
                agentComponentImpl, activityRetainedComponentImpl, savedStateHandle, viewModelLifecycle);
        }

        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
            // Null is rejected here with a NullPointerException, not later at build().
            Objects.requireNonNull(savedStateHandle);
            this.savedStateHandle = savedStateHandle;
            return this;
        }

        @Override
        public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
            // Works like savedStateHandle: null fails at once, and a second call replaces the
            // stored lifecycle.
            Objects.requireNonNull(viewModelLifecycle);
            this.viewModelLifecycle = viewModelLifecycle;
            return this;
        }
    }

    // -----------------------------------------------------------------------------

    public static final class ViewComponentBuilder
        implements AgentComponents.ViewComponent.Builder {
        /**
         * The view is required: build() throws an IllegalStateException until view() sets it.
         */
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
            Preconditions.checkBuilderRequirement(view, View.class);
            // Each build() call returns a new view child that shares this builder's three parents.
            return new ViewComponentImpl(agentComponentImpl, activityRetainedComponentImpl,
                activityComponentImpl, view);
        }

        @Override
        public ViewComponentBuilder view(View view) {
            // Null fails at once with a NullPointerException. A later call replaces the stored
            // view.
            Objects.requireNonNull(view);
            this.view = view;
            return this;
        }
    }

    // -----------------------------------------------------------------------------

    public static final class ViewWithFragmentComponentBuilder
        implements AgentComponents.ViewWithFragmentComponent.Builder {
        /**
         * The view is required here as well: build() stops with an IllegalStateException until
         * view() has been called.
         */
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
            Preconditions.checkBuilderRequirement(view, View.class);
            // The new child receives the same four ancestors that were given to this builder.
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
        private Fragment fragment;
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
        public FragmentComponentBuilder fragment(Fragment fragment) {
            // throw null raises a NullPointerException, so this setter never returns and the
            // builder never stores a fragment.
            throw null;
        }
    }

    // -----------------------------------------------------------------------------

    public static final class ActivityComponentBuilder
        implements AgentComponents.ActivityComponent.Builder {
        /**
         * The activity is set by activity(). build() throws an IllegalStateException while it is
         * still null.
         */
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
            // Null fails at once with a NullPointerException. A later call replaces the stored
            // activity.
            Objects.requireNonNull(activity);
            this.activity = activity;
            return this;
        }

        @Override
        public AgentComponents.ActivityComponent build() {
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            // Every activity child built here holds the retained parent given to this builder, so
            // activities created from one retained component share that parent and its lifecycle.
            return new ActivityComponentImpl(agentComponentImpl, activityRetainedComponentImpl,
                activity);
        }
    }

    ///-------------------------------------------------------------------------------------------------------------------------------

    public static final class ActivityRetainedComponentBuilder
        implements AgentComponents.ActivityRetainedComponent.Builder {
        private SavedStateHandleHolder savedStateHandleHolder;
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
            Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
            return new ActivityRetainedComponentImpl(agentComponentImpl, savedStateHandleHolder);
        }

        @Override
        public ActivityRetainedComponentBuilder savedStateHandleHolder(
            SavedStateHandleHolder savedStateHandleHolder) {
            // Null fails at once with a NullPointerException. A second call replaces the first
            // holder.
            Objects.requireNonNull(savedStateHandleHolder);
            this.savedStateHandleHolder = savedStateHandleHolder;
            return this;
        }
    }
}
