// A stand-in for the Zebra Link-OS SDK: the exception its connections throw. See stubs/README.md.
package com.zebra.sdk.comm;

public class ConnectionException extends Exception {
    public ConnectionException(String message) {
        super(message);
    }

    public ConnectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
