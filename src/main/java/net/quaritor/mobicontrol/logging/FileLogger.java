/*
 * Base for loggers that append records to a text file through a buffered SafeWriter. open must run
 * before any write; write prefixes each record with a timestamp, and WARNING, ERROR and FATAL
 * records are flushed at once while lower levels wait in the buffer. restart flushes, closes and
 * reopens the same path, and subclasses can wrap the writer by overriding openWriter.
 */
package net.quaritor.mobicontrol.logging;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

abstract class FileLogger extends BaseLogger {

    private static final String TAG = "net.quaritor.mobicontrol.logging.f";

    private static final String NULL_WRITER_MESSAGE = "writer instance can't be null";

    private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";

    private final String tag;
    private final String filePath;
    private SafeWriter writer;

    private final DateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN, Locale.US);

    public FileLogger(final String filePath, final LogLevel level, final String tag) {
        super(level);
        this.filePath = filePath;
        this.tag = tag;
    }

    private void checkWriter() {
        if (writer == null) {
            throw new IllegalStateException(NULL_WRITER_MESSAGE);
        }
    }

    /**
     * Synchronized on the logger, so records written from different threads do not interleave in
     * the file.
     */
    private synchronized void writeLine(String message) {
        writer.write(message.toCharArray(), 0, message.length());
    }

    /**
     * Write message immediately if log level is high enough, otherwise store given message.
     * Please note that when message is accumulated, {@link #flush()} method must be called explicitly
     * to actually write message to the file.
     *
     * @see net.quaritor.mobicontrol.logging.BaseLogger#write(net.quaritor.mobicontrol.logging.LogLevel, java.util.Date, java.lang.String)
     */
    @Override
    public void write(final LogLevel logLevel, final Date time, final String message) {
        checkWriter();
        // Each line is the time in the pattern above, a pipe, then the formatted record, which
        // already ends in \r\n.
        writeLine(dateFormat.format(time) + "|" + message);
        if (logLevel == LogLevel.WARNING || logLevel == LogLevel.ERROR || logLevel == LogLevel.FATAL) {
            flush();
        }

    }

    @Override
    public void restart() {
        flush();
        close();
        try {
            open();
        } catch (IOException e) {
            Log.e(getTag(), "[" + TAG + "][restart] failed to initialize", e);
        }
    }

    public void close() {
        writer.close();
    }

    public SafeWriter openWriter(final String filePath) throws IOException {
        // FileWriter opens in append mode, so earlier content survives restarts and reopening.
        final BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(filePath, true));
        return new SafeWriter(bufferedWriter, getTag());
    }

    public void flush() {
        writer.flush();
    }

    public String getTag() {
        return tag;
    }

    public String getFilePath() {
        return filePath;
    }

    public SafeWriter getWriter() {
        return writer;
    }

    public void open() throws IOException {
        this.writer = openWriter(filePath);
    }

}
