/*
 * Writer wrapper that catches IOException from the wrapped writer and reports it to the Android
 * log under the given tag, so its close, flush and write never throw IOException. Writer's other
 * write methods reach the wrapped writer through the overridden write(char[], int, int).
 */
package net.quaritor.mobicontrol.logging;

import android.util.Log;

import java.io.IOException;
import java.io.Writer;

class SafeWriter extends Writer {

    public static final String LOG_TAG = "net.quaritor.mobicontrol.logging.p";

    private final Writer writer;

    private final String tag;

    public SafeWriter(final Writer writer, final String tag) {
        this.writer = writer;
        this.tag = tag;
    }

    @Override
    public void close() {
        try {
            writer.close();
        } catch (final IOException e) {
            Log.e(tag, "[" + LOG_TAG + "][close] - Attempt to close underlying writer failed.", e); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    @Override
    public void flush() {
        try {
            writer.flush();
        } catch (final IOException e) {
            Log.e(tag, "[" + LOG_TAG + "][flush] - Attempt to flush underlying writer failed.", e); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    @Override
    public void write(final char[] buffer, final int off, final int len) {
        try {
            writer.write(buffer, off, len);
        } catch (final IOException e) {
            // The failed text is not retried; only the error with its stack trace reaches the
            // Android log.
            Log.e(tag, "[" + LOG_TAG + "][write] - Attempt to write to underlying writer failed.", e); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

}
