/*
 * Turns a record into one pipe-separated line: thread name, level label, then the optional extra,
 * message and stack trace, each followed by a pipe, ending in \r\n. Example: thread main, no
 * extra, message started and no throwable give main|L|started| plus \r\n, where L is the level's
 * label.
 */
package net.quaritor.mobicontrol.logging;

import java.io.CharArrayWriter;
import java.io.PrintWriter;

public class MessageFormatter {

    private static final String LINE_SEPARATOR = "\r\n";

    private String extra;

    private static String stackTraceOf(final Throwable t) {
        CharArrayWriter ca = new CharArrayWriter();
        PrintWriter pw = new PrintWriter(ca);
        t.printStackTrace(pw);
        return ca.toString();
    }

    public String format(final LogLevel logLevel, final Object message, final Throwable throwable) {
        final StringBuilder sb = new StringBuilder();
        sb.append(Thread.currentThread().getName()).append('|')
                .append(logLevel.getLabel()).append('|');
        // Read once into a local so a concurrent setExtra cannot change it in the middle of a
        // record.
        final String extra = this.extra;
        if (extra != null) {
            sb.append(extra).append('|');
        }
        if (message != null) {
            sb.append(message).append('|');
        }
        if (throwable != null) {
            sb.append(stackTraceOf(throwable)).append('|');
        }
        sb.append(LINE_SEPARATOR);

        return sb.toString();
    }

    public synchronized void setExtra(String extra) {
        this.extra = extra;
    }
}
