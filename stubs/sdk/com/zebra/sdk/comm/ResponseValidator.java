// A stand-in for the Zebra Link-OS SDK: tells when a reply read from a connection is complete.
// See stubs/README.md.
package com.zebra.sdk.comm;

public interface ResponseValidator {
    boolean isResponseComplete(byte[] response);
}
