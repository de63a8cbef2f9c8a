// A stand-in for the Zebra Link-OS SDK: storing a file on the printer. See stubs/README.md.
package com.zebra.sdk.device;

import com.zebra.sdk.comm.ConnectionException;

public interface FileUtilLinkOs {
    /** Stores contents on the printer under pathOnPrinter, e.g. "E:NAME.EXT". */
    void storeFileOnPrinter(byte[] contents, String pathOnPrinter) throws ConnectionException;
}
