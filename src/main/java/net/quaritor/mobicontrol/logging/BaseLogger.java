/*
 * Base for the loggers: log filters a record against getLevel, formats it with this logger's
 * MessageFormatter, stamps the current time and hands it to the subclass's write. The level can
 * change later through applyConfig.
 */
package net.quaritor.mobicontrol.logging;

import java.util.Date;
import java.util.Map;

public abstract class BaseLogger {

    private final MessageFormatter formatter = new MessageFormatter();

    private LogLevel level;

    public BaseLogger(final LogLevel level) {
        this.level = level;
    }

    public void applyConfig(final Map<String, Object> config) {
        Object levelValue = config.get(ConfigKeys.LOG_LEVEL_KEY);
        // Only a LogLevel value replaces the level; a missing key or a value of another type keeps
        // the current one.
        if (levelValue instanceof LogLevel) {
            this.level = ((LogLevel) levelValue);
        }
    }

    public LogLevel getLevel() {
        return this.level;
    }

    public final void log(final LogLevel logLevel, final Object message, final Throwable throwable) {
        // A record passes when its level compares equal to or above this logger's level.
        if (logLevel.compareTo(getLevel()) >= 0) {
            String formattedMessage = formatter.format(logLevel, message, throwable);
            write(logLevel, new Date(), formattedMessage);
        }
    }

    public abstract void write(LogLevel logLevel, Date time, String message);

    public void restart() { }

    public void setExtra(String extra) {
        formatter.setExtra(extra);
    }

    /**
     * @return whether marker is supported by logger or not
     */
    public boolean accepts(Marker marker) {
        return true;
    }


}
