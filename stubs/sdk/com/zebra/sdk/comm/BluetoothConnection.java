// A stand-in for the Zebra Link-OS SDK: the raw (printing) channel to a printer reached by its
// Bluetooth MAC address. Here it reaches the stand-in printer (standin.printer.StandInPrinter).
// See stubs/README.md.
package com.zebra.sdk.comm;

import standin.printer.StandInPrinter;

public class BluetoothConnection extends ConnectionA {
    protected String macAddress;

    public BluetoothConnection(String macAddress) {
        this.macAddress = macAddress;
        this.zebraConnector = () -> StandInPrinter.connect(macAddress, StandInPrinter.RAW_CHANNEL);
    }

    public String getMACAddress() {
        return macAddress;
    }
}
