/*
 * Builds MqttClientManagerImpl instances from ten raw providers, one per constructor dependency.
 * The dependencies are the payload factory, command channel, processing flag, config store,
 * printer connection, printer alert store, command handler, event bus, coroutine scope and
 * dispatcher provider. of stores the providers. get resolves them and passes the results to
 * create, which calls the manager's constructor.
 */
package net.quaritor.connect.agent.framework.mqtt;

import net.quaritor.connect.agent.core.eventbus.BtEventBus;
import net.quaritor.connect.agent.core.mqtt.CommandHandler;
import net.quaritor.connect.agent.core.mqtt.MqttCommandChannel;
import net.quaritor.connect.agent.core.mqtt.MqttConfigStore;
import net.quaritor.connect.agent.core.mqtt.ProcessingFlag;

import app.restrictions.PrinterAlertStore;

import dispatchers.DispatcherProvider;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import payload.PayloadFactory;

import storage.PrinterConnection;

public final class MqttManagerProvider implements Provider {
    /**
     * The fields hold untyped Providers, so the compiler does not check what they supply. Only the
     * casts in get check it, at call time.
     */
    private final Provider payloadFactoryProvider;
    private final Provider commandChannelProvider;
    private final Provider processingFlagProvider;
    private final Provider configStoreProvider;
    private final Provider printerConnectionProvider;
    private final Provider printerAlertStoreProvider;
    private final Provider commandHandlerProvider;
    private final Provider eventBusProvider;
    private final Provider appScopeProvider;
    private final Provider dispatcherProvider;

    /**
     * Arguments are assigned by position. Every parameter has the same raw type, so swapping two
     * still compiles and only fails when get casts the result.
     */
    private MqttManagerProvider(Provider payloadFactoryProvider, Provider commandChannelProvider, Provider processingFlagProvider, Provider configStoreProvider, Provider printerConnectionProvider, Provider printerAlertStoreProvider, Provider commandHandlerProvider, Provider eventBusProvider, Provider appScopeProvider, Provider dispatcherProvider) {
        this.payloadFactoryProvider = payloadFactoryProvider;
        this.commandChannelProvider = commandChannelProvider;
        this.processingFlagProvider = processingFlagProvider;
        this.configStoreProvider = configStoreProvider;
        this.printerConnectionProvider = printerConnectionProvider;
        this.printerAlertStoreProvider = printerAlertStoreProvider;
        this.commandHandlerProvider = commandHandlerProvider;
        this.eventBusProvider = eventBusProvider;
        this.appScopeProvider = appScopeProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    public static MqttManagerProvider of(Provider payloadFactoryProvider, Provider commandChannelProvider, Provider processingFlagProvider, Provider configStoreProvider, Provider printerConnectionProvider, Provider printerAlertStoreProvider, Provider commandHandlerProvider, Provider eventBusProvider, Provider appScopeProvider, Provider dispatcherProvider) {
        return new MqttManagerProvider(payloadFactoryProvider, commandChannelProvider, processingFlagProvider, configStoreProvider, printerConnectionProvider, printerAlertStoreProvider, commandHandlerProvider, eventBusProvider, appScopeProvider, dispatcherProvider);
    }

    /**
     * Lets callers that already hold the dependencies build a manager without providers. The
     * parameter order matches the manager's constructor.
     */
    public static MqttClientManagerImpl create(PayloadFactory payloadFactory, MqttCommandChannel commandChannel, ProcessingFlag processingFlag, MqttConfigStore configStore, PrinterConnection printerConnection, PrinterAlertStore printerAlertStore, CommandHandler commandHandler, BtEventBus btEventBus, CoroutineScope coroutineScope, DispatcherProvider dispatcherProvider) {
        return new MqttClientManagerImpl(payloadFactory, commandChannel, processingFlag, configStore, printerConnection, printerAlertStore, commandHandler, btEventBus, coroutineScope, dispatcherProvider);
    }

    @Override
    public MqttClientManagerImpl get() {
        // Resolves all ten providers in field order on every call and returns a new manager.
        // Whether dependencies are shared between managers depends on what each provider returns.
        // A value of the wrong type throws ClassCastException before the constructor runs.
        return create((PayloadFactory) payloadFactoryProvider.get(), (MqttCommandChannel) commandChannelProvider.get(), (ProcessingFlag) processingFlagProvider.get(), (MqttConfigStore) configStoreProvider.get(), (PrinterConnection) printerConnectionProvider.get(), (PrinterAlertStore) printerAlertStoreProvider.get(), (CommandHandler) commandHandlerProvider.get(), (BtEventBus) eventBusProvider.get(), (CoroutineScope) appScopeProvider.get(), (DispatcherProvider) dispatcherProvider.get());
    }
}
