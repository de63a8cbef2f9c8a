// A stand-in for the Zebra Link-OS SDK: finds out over a connection whether the device is a
// Link-OS printer (a ZPL language and a Link-OS version among its settings) and hands back the
// printer, which reads its status and stores files over that connection. See stubs/README.md.
package com.zebra.sdk.printer;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.settings.internal.JsonHelper;
import com.zebra.sdk.settings.internal.JsonValidator;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ZebraPrinterFactory {
    private ZebraPrinterFactory() {}

    /** Returns null when the device on the connection is not a Link-OS printer. */
    public static ZebraPrinterLinkOs getLinkOsPrinter(Connection connection) throws ConnectionException {
        if (!connection.isConnected()) {
            throw new ConnectionException("The connection is not open");
        }
        Map<String, String> answer = get(connection, Arrays.asList("device.languages", "appl.link_os_version"));
        String languages = answer.get("device.languages");
        String linkOsVersion = answer.get("appl.link_os_version");
        if (languages == null || !languages.toLowerCase(Locale.ROOT).contains("zpl")
                || linkOsVersion == null || linkOsVersion.isEmpty() || "?".equals(linkOsVersion)) {
            return null;
        }
        // The printer handed back here can only report its connection, read the status flags
        // through a device.host_status get and send a ~DY download; none of the other settings,
        // file or format members of the library's Link-OS printer are there.
        return new LinkOsPrinter(connection);
    }

    static Map<String, String> get(Connection connection, List<String> keys) throws ConnectionException {
        try {
            byte[] reply = connection.sendAndWaitForValidResponse(JsonHelper.buildQuery(keys),
                    connection.getMaxTimeoutForRead(), connection.getTimeToWaitForMoreData(), new JsonValidator());
            if (reply.length == 0) {
                return Collections.emptyMap();
            }
            return JsonHelper.parseGetResponse(reply);
        } catch (org.json.JSONException e) {
            throw new ConnectionException("Malformed response: " + e.getMessage(), e);
        }
    }

    private static final class LinkOsPrinter implements ZebraPrinterLinkOs {
        private final Connection connection;

        LinkOsPrinter(Connection connection) {
            this.connection = connection;
        }

        @Override
        public Connection getConnection() {
            return connection;
        }

        @Override
        public PrinterStatus getCurrentStatus() throws ConnectionException {
            String hostStatus = get(connection, Collections.singletonList("device.host_status")).get("device.host_status");
            if (hostStatus == null) {
                throw new ConnectionException("No status response");
            }
            return new PrinterStatus(hostStatus);
        }

        /** Sends a ZPL ~DY download of the bytes as binary: ~DYd:name,B,ext,size,,data */
        @Override
        public void storeFileOnPrinter(byte[] contents, String pathOnPrinter) throws ConnectionException {
            int colon = pathOnPrinter.indexOf(':');
            String drive = colon > 0 ? pathOnPrinter.substring(0, colon) : "E";
            String file = pathOnPrinter.substring(colon + 1);
            int dot = file.lastIndexOf('.');
            String name = dot >= 0 ? file.substring(0, dot) : file;
            String extension = dot >= 0 ? file.substring(dot + 1) : "";
            String header = "~DY" + drive + ":" + name + ",B," + extension + "," + contents.length + ",,";
            ByteArrayOutputStream command = new ByteArrayOutputStream();
            command.writeBytes(header.getBytes(StandardCharsets.US_ASCII));
            command.writeBytes(contents);
            connection.write(command.toByteArray());
        }
    }
}
