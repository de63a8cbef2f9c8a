package net.quaritor.connect.agent.framework.mqtt;

import net.quaritor.connect.agent.core.bt.BtPrinterApi;
import net.quaritor.connect.agent.core.mqtt.MqttCommandQueue;
import net.quaritor.connect.agent.core.settings.SettingsStore;

import vb.PrinterConnection;

import wb.AgentAndroidUtils;

/**
 * Builds a new MqttCommandProcessorImpl on each get() from five providers, used in the order given
 * to of().
 */
public final class MqttSessionProvider implements m8.c_2 {
    private final m8.c_2 firstProvider;
    private final m8.c_2 secondProvider;
    private final m8.c_2 thirdProvider;
    private final m8.c_2 fourthProvider;
    private final m8.c_2 fifthProvider;

    private MqttSessionProvider(m8.c_2 first, m8.c_2 second, m8.c_2 third, m8.c_2 fourth, m8.c_2 fifth) {
        this.firstProvider = first;
        this.secondProvider = second;
        this.thirdProvider = third;
        this.fourthProvider = fourth;
        this.fifthProvider = fifth;
    }

    public static MqttSessionProvider of(m8.c_2 first, m8.c_2 second, m8.c_2 third, m8.c_2 fourth, m8.c_2 fifth) {
        return new MqttSessionProvider(first, second, third, fourth, fifth);
    }

    public static MqttCommandProcessorImpl create(BtPrinterApi btPrinterApi, MqttCommandQueue commandQueue, SettingsStore settingsStore, PrinterConnection printerConnection, AgentAndroidUtils agentAndroidUtils) {
        return new MqttCommandProcessorImpl(btPrinterApi, commandQueue, settingsStore, printerConnection, agentAndroidUtils);
    }

    @Override
    public MqttCommandProcessorImpl get() {
        // Each cast assumes its provider sits at the matching position in of().
        return create((BtPrinterApi) firstProvider.get(), (MqttCommandQueue) secondProvider.get(), (SettingsStore) thirdProvider.get(), (PrinterConnection) fourthProvider.get(), (AgentAndroidUtils) fifthProvider.get());
    }
}
