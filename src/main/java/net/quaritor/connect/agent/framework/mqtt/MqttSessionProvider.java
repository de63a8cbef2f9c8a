/*
 * Builds MqttCommandProcessorImpl instances from five raw providers: printer API, command queue,
 * settings store, printer connection and Android utilities. get resolves each one and hands the
 * results to create, which calls the constructor.
 */
package net.quaritor.connect.agent.framework.mqtt;

import net.quaritor.connect.agent.core.bt.BtPrinterApi;
import net.quaritor.connect.agent.core.mqtt.MqttCommandQueue;
import net.quaritor.connect.agent.core.settings.SettingsStore;

import javax.inject.Provider;

import storage.PrinterConnection;

import utils.AgentAndroidUtils;

public final class MqttSessionProvider implements Provider {
    /**
     * Untyped providers whose values are cast to the expected types only in get.
     */
    private final Provider printerApiProvider;
    private final Provider commandQueueProvider;
    private final Provider settingsStoreProvider;
    private final Provider printerConnectionProvider;
    private final Provider agentAndroidUtilsProvider;

    /**
     * Same-typed parameters are assigned by position, so a swapped pair compiles and only fails at
     * the casts in get.
     */
    private MqttSessionProvider(Provider printerApiProvider, Provider commandQueueProvider, Provider settingsStoreProvider, Provider printerConnectionProvider, Provider agentAndroidUtilsProvider) {
        this.printerApiProvider = printerApiProvider;
        this.commandQueueProvider = commandQueueProvider;
        this.settingsStoreProvider = settingsStoreProvider;
        this.printerConnectionProvider = printerConnectionProvider;
        this.agentAndroidUtilsProvider = agentAndroidUtilsProvider;
    }

    public static MqttSessionProvider of(Provider printerApiProvider, Provider commandQueueProvider, Provider settingsStoreProvider, Provider printerConnectionProvider, Provider agentAndroidUtilsProvider) {
        return new MqttSessionProvider(printerApiProvider, commandQueueProvider, settingsStoreProvider, printerConnectionProvider, agentAndroidUtilsProvider);
    }

    /**
     * Usable directly when the dependencies are already at hand.
     */
    public static MqttCommandProcessorImpl create(BtPrinterApi btPrinterApi, MqttCommandQueue commandQueue, SettingsStore settingsStore, PrinterConnection printerConnection, AgentAndroidUtils agentAndroidUtils) {
        return new MqttCommandProcessorImpl(btPrinterApi, commandQueue, settingsStore, printerConnection, agentAndroidUtils);
    }

    @Override
    public MqttCommandProcessorImpl get() {
        // Queries every provider on each call and returns a new processor. A provider that yields
        // the wrong type throws ClassCastException here.
        return create((BtPrinterApi) printerApiProvider.get(), (MqttCommandQueue) commandQueueProvider.get(), (SettingsStore) settingsStoreProvider.get(), (PrinterConnection) printerConnectionProvider.get(), (AgentAndroidUtils) agentAndroidUtilsProvider.get());
    }
}
