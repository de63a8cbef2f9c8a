// A stand-in printer (no real printer is reachable here): a device reached by its Bluetooth MAC
// address that keeps its settings, its six status flags, its stored files and the ZPL it
// received, in memory. It is seeded from a JSON file: the system property standin.printer.file,
// else stubs/printer.json. Both its channels take JSON get/set requests ("{}" then an object;
// a null value reads a key, any other value sets it; the reply is one object of string values,
// "?" for an unknown key), ZPL ~DY file downloads and raw ZPL. See stubs/README.md.
package standin.printer;

import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.comm.internal.ZebraSocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class StandInPrinter {
    public static final String RAW_CHANNEL = "raw";
    public static final String STATUS_CHANNEL = "status";
    public static final String FILE_PROPERTY = "standin.printer.file";
    public static final String DEFAULT_FILE = "stubs/printer.json";

    /** The six status flags, as the seed file names them. */
    public static final String PAPER_OUT = "paperOut";
    public static final String PAUSED = "paused";
    public static final String HEAD_COLD = "headCold";
    public static final String HEAD_TOO_HOT = "headTooHot";
    public static final String HEAD_OPEN = "headOpen";
    public static final String RIBBON_OUT = "ribbonOut";

    private static StandInPrinter seeded;

    private final String address;
    private final Map<String, String> settings = new LinkedHashMap<>();
    private final Map<String, Boolean> status = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final ByteArrayOutputStream receivedZpl = new ByteArrayOutputStream();

    private StandInPrinter(String address) {
        this.address = address;
    }

    /** The printer of the seed file, read on first use. */
    public static synchronized StandInPrinter seeded() {
        if (seeded == null) {
            seeded = load(System.getProperty(FILE_PROPERTY, DEFAULT_FILE));
        }
        return seeded;
    }

    /** Forgets the printer's state; the next use reads the seed file again. */
    public static synchronized void reset() {
        seeded = null;
    }

    public static StandInPrinter find(String macAddress) {
        StandInPrinter printer = seeded();
        return printer.address.equalsIgnoreCase(macAddress) ? printer : null;
    }

    /** Opens one channel to the printer with the given MAC address. */
    public static ZebraSocket connect(String macAddress, String channel) throws ConnectionException {
        StandInPrinter printer = find(macAddress);
        if (printer == null) {
            throw new ConnectionException("Could not connect to device " + macAddress + " (" + channel + ")");
        }
        return printer.new Link();
    }

    private static StandInPrinter load(String path) {
        try {
            JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
            StandInPrinter printer = new StandInPrinter(seed.getString("address"));
            JSONObject settings = seed.getJSONObject("settings");
            for (Iterator<String> keys = settings.keys(); keys.hasNext(); ) {
                String key = keys.next();
                printer.settings.put(key, settings.getString(key));
            }
            JSONObject status = seed.getJSONObject("status");
            for (String flag : new String[]{PAPER_OUT, PAUSED, HEAD_COLD, HEAD_TOO_HOT, HEAD_OPEN, RIBBON_OUT}) {
                printer.status.put(flag, status.optBoolean(flag, false));
            }
            JSONObject files = seed.optJSONObject("files");
            if (files != null) {
                for (Iterator<String> keys = files.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    printer.files.put(key, Base64.getDecoder().decode(files.getString(key)));
                }
            }
            return printer;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read the stand-in printer seed file " + path, e);
        }
    }

    public String getAddress() {
        return address;
    }

    public synchronized String getSetting(String key) {
        return settings.get(key);
    }

    public synchronized void setStatusFlag(String flag, boolean value) {
        if (!status.containsKey(flag)) {
            throw new IllegalArgumentException("Unknown status flag " + flag);
        }
        status.put(flag, value);
    }

    public synchronized byte[] getFile(String path) {
        return files.get(path);
    }

    public synchronized String getReceivedZpl() {
        return new String(receivedZpl.toByteArray(), StandardCharsets.UTF_8);
    }

    /** The ~HS reply: three lines, the flags at fields 1, 2, 10, 11, 14 and 15. */
    private String hostStatus() {
        // Every field of this reply except the six flags is fixed text, so unlike a printer's own
        // ~HS reply it never reports any other part of the device's state.
        return "030," + bit(PAPER_OUT) + "," + bit(PAUSED) + ",1218,000,0,0,0,000,0," + bit(HEAD_COLD) + "," + bit(HEAD_TOO_HOT)
                + "\r\n001,0," + bit(HEAD_OPEN) + "," + bit(RIBBON_OUT) + ",1,2,6,0,00000000,1,000"
                + "\r\n1234,0";
    }

    private String bit(String flag) {
        return Boolean.TRUE.equals(status.get(flag)) ? "1" : "0";
    }

    /** Takes what arrived on a channel and returns the reply, empty when there is none. */
    synchronized byte[] receive(byte[] input) {
        String text = new String(input, StandardCharsets.ISO_8859_1);
        if (text.startsWith("{}")) {
            return answer(new String(input, StandardCharsets.UTF_8).substring(2));
        }
        if (text.startsWith("~DY")) {
            storeDownload(input, text);
            return new byte[0];
        }
        receivedZpl.writeBytes(input);
        return new byte[0];
    }

    private byte[] answer(String request) {
        JSONObject reply = new JSONObject();
        try {
            JSONObject query = new JSONObject(request);
            for (Iterator<String> keys = query.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!query.isNull(key)) {
                    settings.put(key, String.valueOf(query.get(key)));
                }
                String value = "device.host_status".equals(key) ? hostStatus() : settings.get(key);
                reply.put(key, value != null ? value : "?");
            }
        } catch (JSONException e) {
            return "{}".getBytes(StandardCharsets.UTF_8);
        }
        return reply.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** ~DYd:name,format,extension,size,rowBytes,data; data is the size bytes that follow. */
    private void storeDownload(byte[] input, String text) {
        int start = 3;
        int at = start;
        for (int commas = 0; commas < 5; commas++) {
            at = text.indexOf(',', at) + 1;
            if (at == 0) {
                receivedZpl.writeBytes(input);
                return;
            }
        }
        String[] header = text.substring(start, at - 1).split(",", -1);
        int size = Integer.parseInt(header[3].trim());
        String extension = header[2].isEmpty() ? "" : "." + header[2];
        byte[] data = new byte[Math.min(size, input.length - at)];
        System.arraycopy(input, at, data, 0, data.length);
        files.put(header[0] + extension, data);
    }

    /** One open channel: what the app writes is received at once, the reply waits to be read. */
    private final class Link implements ZebraSocket {
        private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
        private byte[] replies = new byte[0];
        private int position = 0;

        /**
         * When no reply is waiting, the reads return -1 at once, unlike a socket stream, which
         * blocks until data arrives, so a caller sees an empty reply rather than a wait.
         */
        private final InputStream in = new InputStream() {
            @Override
            public int read() {
                synchronized (Link.this) {
                    return position < replies.length ? replies[position++] & 0xFF : -1;
                }
            }

            @Override
            public int read(byte[] buffer, int offset, int length) {
                synchronized (Link.this) {
                    if (position >= replies.length) {
                        return -1;
                    }
                    int count = Math.min(length, replies.length - position);
                    System.arraycopy(replies, position, buffer, offset, count);
                    position += count;
                    return count;
                }
            }

            @Override
            public int available() {
                synchronized (Link.this) {
                    return replies.length - position;
                }
            }
        };

        private final OutputStream out = new OutputStream() {
            @Override
            public void write(int b) {
                pending.write(b);
            }

            @Override
            public void write(byte[] buffer, int offset, int length) {
                pending.write(buffer, offset, length);
            }

            // Bytes written reach the printer only here, and each flush is taken as one whole
            // request; a socket stream sends its writes without needing a flush.
            @Override
            public void flush() {
                byte[] input = pending.toByteArray();
                pending.reset();
                if (input.length == 0) {
                    return;
                }
                byte[] reply = receive(input);
                synchronized (Link.this) {
                    byte[] unread = new byte[replies.length - position + reply.length];
                    System.arraycopy(replies, position, unread, 0, replies.length - position);
                    System.arraycopy(reply, 0, unread, replies.length - position, reply.length);
                    replies = unread;
                    position = 0;
                }
            }
        };

        @Override
        public InputStream getInputStream() {
            return in;
        }

        @Override
        public OutputStream getOutputStream() {
            return out;
        }

        /**
         * Closing does nothing, so the channel still takes writes and gives replies afterwards,
         * unlike a closed socket, whose streams then fail.
         */
        @Override
        public void close() {
        }
    }
}
