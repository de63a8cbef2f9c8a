// A stand-in for the Zebra Link-OS SDK: the byte link a connection opens. See stubs/README.md.
package com.zebra.sdk.comm.internal;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface ZebraSocket {
    InputStream getInputStream() throws IOException;

    OutputStream getOutputStream() throws IOException;

    void close() throws IOException;
}
