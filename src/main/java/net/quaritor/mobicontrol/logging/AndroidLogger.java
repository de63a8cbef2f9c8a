/*
 * Sends formatted log records to the Android system log under one tag, mapping each level to the
 * matching Log call.
 */
package net.quaritor.mobicontrol.logging;

import android.util.Log;

import java.util.Date;

public class AndroidLogger extends BaseLogger {

    private static final String CARRIAGE_RETURN = "\r";

    private final String tag;

    public AndroidLogger(LogLevel logLevel, String tag) {
        super(logLevel);
        this.tag = tag;
    }

    /**
     * MessageFormatter ends each record with \r\n; removing the \r leaves only the newline in the
     * system log.
     */
    private static String stripCarriageReturns(String message) {
        return message.replace(CARRIAGE_RETURN, "");
    }

    @Override
    public void write(LogLevel logLevel, Date time, String message) {
        // Stripped once before the switch so every branch logs the same text.
        String strippedMessage = stripCarriageReturns(message);
        switch (logLevel) {
            case VERBOSE:
                Log.v(this.tag, strippedMessage);
                break;
            case DEBUG:
                Log.d(this.tag, strippedMessage);
                break;
            case INFO:
                Log.i(this.tag, strippedMessage);
                break;
            case WARNING:
                Log.w(this.tag, strippedMessage);
                break;
            case ERROR:
                Log.e(this.tag, strippedMessage);
                break;
            // Any level not listed above, such as FATAL, goes to Log.wtf.
            default:
                Log.wtf(this.tag, strippedMessage);
                break;
        }
    }
}
