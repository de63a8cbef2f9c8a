/*
 * Tracks Bluetooth LE devices in two process-wide static maps keyed by the exact MAC address
 * string: one holds each device's GATT connection data, the other holds a reference count. Counts
 * for unknown addresses read as zero, and a decrement never takes a count below zero. Removing a
 * device clears its entry from both maps together.
 */
package com.zebra.sdk.btleComm.internal;

import android.bluetooth.BluetoothGatt;

import java.util.HashMap;
import java.util.Map;

public class BluetoothDeviceCollection
{
	// Stores the LE GATT connection data against a device address.
    private static Map<String, BluetoothLeDeviceConnectionData> gattMap = new HashMap<>();
    
    // Stores the reference count against a printer device address.
    // Here the mac address string is case sensitive.  
    private static Map<String, Integer> referenceCounts = new HashMap<>();
    
    /**
     * Replaces any existing entry for the address and leaves its reference count untouched; the
     * overload below does the same with the given GATT and reconnect flag.
     */
    public static void recordBluetoothLeDeviceConnectionData(String macAddress)
    {
        BluetoothDeviceCollection.gattMap.put(macAddress, new BluetoothLeDeviceConnectionData());
    }
    
    public static void recordBluetoothLeDeviceConnectionData(String macAddress, BluetoothGatt gatt, boolean autoReconnect)
    {
        BluetoothDeviceCollection.gattMap.put(macAddress, new BluetoothLeDeviceConnectionData(gatt, autoReconnect));
    }
    
    public static void decrementReferenceCount(final String macAddress)
    {
        Integer currentReferenceCount = getReferenceCount(macAddress);
        // Floors at zero: a count of 3 becomes 2, and 0 stays 0. An address with no entry gets one
        // stored with value 0.
        currentReferenceCount = ((currentReferenceCount > 0) ? (--currentReferenceCount) : 0);
        BluetoothDeviceCollection.referenceCounts.put(macAddress, currentReferenceCount);
    }
    
    public static BluetoothLeDeviceConnectionData findBluetoothLeDeviceConnectionData(final String macAddress)
    {
        return BluetoothDeviceCollection.gattMap.get(macAddress);
    }
    
    public static int getReferenceCount(final String macAddress)
    {
        final Integer referenceCount = BluetoothDeviceCollection.referenceCounts.get(macAddress);
        // A missing entry reads as 0 rather than null, so increment and decrement can treat every
        // address as already counted.
        return (referenceCount == null) ? 0 : referenceCount;
    }
    
    public static void incrementReferenceCount(final String macAddress)
    {
        int currentReferenceCount = getReferenceCount(macAddress);
        BluetoothDeviceCollection.referenceCounts.put(macAddress, currentReferenceCount + 1);
    }
    
    public static void removeBluetoothLeDeviceConnectionData(String macAddress)
    {
        BluetoothDeviceCollection.gattMap.remove(macAddress);
        // After removal, getReferenceCount reports 0 and findBluetoothLeDeviceConnectionData
        // returns null for this address.
        BluetoothDeviceCollection.referenceCounts.remove(macAddress);
    }
}
