/*
 * File logger that keeps its log file bounded. Its openWriter wraps the writer in a CountingWriter
 * seeded with the current file length; after writes the count is compared with maxSize, and when
 * it is exceeded the file is cut down to its last minSize bytes and reopened. Sizes start at
 * 800000 and 200000 and can be changed through applyConfig.
 */
package net.quaritor.mobicontrol.logging;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Map;

public class RotatingFileLogger extends FileLogger {

    public static final String TAG = "net.quaritor.mobicontrol.logging.q";

    public static final int DEFAULT_MIN_SIZE =  200000;
    public static final int DEFAULT_MAX_SIZE =  800000;
    // Check the file size roughly every 100 writes.
    public static final int CHECK_INTERVAL = 100;

    private int maxSize = DEFAULT_MAX_SIZE;
    private int minSize = DEFAULT_MIN_SIZE;

    /**
     * Counts VERBOSE and DEBUG writes since the last size check.
     */
    private int writeCount;

    public RotatingFileLogger(final LogLevel logLevel, final String filePath, final String tag) {
        super(filePath, logLevel, tag);
    }

    private void rotateIfNeeded() {
        flush();
        // The cast relies on openWriter below having wrapped the writer in a CountingWriter.
        long bytesWritten = ((CountingWriter) getWriter()).getBytesWritten();
        // Example: with the default maxSize of 800000, a count of 800001 triggers truncate, while
        // exactly 800000 does not.
        if ( bytesWritten > maxSize) {
            truncate();
        }
    }

    @Override
    public void write(final LogLevel logLevel, final Date time, final String message) {
        // write the message before the size check.
        super.write(logLevel, time, message);
        // Records at other levels check the size on every write; VERBOSE and DEBUG records check
        // only through the counter.
        if (logLevel != LogLevel.VERBOSE && logLevel != LogLevel.DEBUG) {
            rotateIfNeeded();
        } else {
            checkInterval();
        }
    }

    /**
     * The pre-increment makes the counter reach 101 before the check runs, so the size is tested
     * on every 101st such write, after which the counter restarts at 0.
     */
    private void checkInterval() {
        // Check the file size every Nth write.
        if (++writeCount > CHECK_INTERVAL) {
            writeCount = 0;
            rotateIfNeeded();
        }
    }

    private void truncate() {
        try {
            super.flush();
            close();
            try {
                truncateFile(getFilePath(), minSize);
            } finally {
                // Reopened even when the trim fails, so later records still reach the file.
                // Reopening recounts from the file length, so the counter matches the file.
                open();
            }
        } catch (final IOException e) {
            Log.e(getTag(), "[" + TAG + "][truncate] Log file " + getFilePath() + " truncation failed.");
        }
    }

    // Keeps only the last targetSize bytes of the file.
    private static void truncateFile(final String filename, final int targetSize) throws IOException {
        final File inputFile = new File(filename);
        try (FileInputStream inputStream = new FileInputStream(inputFile)) {
            // Example: an 850000 byte file with target 200000 gives toSkip 650000, so bytes 650000
            // to 849999 are copied; a file shorter than the target is left as is.
            int toSkip = inputStream.available() - targetSize;
            if (toSkip >= 0) {
                final File temporaryFile = new File(filename + ".tml");
                if (temporaryFile.exists()) {
                    temporaryFile.delete();
                }

                try (FileOutputStream outStream = new FileOutputStream(temporaryFile)) {
                    inputStream.getChannel().transferTo(toSkip, targetSize, outStream.getChannel());
                }

                // The trimmed copy in the .tml file replaces the original by rename.
                temporaryFile.renameTo(inputFile);
            }
        }
    }

    @Override
    public void applyConfig(final Map<String, Object> config) {
        Object newMaxSize = config.get(ConfigKeys.MAX_SIZE_KEY);
        // Only Integer values are taken; a missing key or a value of another type keeps the
        // current size.
        if (newMaxSize instanceof Integer) {
            this.maxSize = (Integer) newMaxSize;
        }
        Object newMinSize = config.get(ConfigKeys.MIN_SIZE_KEY);
        if (newMinSize instanceof Integer) {
            this.minSize = (Integer) newMinSize;
        }
        super.applyConfig(config);
    }

    @Override
    public SafeWriter openWriter(final String filePath) throws IOException {
        final File logFile = new File(filePath);
        final long initialByteLength = logFile.length();
        final SafeWriter safeWriter = super.openWriter(filePath);
        return new CountingWriter(safeWriter, getTag(), initialByteLength);
    }

}
