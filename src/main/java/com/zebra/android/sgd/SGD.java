package com.zebra.android.sgd;

import com.zebra.android.comm.ZebraPrinterConnection;
import com.zebra.android.comm.ZebraPrinterConnectionException;
import com.zebra.sdk.comm.ConnectionException;

/**
 * Static facade that keeps the older ZebraPrinterConnection API working by forwarding each call to
 * com.zebra.sdk.printer.SGD on the connection returned by getConvertedNewStyleConnection().
 */
public class SGD
{
  /**
   * Execute a Do command ("! U1 do &lt;command&gt; &lt;value&gt;")
   * @param sdgCommand - the SGD command to execute
   * @param value - value to set
   * @param connection - the connection to use
   * @return The printer's response to the do command (if any)
   * @throws ZebraPrinterConnectionException in the event of a communications error
   */
  public static String DO(String sdgCommand, String value, ZebraPrinterConnection connection)	throws ZebraPrinterConnectionException
  {
    try
    {
      // The value is passed through exactly as given; this class does no validation or escaping of
      // the command or value.
      return com.zebra.sdk.printer.SGD.DO(sdgCommand, value, connection.getConvertedNewStyleConnection());
    }
    catch (ConnectionException e)
    {
      // Only the localized message is carried into the legacy exception, so the original
      // ConnectionException and its stack trace are not attached; callers of this class only ever
      // see ZebraPrinterConnectionException.
      throw new ZebraPrinterConnectionException(e.getLocalizedMessage());
    }
  }

  /**
   * Execute a Get command ("! U1 getvar &lt;command&gt;")
   * @param sdgCommand - the SGD command to execute
   * @param connection - the connection to use
   * @return The printer's response to the get command
   * @throws ZebraPrinterConnectionException in the event of a communications error
   */
  public static String GET(String sdgCommand, ZebraPrinterConnection connection) throws ZebraPrinterConnectionException
  {
    try
    {
      // Every overload repeats this pattern: convert the connection, delegate, and rethrow
      // ConnectionException as the legacy exception type.
      return com.zebra.sdk.printer.SGD.GET(sdgCommand, connection.getConvertedNewStyleConnection());
    }
    catch (ConnectionException e)
    {
      throw new ZebraPrinterConnectionException(e.getLocalizedMessage());
    }
  }

  /**
   * Execute a Set command ("! U1 Setvar &lt;command&gt; &lt;value&gt;")
   * @param sdgCommand - the SGD command to execute
   * @param value - value to set
   * @param connection - the connection to use
   * @throws ZebraPrinterConnectionException in the event of a communications error
   */
  public static void SET(String sdgCommand, int value, ZebraPrinterConnection connection)
      throws ZebraPrinterConnectionException
  {
	  try
    {
      // This int overload exists beside the String overload further down, so callers can pass a
      // number without formatting it into a string first.
      com.zebra.sdk.printer.SGD.SET(sdgCommand, value, connection.getConvertedNewStyleConnection());
    }
    catch (ConnectionException e)
    {
      throw new ZebraPrinterConnectionException(e.getLocalizedMessage());
    }
  }

  
  /**
   * Execute a Do command ("! U1 do &lt;command&gt; &lt;value&gt;")
   * @param sdgCommand - the SGD command to execute
   * @param value - value to set
   * @param connection - the connection to use
   * @param sendTimeout - timeout in miliseconds
   * @param readTimeout - timeout in miliseconds
   * @return The printer's response to the do command (if any)
   * @throws ZebraPrinterConnectionException in the event of a communications error
   */
  public static String DO(String sdgCommand, String value, ZebraPrinterConnection connection, int sendTimeout, int readTimeout)  throws ZebraPrinterConnectionException
  {
    try
    {
      // Both timeouts are in milliseconds and go straight to the delegate; this class applies no
      // range check, so zero or negative values get whatever meaning the delegate gives them.
      return com.zebra.sdk.printer.SGD.DO(sdgCommand, value, connection.getConvertedNewStyleConnection(), sendTimeout, readTimeout);
    }
    catch (ConnectionException e)
    {
      throw new ZebraPrinterConnectionException(e.getLocalizedMessage());
    }
  }

  /**
   * Execute a Get command ("! U1 getvar &lt;command&gt;")
   * @param sdgCommand - the SGD command to execute
   * @param connection - the connection to use
   * @param sendTimeout - timeout in miliseconds
   * @param readTimeout - timeout in miliseconds
   * @return The printer's response to the get command
   * @throws ZebraPrinterConnectionException in the event of a communications error
   */
  public static String GET(String sdgCommand, ZebraPrinterConnection connection, int sendTimeout, int readTimeout)  throws ZebraPrinterConnectionException
  {
    try
    {
      return com.zebra.sdk.printer.SGD.GET(sdgCommand, connection.getConvertedNewStyleConnection(), sendTimeout, readTimeout);
    }
    catch (ConnectionException e)
    {
      throw new ZebraPrinterConnectionException(e.getLocalizedMessage());
    }
  }
  
  /**
   * Execute a Set command ("! U1 Setvar &lt;command&gt; &lt;value&gt;")
   * @param sdgCommand - the SGD command to execute
   * @param value - value to set
   * @param connection - the connection to use
   * @throws ZebraPrinterConnectionException in the event of a communications error
   */
  public static void SET(String sdgCommand, String value, ZebraPrinterConnection connection)
      throws ZebraPrinterConnectionException
  {
    try
    {
      com.zebra.sdk.printer.SGD.SET(sdgCommand, value, connection.getConvertedNewStyleConnection());
    }
    catch (ConnectionException e)
    {
      throw new ZebraPrinterConnectionException(e.getLocalizedMessage());
    }
  }

  /**
   * Private constructor, because the class only holds static methods and should never be
   * instantiated.
   */
  private SGD()
  {
  }

}
