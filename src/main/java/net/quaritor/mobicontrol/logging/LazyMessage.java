/*
 * Holds a format string and its arguments until toString is called, so records that no logger
 * formats skip String.format.
 */
package net.quaritor.mobicontrol.logging;

import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.Locale;

class LazyMessage {

    private final String format;
    private final Object[] args;

    public LazyMessage(final String format, final Object ... args) {
        this.format = format;
        this.args = args;
    }

    @Override
    public String toString() {
        try {
            return String.format(Locale.ENGLISH, format, args);
        } catch (IllegalFormatException e) {
            return "[ILLEGAL FORMAT] - format: '" + format + "', args: '" + Arrays.toString(args) + "'";
        }
    }
}
