package com.zebra.sdk.btleComm;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.printer.discovery.DiscoveryHandler;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * {@link BluetoothLeDiscoverer} is a class which performs bluetooth low energy printer discovery.
 */
public class BluetoothLeDiscoverer {

    /**
     * Static and shared by every discoverer. A change made through setDiscoveryTimeoutInterval
     * only affects scans started after the change, because doBluetoothLeDisco reads the value when
     * it schedules the stop.
     */
    private static long discoveryTimeoutInterval = 30000;

    private Map<String, BluetoothDevice> foundDevices;
    /**
     * Only devices that advertise this 128-bit service UUID are reported. The 16-bit UUIDs parsed
     * below are expanded into this same base, so a short-form advertisement of that UUID also
     * matches.
     */
    private final UUID bleZebraPrinterUUID = UUID.fromString("0000fe79-c570-11e3-9507-0002a5d5c51b");

    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothAdapter.LeScanCallback mCallback = null;
    private Context mContext;
    private DiscoveryHandler mDiscoveryHandler;

    /**
     * Creates BluetoothLeDiscoverer and uses the specified {@link Context} to access Bluetooth radio.
     *
     * @param context
     * @param discoveryHandler
     */
    private BluetoothLeDiscoverer(Context context, DiscoveryHandler discoveryHandler) {
        this.foundDevices = new HashMap<String, BluetoothDevice>();
        this.mContext = context;
        this.mDiscoveryHandler = discoveryHandler;
        this.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Utilizes the callback associated with performing a Bluetooth Le discovery to search for
     * printers. Found BLE printers are sent to the discovery handler's foundPrinter in DiscoveredPrinterBluetoothLe format.
     */
    private void doBluetoothLeDisco() {

        if (mBluetoothAdapter != null) {
            mCallback = new BluetoothAdapter.LeScanCallback() {
                @Override
                public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                    // Check to make sure device is not previously discovered. Only discover
                    // devices with the correct UUID for BLE Zebra printers
                    if (!foundDevices.containsKey(device.getAddress()) &&
                            hasAllowedUuid(scanRecord)) {
                        // Reporting happens before the device is recorded, so if foundPrinter
                        // throws, the device is not marked as found and a later advertisement will
                        // report it again.
                        mDiscoveryHandler.foundPrinter(new DiscoveredPrinterBluetoothLe(
                            device.getAddress(), device.getName(), mContext));
                        foundDevices.put(device.getAddress(), device);
                    }
                }

            };

            // The stop is posted on the main looper, so discoveryFinished is always delivered on
            // the main thread, no matter which thread started the scan.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopBluetoothLeDiscovery();
                }
            }, discoveryTimeoutInterval);

            // The stop timer is scheduled before the scan starts. If startLeScan fails,
            // discoveryFinished is still sent once the timeout expires.
            mBluetoothAdapter.startLeScan(mCallback);
        }
    }

    /**
     * Searches for Bluetooth LE printers and returns results using the provided {@link DiscoveryHandler}.
     * Errors are reported through the discoveryHandler.
     *
     * @throws ConnectionException
     */
    public static void findPrinters(Context context, final DiscoveryHandler discoveryHandler) throws ConnectionException {

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        PackageManager packageManager = context.getPackageManager();

        // These checks run in order and stop at the first failure, so the handler gets at most one
        // discoveryError and, in that case, never gets discoveryFinished.
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            discoveryHandler.discoveryError("No bluetooth low energy radio found");
            return;
        }

        if (bluetoothAdapter == null) {
            discoveryHandler.discoveryError("No bluetooth radio found");
            return;
        }

        //  Check to see if Bluetooth is enabled on the device
        if (!bluetoothAdapter.isEnabled()) { // Not Enabled
            discoveryHandler.discoveryError("Bluetooth radio is currently disabled");
            return;
        }

        // If BT Discover running by Default, Cancel
        if (bluetoothAdapter.isDiscovering()) {
            // A running classic Bluetooth discovery is cancelled before the LE scan is started.
            bluetoothAdapter.cancelDiscovery();
        }

        // The application context is kept instead of the caller's context, so a short-lived caller
        // such as an Activity is not held for the length of the scan.
        BluetoothLeDiscoverer bltDiscoverer = new BluetoothLeDiscoverer(context.getApplicationContext(), discoveryHandler);
        bltDiscoverer.doBluetoothLeDisco();
    }

    /**
     * When scanning as BLE, trim the result in case it has Zebra Printers' UUID
     * @param scanRecord
     */
    private boolean hasAllowedUuid(byte[] scanRecord) {

        ArrayList<UUID> uuids = parseUuids(scanRecord);

        if (uuids.contains(bleZebraPrinterUUID)) {
            return true;
        }

        return false;

    }

    /**
     * Pulls out UUIDs from a byte scanRecord for use in the detectedDevice (used for
     * comparison against permitted uuids).
     * @param scanRecord raw byte array
     * @return ArrayList of found UUIDs
     */
    private static ArrayList<UUID> parseUuids(byte[] scanRecord) {
        ArrayList<UUID> uuids = new ArrayList<UUID>();
        // The data is a run of advertising structures. Each one is a length byte, then a type
        // byte, then length-1 bytes of payload, with multi-byte values in little-endian order.
        ByteBuffer buffer = ByteBuffer.wrap(scanRecord).order(ByteOrder.LITTLE_ENDIAN);
        while (buffer.remaining() > 2) {
            int length = buffer.get() & 0xFF;
            // A zero length marks padding at the end of the record. A length longer than the bytes
            // left means the structure is truncated, so parsing stops there instead of reading
            // past the buffer.
            if (length == 0) break;
            if (length > buffer.remaining()) break;

            byte type = buffer.get();
            // The end offset is worked out from the length byte, so the position can be moved
            // there directly even for types this method skips. Example: a position of 2 with a
            // length of 3 gives an end of 4.
            int end = buffer.position() + length - 1;
            switch (type) {
                case 0x02: // Partial list of 16-bit UUIDs
                case 0x03: // Complete list of 16-bit UUIDs
                    while (end - buffer.position() >= 2) {
                        // A 16-bit value is placed in the first UUID field over the printer base,
                        // so 0xfe79 becomes 0000fe79-c570-11e3-9507-0002a5d5c51b. A signed short
                        // is formatted as a two's-complement short, which keeps it to four hex
                        // digits.
                        uuids.add(UUID.fromString(String.format(
                                "%08x-c570-11e3-9507-0002a5d5c51b", buffer.getShort())));
                    }
                break;

                case 0x06: // Partial list of 128-bit UUIDs
                case 0x07: // Complete list of 128-bit UUIDs
                    while (end - buffer.position() >= 16) {
                        // A 128-bit UUID is sent least significant half first, so the first
                        // little-endian long read is the lsb.
                        long lsb = buffer.getLong();
                        long msb = buffer.getLong();
                        uuids.add(new UUID(msb, lsb));
                    }
                break;

                default:
                break;
            }
            buffer.position(end);
        }

        return uuids;
    }

    /**
     * Sets the discovery timeout for BLE discoveries. The default timeout is 30 seconds.
     * @param timeout miliseconds the discovery should last
     */
    public static void setDiscoveryTimeoutInterval(long timeout) {
        discoveryTimeoutInterval = timeout;
    }

    /**
     * This will cancel the bluetooth low energy discovery.
     */
    private void stopBluetoothLeDiscovery() {
        // Stop scanning
        if (mBluetoothAdapter != null && mCallback != null) {
            mBluetoothAdapter.stopLeScan(mCallback);
            mCallback = null;
        }

        if (mDiscoveryHandler != null) {
            mDiscoveryHandler.discoveryFinished();
        }
    }

}
