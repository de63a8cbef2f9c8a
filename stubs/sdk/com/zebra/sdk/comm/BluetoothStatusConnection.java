// A stand-in for the Zebra Link-OS SDK: the status channel to a printer reached by its Bluetooth
// MAC address. Here it reaches the stand-in printer (standin.printer.StandInPrinter).
// See stubs/README.md.
package com.zebra.sdk.comm;

import standin.printer.StandInPrinter;

public class BluetoothStatusConnection extends ConnectionStatusA {
    protected String macAddress;

    public BluetoothStatusConnection(String macAddress) {
        this.macAddress = macAddress;
        this.zebraConnector = () -> StandInPrinter.connect(macAddress, StandInPrinter.STATUS_CHANNEL);
    }

    public String getMACAddress() {
        return macAddress;
    }
}
