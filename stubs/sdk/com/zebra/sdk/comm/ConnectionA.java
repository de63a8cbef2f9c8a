// A stand-in for the Zebra Link-OS SDK: the base of its stream connections, with the protected
// fields the app's subclasses use. The link is opened through zebraConnector. See stubs/README.md.
package com.zebra.sdk.comm;

import com.zebra.sdk.comm.internal.ZebraConnector;
import com.zebra.sdk.comm.internal.ZebraSocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class ConnectionA implements Connection {
    protected boolean isConnected = false;
    protected InputStream inputStream;
    protected OutputStream outputStream;
    protected ZebraSocket commLink;
    protected ZebraConnector zebraConnector;
    protected String friendlyName = "";
    protected int maxTimeoutForRead = 5000;
    protected int timeToWaitForMoreData = 500;

    @Override
    public void open() throws ConnectionException {
        if (isConnected) {
            return;
        }
        commLink = zebraConnector.open();
        try {
            inputStream = commLink.getInputStream();
            outputStream = commLink.getOutputStream();
        } catch (IOException e) {
            throw new ConnectionException("Could not open connection: " + e.getMessage(), e);
        }
        isConnected = true;
    }

    @Override
    public void close() throws ConnectionException {
        friendlyName = "";
        if (!isConnected) {
            return;
        }
        isConnected = false;
        try {
            outputStream.close();
            inputStream.close();
            commLink.close();
        } catch (IOException e) {
            throw new ConnectionException("Could not disconnect from device: " + e.getMessage(), e);
        }
    }

    @Override
    public boolean isConnected() {
        return isConnected;
    }

    @Override
    public void write(byte[] data) throws ConnectionException {
        if (!isConnected) {
            throw new ConnectionException("The connection is not open");
        }
        try {
            outputStream.write(data);
            outputStream.flush();
        } catch (IOException e) {
            throw new ConnectionException("Write to the connection failed: " + e.getMessage(), e);
        }
    }

    @Override
    public byte[] sendAndWaitForValidResponse(byte[] data, int initialResponseTimeout, int responseCompletionTimeout,
            ResponseValidator validator) throws ConnectionException {
        write(data);
        ByteArrayOutputStream response = new ByteArrayOutputStream();
        long deadline = System.currentTimeMillis() + initialResponseTimeout;
        try {
            while (true) {
                int available = inputStream.available();
                if (available > 0) {
                    byte[] chunk = new byte[available];
                    int read = inputStream.read(chunk);
                    response.write(chunk, 0, Math.max(read, 0));
                    if (validator.isResponseComplete(response.toByteArray())) {
                        return response.toByteArray();
                    }
                    deadline = System.currentTimeMillis() + responseCompletionTimeout;
                } else if (System.currentTimeMillis() > deadline) {
                    return response.toByteArray();
                } else {
                    Thread.sleep(10L);
                }
            }
        } catch (IOException e) {
            throw new ConnectionException("Read from the connection failed: " + e.getMessage(), e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new ConnectionException("Read from the connection was interrupted", e);
        }
    }

    @Override
    public int getMaxTimeoutForRead() {
        return maxTimeoutForRead;
    }

    @Override
    public int getTimeToWaitForMoreData() {
        return timeToWaitForMoreData;
    }
}
