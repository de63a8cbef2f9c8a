// A stand-in for the Zebra Link-OS SDK (not served by any registry): the connection interface,
// with only the members the app calls. See stubs/README.md.
package com.zebra.sdk.comm;

public interface Connection {
    void open() throws ConnectionException;

    void close() throws ConnectionException;

    boolean isConnected();

    void write(byte[] data) throws ConnectionException;

    /** Sends data, then reads until the validator accepts the reply or the read times out. */
    byte[] sendAndWaitForValidResponse(byte[] data, int initialResponseTimeout, int responseCompletionTimeout,
            ResponseValidator validator) throws ConnectionException;

    int getMaxTimeoutForRead();

    int getTimeToWaitForMoreData();
}
