package com.zebra.sdk.btleComm;

import android.content.Context;

import com.zebra.sdk.btleComm.internal.BluetoothLeHelper;
import com.zebra.sdk.comm.MultichannelConnection;
import com.zebra.sdk.comm.internal.ConnectionInfo;
import com.zebra.sdk.comm.internal.NotMyConnectionDataException;
import com.zebra.sdk.util.internal.RegexUtil;

import java.util.List;

/**
 * Provides access to both a raw BluetoothLeConnection and a BluetoothLeStatusConnection used for settings.
 */
public class MultichannelBluetoothLeConnection extends MultichannelConnection {

  /**
   * Creates BluetoothLeStatusConnection (settings) with specified ConnectionInfo and a BluetoothLeConnection (raw) with
   * the same MAC-address.
   *
   * @param connectionInfo the connectionInfo to parse
   * @throws NotMyConnectionDataException
   */
  public MultichannelBluetoothLeConnection(ConnectionInfo connectionInfo) throws NotMyConnectionDataException {
    this(connectionInfo, null);
  }

  public MultichannelBluetoothLeConnection(ConnectionInfo connectionInfo, Context context) throws NotMyConnectionDataException
  {

    String myConnectionData = connectionInfo.getMyData();

    // This is the same three-step parsing as BluetoothLeStatusConnection, except the prefix here
    // is "BTLE_MULTI". The address is always taken from group 2.
    String regex_mac = "^\\s*(" + getConnectionBuilderPrefix() + ":)?([a-fA-F0-9]{2}:[a-fA-F0-9]{2}:[a-fA-F0-9]{2}" +
            ":[a-fA-F0-9]{2}:[a-fA-F0-9]{2}:[a-fA-F0-9]{2})\\s*$";
    List<String> matches = RegexUtil.getMatches(regex_mac, myConnectionData);

    // If we don't see a mac address, assume it could be a searchString and try to interpret as one.
    if (matches.size() != 3) {
      String regex_mBL = "(.*)mBL=(.*?)&(.*)";
      matches = RegexUtil.getMatches(regex_mBL, myConnectionData);

      if (matches.isEmpty()){
        String regex_namedConnection = "^\\s*(" + getConnectionBuilderPrefix() + ":)?([^:]+)\\s*$";
        matches = RegexUtil.getMatches(regex_namedConnection, myConnectionData);

        if (matches.isEmpty()) {
          throw new NotMyConnectionDataException("BTLE Connection doesn't understand " + myConnectionData);
        }
      }
    }

    String macAddress = BluetoothLeHelper.formatMacAddress(matches.get(2));
    // This path always uses the status-connection defaults for both channels, 5000 ms to read and
    // 500 ms to wait for more data.
    init(macAddress, BluetoothLeStatusConnection.DEFAULT_MAX_TIMEOUT_FOR_READ,
            BluetoothLeStatusConnection.DEFAULT_TIME_TO_WAIT_FOR_MORE_DATA, BluetoothLeStatusConnection.DEFAULT_MAX_TIMEOUT_FOR_READ,
            BluetoothLeStatusConnection.DEFAULT_TIME_TO_WAIT_FOR_MORE_DATA, context);
  }

    /**
     * Creates BluetoothLeStatusConnection (settings) with specified settings info and a BluetoothLeConnection (raw), which may vary for speed depending on the application purpose.
     *
     * @param macAddress
     * @param rawMaxTimeoutForReads
     * @param rawTimeToWaitForMoreData
     * @param settingsMaxTimeoutForReads
     * @param settingsTimeToWaitForMoreData
     * @param context
     */
  public MultichannelBluetoothLeConnection(String macAddress, int rawMaxTimeoutForReads, int rawTimeToWaitForMoreData,
                                           int settingsMaxTimeoutForReads, int settingsTimeToWaitForMoreData, Context context) {
    super();
    init(macAddress, rawMaxTimeoutForReads, rawTimeToWaitForMoreData, settingsMaxTimeoutForReads, settingsTimeToWaitForMoreData, context);
  }

  /**
     * Creates BluetoothLeStatusConnection (settings) with specified settings info and a BluetoothLeConnection (raw) with the same settings handed.
     *
     * @param macAddress
     * @param maxTimeoutForReads
     * @param timeToWaitForMoreData
     * @param context
     */
  public MultichannelBluetoothLeConnection(String macAddress, int maxTimeoutForReads, int timeToWaitForMoreData, Context context) {
      // The raw and settings channels get the same timeouts in this constructor.
      this(macAddress, maxTimeoutForReads, timeToWaitForMoreData, maxTimeoutForReads, timeToWaitForMoreData, context);
  }

  /**
   * Creates BluetoothLeStatusConnection (settings) with specified settings info and a BluetoothLeConnection (raw) with the defaults.
   *
   * @param macAddress
   * @param context
   */
  public MultichannelBluetoothLeConnection(String macAddress, Context context) {
    this(macAddress, BluetoothLeStatusConnection.DEFAULT_MAX_TIMEOUT_FOR_READ,
            BluetoothLeStatusConnection.DEFAULT_TIME_TO_WAIT_FOR_MORE_DATA, context);
  }

  private void init(String macAddress, int rawMaxTimeoutForReads, int rawTimeToWaitForMoreData,
                              int settingsTimeoutForReads, int settingsTimeToWaitForMoreData, Context context) {
    // The raw and settings connections share one MAC address and context but have their own
    // timeouts. Each is built with its own connector instance.
    this.raw = new BluetoothLeConnection(macAddress, rawMaxTimeoutForReads, rawTimeToWaitForMoreData, context);
    this.settings = new BluetoothLeStatusConnection(macAddress, settingsTimeoutForReads, settingsTimeToWaitForMoreData, context);
  }

  /**
   *
   * @return the string prefix required to build a valid connection string.
   */
  public String getConnectionBuilderPrefix() {
    // Unlike the status connection, this method is public and not static. The parsing constructor
    // calls it before init, and it only returns a constant, so no instance state is needed yet.
    return "BTLE_MULTI";
  }

  @Override
  public String getSimpleConnectionName() {
    // The name and the MAC address used in toString both come from the raw channel. Its friendly
    // name is blank until that channel has been opened.
    return ((BluetoothLeConnection)this.raw).getSimpleConnectionName();
  }

  @Override
  public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("BluetoothLe_MULTI").append(":");
      sb.append(((BluetoothLeConnection)this.raw).getMACAddress()).append(":");
      sb.append(((BluetoothLeConnection)this.raw).getFriendlyName());
      return sb.toString();
  }

}
