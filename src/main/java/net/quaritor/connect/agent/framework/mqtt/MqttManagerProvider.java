package net.quaritor.connect.agent.framework.mqtt;

import net.quaritor.connect.agent.core.eventbus.BtEventBus;
import net.quaritor.connect.agent.core.mqtt.CommandHandler;
import net.quaritor.connect.agent.core.mqtt.MqttCommandChannel;
import net.quaritor.connect.agent.core.mqtt.MqttConfigStore;
import net.quaritor.connect.agent.core.mqtt.ProcessingFlag;

import app.restrictions.PrinterAlertStore;

import fc.Logger2;

import ub.ClientConfigRepository;

import vb.PrinterConnection;

import za.u_2;

/**
 * Builds a new MqttClientManagerImpl on each get(), taking one value from each of ten providers in
 * the constructor's parameter order.
 */
public final class MqttManagerProvider implements m8.c_2 {
    private final m8.c_2 firstProvider;
    private final m8.c_2 secondProvider;
    private final m8.c_2 thirdProvider;
    private final m8.c_2 fourthProvider;
    private final m8.c_2 fifthProvider;
    private final m8.c_2 sixthProvider;
    private final m8.c_2 seventhProvider;
    private final m8.c_2 eighthProvider;
    private final m8.c_2 ninthProvider;
    private final m8.c_2 tenthProvider;

    private MqttManagerProvider(m8.c_2 first, m8.c_2 second, m8.c_2 third, m8.c_2 fourth, m8.c_2 fifth, m8.c_2 sixth, m8.c_2 seventh, m8.c_2 eighth, m8.c_2 ninth, m8.c_2 tenth) {
        this.firstProvider = first;
        this.secondProvider = second;
        this.thirdProvider = third;
        this.fourthProvider = fourth;
        this.fifthProvider = fifth;
        this.sixthProvider = sixth;
        this.seventhProvider = seventh;
        this.eighthProvider = eighth;
        this.ninthProvider = ninth;
        this.tenthProvider = tenth;
    }

    public static MqttManagerProvider of(m8.c_2 first, m8.c_2 second, m8.c_2 third, m8.c_2 fourth, m8.c_2 fifth, m8.c_2 sixth, m8.c_2 seventh, m8.c_2 eighth, m8.c_2 ninth, m8.c_2 tenth) {
        return new MqttManagerProvider(first, second, third, fourth, fifth, sixth, seventh, eighth, ninth, tenth);
    }

    public static MqttClientManagerImpl create(ClientConfigRepository clientConfigurationRepository, MqttCommandChannel commandChannel, ProcessingFlag processingFlag, MqttConfigStore configStore, PrinterConnection printerConnection, PrinterAlertStore printerAlertStore, CommandHandler commandHandler, BtEventBus btEventBus, u_2 coroutineScope, Logger2 logger) {
        return new MqttClientManagerImpl(clientConfigurationRepository, commandChannel, processingFlag, configStore, printerConnection, printerAlertStore, commandHandler, btEventBus, coroutineScope, logger);
    }

    @Override
    public MqttClientManagerImpl get() {
        // The casts follow the order given to of(), so providers passed in the wrong order fail
        // here with a ClassCastException.
        return create((ClientConfigRepository) firstProvider.get(), (MqttCommandChannel) secondProvider.get(), (ProcessingFlag) thirdProvider.get(), (MqttConfigStore) fourthProvider.get(), (PrinterConnection) fifthProvider.get(), (PrinterAlertStore) sixthProvider.get(), (CommandHandler) seventhProvider.get(), (BtEventBus) eighthProvider.get(), (u_2) ninthProvider.get(), (Logger2) tenthProvider.get());
    }
}
