// A stand-in for the Zebra Link-OS SDK: a printer reached through a connection.
// See stubs/README.md.
package com.zebra.sdk.printer;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;

/**
 * Only two members are declared here; the SDK's printer interface has many more.
 */
public interface ZebraPrinter {
    Connection getConnection();

    PrinterStatus getCurrentStatus() throws ConnectionException;
}
