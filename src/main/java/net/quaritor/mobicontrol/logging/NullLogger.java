/*
 * Logger that discards every record; its level stays ERROR because applyConfig ignores all
 * configuration.
 */
package net.quaritor.mobicontrol.logging;

import java.util.Date;
import java.util.Map;

public class NullLogger extends BaseLogger {

    public NullLogger() {
        super(LogLevel.ERROR);
    }

    @Override
    public void applyConfig(final Map<String, Object> config) {}

    @Override
    public void write(final LogLevel logLevel, final Date time, final String message) {}
}
