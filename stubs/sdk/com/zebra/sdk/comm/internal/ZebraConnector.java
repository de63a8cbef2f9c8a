// A stand-in for the Zebra Link-OS SDK: opens the byte link of a connection. See stubs/README.md.
package com.zebra.sdk.comm.internal;

import com.zebra.sdk.comm.ConnectionException;

public interface ZebraConnector {
    ZebraSocket open() throws ConnectionException;
}
