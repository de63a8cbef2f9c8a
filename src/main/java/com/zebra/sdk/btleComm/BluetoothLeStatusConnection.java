package com.zebra.sdk.btleComm;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.zebra.sdk.btleComm.internal.BluetoothLeHelper;
import com.zebra.sdk.btleComm.internal.BluetoothLeStatusConnectionReestablisher;
import com.zebra.sdk.btleComm.internal.BluetoothLeStatusZebraConnectorImpl;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.comm.ConnectionReestablisher;
import com.zebra.sdk.comm.ConnectionStatusA;
import com.zebra.sdk.comm.internal.ConnectionInfo;
import com.zebra.sdk.comm.internal.NotMyConnectionDataException;
import com.zebra.sdk.comm.internal.ZebraConnector;
import com.zebra.sdk.util.internal.RegexUtil;
import com.zebra.sdk.util.internal.Sleeper;

import java.util.List;

/**
 * Status connection to a Zebra Bluetooth LE printer.
 */
public class BluetoothLeStatusConnection extends ConnectionStatusA {

    /*
     * Default maximum time to wait for a read.
     */
    protected static final int DEFAULT_MAX_TIMEOUT_FOR_READ = 5000;
    /*
     * Default time to wait for more data after data has been received.
     */
    protected static final int DEFAULT_TIME_TO_WAIT_FOR_MORE_DATA = 500;

    protected String macAddress;
    protected String friendlyName = "";
    private Context context;

    /**
     * Creates BluetoothLeStatusConnection with the specified connection info.
     *
     * @param connectionInfo the connectionInfo to parse
     * @throws NotMyConnectionDataException
     */
    public BluetoothLeStatusConnection(ConnectionInfo connectionInfo) throws NotMyConnectionDataException {
        this(connectionInfo, null);
    }

    /**
     * Creates BluetoothLeStatusConnection with the specified connection info and context.
     *
     * @param connectionInfo the connectionInfo to parse
     * @param context the application context
     * @throws NotMyConnectionDataException
     */
    public BluetoothLeStatusConnection(ConnectionInfo connectionInfo, Context context) throws NotMyConnectionDataException {

        final String myConnectionData = connectionInfo.getMyData();

        // Accepts a bare MAC address or one with a "BTLE_STATUS:" prefix, surrounded by optional
        // whitespace. A match returns three groups: the whole match, the prefix and the address.
        String regex_mac = "^\\s*(" + BluetoothLeStatusConnection.getConnectionBuilderPrefix()
                + ":)?([a-fA-F0-9]{2}:[a-fA-F0-9]{2}:[a-fA-F0-9]{2}:[a-fA-F0-9]{2}:[a-fA-F0-9]{2}:[a-fA-F0-9]{2})\\s*$";
        List<String> matches = RegexUtil.getMatches(regex_mac, myConnectionData);

        // If we don't see a mac address, assume it could be a searchString and try to interpret as one.
        if (matches.size() != 3) {
            // In the search-string form, group 2 is the text between "mBL=" and the first
            // following "&".
            String regex_mBL = "(.*)mBL=(.*?)&(.*)";
            matches = RegexUtil.getMatches(regex_mBL, myConnectionData);

            if (matches.isEmpty()) {
                // The final fallback takes any text without a colon as a name, and that name is
                // then passed on as the address value at group 2.
                String regex_namedConnection = "^\\s*(" + BluetoothLeStatusConnection.getConnectionBuilderPrefix() + ":)?([^:]+)\\s*$";
                matches = RegexUtil.getMatches(regex_namedConnection, myConnectionData);

                if (matches.isEmpty()) {
                    throw new NotMyConnectionDataException("BTLE Connection doesn't understand " + myConnectionData);
                }
            }
        }

        // Every accepted format leaves the address at index 2, which is why a single get(2) serves
        // all three branches.
        String macAddress = BluetoothLeHelper.formatMacAddress(matches.get(2));
        this.context = context;
        this.zebraConnector = new BluetoothLeStatusZebraConnectorImpl(macAddress, context);
        this.macAddress = macAddress;
        this.maxTimeoutForRead = BluetoothLeStatusConnection.DEFAULT_MAX_TIMEOUT_FOR_READ;
        this.timeToWaitForMoreData = BluetoothLeStatusConnection.DEFAULT_TIME_TO_WAIT_FOR_MORE_DATA;
    }

    /**
     * Creates BluetoothLeStatusConnection with specified ZebraConnector, macAddress and maxTimeoutForReads
     *
     * @param zebraConnector the zebraConnector to use
     * @param macAddress
     * @param maxTimeoutForReads
     * @param timeToWaitForMoreData
     * @param context
     */
    public BluetoothLeStatusConnection(ZebraConnector zebraConnector, String macAddress, int maxTimeoutForReads, int timeToWaitForMoreData, Context context) {
        super();
        this.context = context;
        this.zebraConnector = zebraConnector;
        this.macAddress = macAddress;
        this.maxTimeoutForRead = maxTimeoutForReads;
        this.timeToWaitForMoreData = timeToWaitForMoreData;
    }

    /**
     * Creates BluetoothLeStatusConnection with specified macAddress and maxTimeoutForReads
     *
     * @param macAddress
     * @param maxTimeoutForReads
     * @param timeToWaitForMoreData
     * @param context
     */
    public BluetoothLeStatusConnection(String macAddress, int maxTimeoutForReads, int timeToWaitForMoreData, Context context) {
        // The MAC address is formatted once for the connector and again for this field, so both
        // always hold the same normalized value.
        this(new BluetoothLeStatusZebraConnectorImpl(BluetoothLeHelper.formatMacAddress(macAddress), context), BluetoothLeHelper.formatMacAddress(macAddress), maxTimeoutForReads, timeToWaitForMoreData, context);
    }

    /**
     * Creates BluetoothLeStatusConnection with specified macAddress.
     *
     * @param macAddress
     * @param context
     */
    public BluetoothLeStatusConnection(String macAddress, Context context) {
        this(macAddress, BluetoothLeStatusConnection.DEFAULT_MAX_TIMEOUT_FOR_READ, BluetoothLeStatusConnection.DEFAULT_TIME_TO_WAIT_FOR_MORE_DATA, context);
    }

    /**
     *
     * @return the string prefix required to build a valid connection string.
     */
    private static String getConnectionBuilderPrefix() {
        return "BTLE_STATUS";
    }

    private String getFriendlyNameFromDevice() throws ConnectionException {
        try {
            // An invalid MAC address makes getRemoteDevice throw IllegalArgumentException, which
            // is turned into a ConnectionException. getName may also return null, and that null
            // then becomes the friendly name.
            return (BluetoothAdapter.getDefaultAdapter().getRemoteDevice(macAddress).getName());
        } catch (IllegalArgumentException exception) {
            throw new ConnectionException("Error reading from connection: " + exception.getMessage());
        }
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public void close() throws ConnectionException {
        // When the connection is open, close blocks the calling thread for five seconds before
        // anything is released, so it should not be called from the UI thread.
        if (isConnected) {
            // Wait before closing an open connection.
            Sleeper.sleep(5000);
        }
        // The name is cleared before the superclass closes, so it is blank after close even if
        // super.close throws.
        friendlyName = "";
        super.close();
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public ConnectionReestablisher getConnectionReestablisher(long maxTimeoutForReestablishing_ms) throws ConnectionException {
        return new BluetoothLeStatusConnectionReestablisher(this, maxTimeoutForReestablishing_ms);
    }

    public Context getContext() {
        return context;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getMACAddress() {
        return macAddress;
    }

    @Override
    public String getSimpleConnectionName() {
        return getMACAddress() + ":" + getFriendlyName();
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public void open() throws ConnectionException {
        // Classic discovery is cancelled before opening the connection.
        BluetoothLeHelper.cancelBluetoothDiscovery();
        super.open();
        // The friendly name is read only after a successful open, so it stays blank if open fails.
        friendlyName = getFriendlyNameFromDevice();
    }

    public void setContext(Context context) {
        // The connector is updated as well as this field, because it keeps its own context. The
        // cast assumes the connector is a BluetoothLeStatusZebraConnectorImpl, which holds for the
        // connectors this class builds itself.
        if (zebraConnector != null) {
            ((BluetoothLeStatusZebraConnectorImpl)zebraConnector).setContext(context);
        }

        this.context = context;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("BluetoothLe_STATUS:");
        sb.append(getMACAddress());
        sb.append(":");
        sb.append(getFriendlyName());
        return sb.toString();
    }
}
