// A stand-in for the Zebra Link-OS SDK: the base of its status-channel connections.
// See stubs/README.md.
package com.zebra.sdk.comm;

public abstract class ConnectionStatusA extends ConnectionA {
}
