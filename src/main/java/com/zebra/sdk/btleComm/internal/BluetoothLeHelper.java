/*
 * Static Bluetooth LE helpers that stop any discovery running on the default adapter and normalize
 * a MAC address string to uppercase.
 */
package com.zebra.sdk.btleComm.internal;

import android.bluetooth.BluetoothAdapter;

import util.Strings;

public class BluetoothLeHelper
{
    public static void cancelBluetoothDiscovery() 
    {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null on hardware without Bluetooth, so the cancel is skipped
        // there.
        if (null != bluetoothAdapter)
        {
            bluetoothAdapter.cancelDiscovery();
        }
    }
    
    public static String formatMacAddress(String macAddress) 
    {        
        if(null == macAddress)
        {
            // Null input is passed back as null rather than formatted.
            return null;
        }
        
        macAddress = macAddress.trim();
        StringBuilder formattedMacAddress = new StringBuilder();

        // A bare 12-digit address gets a colon after every two digits
        if (macAddress.length() == 12) 
        {
            Strings.appendSegment(macAddress, 0, 2, formattedMacAddress, ":");
            Strings.appendSegment(macAddress, 2, 4, formattedMacAddress, ":");
            Strings.appendSegment(macAddress, 4, 6, formattedMacAddress, ":");
            Strings.appendSegment(macAddress, 6, 8, formattedMacAddress, ":");
            Strings.appendSegment(macAddress, 8, 10, formattedMacAddress, ":");
            // The last pair is held back and appended below.
            macAddress = macAddress.substring(10, 12);
        }

        // Trimmed input of any length other than 12 is appended as is, so "aa:bb:cc:dd:ee:ff" only
        // changes case and becomes "AA:BB:CC:DD:EE:FF".
        formattedMacAddress = formattedMacAddress.append(macAddress);
        return formattedMacAddress.toString().toUpperCase();
    }
}
