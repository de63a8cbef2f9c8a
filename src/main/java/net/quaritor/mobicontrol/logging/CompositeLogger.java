/*
 * Front end that fans each log call out to a list of loggers. Every level method picks a LogLevel
 * and calls dispatch, which under this object's lock offers the record to each logger whose
 * accepts takes the marker; each logger then applies its own level filter. The cached level is the
 * lowest of the loggers' levels and is recomputed by applyConfig, so isLoggable lets callers skip
 * building costly messages.
 */
package net.quaritor.mobicontrol.logging;

import java.util.List;
import java.util.Map;

public class CompositeLogger {

    /**
     * The order of this list is the order in which each record reaches the loggers.
     */
    private final List<BaseLogger> loggers;
    /**
     * Lowest level among the loggers, or ERROR when none is lower or the list is empty; only
     * isLoggable reads it.
     */
    private LogLevel level;

    public CompositeLogger(final List<BaseLogger> loggers) {
        this.loggers = loggers;
        this.level = computeLevel();
    }

    /**
     * Synchronized, so records from different threads reach the loggers one whole record at a time
     * and in the same order; a null marker is passed to accepts as is.
     */
    private synchronized void dispatch(final Marker marker, final LogLevel logLevel, final Object message, final Throwable throwable) {
        for (final BaseLogger logger : loggers) {
            // The marker check comes first, so a logger that refuses the marker never formats the
            // message.
            if (logger.accepts(marker)) {
                logger.log(logLevel, message, throwable);
            }
        }
    }

    private LogLevel computeLevel() {
        // Starting from ERROR caps the result at ERROR: a logger whose level compares above ERROR
        // leaves it unchanged, and an empty list yields ERROR.
        LogLevel calculatedLevel = LogLevel.ERROR;
        for (final BaseLogger logger : loggers) {
            LogLevel loggerLevel = logger.getLevel();
            // Keeps whichever level compares lower, so the composite reports loggable whenever at
            // least one logger might accept the record.
            if (loggerLevel.compareTo(calculatedLevel) < 0) {
                calculatedLevel = loggerLevel;
            }
        }
        return calculatedLevel;
    }

    public boolean isLoggable(LogLevel logLevel) {
        // True when the asked level compares at or above the cached lowest level; dispatch itself
        // does not consult this, so it only helps callers avoid work.
        return this.level.compareTo(logLevel) <= 0;
    }

    /**
     * Synchronized like dispatch, so a restart never closes a writer under a record being written.
     */
    public synchronized void restart() {
        for (final BaseLogger logger : loggers) {
            logger.restart();
        }
    }

    /**
     * Each logger stores the text in its own formatter, which then adds it as a field after the
     * level in every later record.
     */
    public synchronized void setExtra(String extra) {
        for (BaseLogger logger : loggers) {
            logger.setExtra(extra);
        }
    }

    /**
     * The plain variants pass no marker and no throwable; Format variants wrap format and args in
     * a LazyMessage so String.format runs only when a logger formats the record.
     */
    public void verbose(final Object message) { dispatch(null, LogLevel.VERBOSE, message, null); }

    public void verboseWithThrowable(final Object message, final Throwable throwable) { dispatch(null, LogLevel.VERBOSE, message, throwable); }

    /**
     * If no logger's level admits VERBOSE, this LazyMessage is dropped without ever being
     * formatted.
     */
    public void verboseFormat(final String format, final Object ...args) { dispatch(null, LogLevel.VERBOSE, new LazyMessage(format, args), null); }

    public void verboseFormatWithThrowable(final Throwable throwable, final String format, final Object ...args) {
        dispatch(null, LogLevel.VERBOSE, new LazyMessage(format, args), throwable);
    }

    public void verboseMarker(Marker marker, final Object message) {
        dispatch(marker, LogLevel.VERBOSE, message, null);
    }

    public void verboseMarkerWithThrowable(Marker marker, final Object message, final Throwable throwable) {
        dispatch(marker, LogLevel.VERBOSE, message, throwable);
    }

    public void verboseMarkerFormat(Marker marker, final String format, final Object ... args) {
        dispatch(marker, LogLevel.VERBOSE, new LazyMessage(format, args), null);
    }

    public void verboseMarkerFormatWithThrowable(Marker marker, final Throwable throwable,
            final String format, final Object ...args) {
        dispatch(marker, LogLevel.VERBOSE, new LazyMessage(format, args), throwable);
    }

    public void warn(final Object message) {
        dispatch(null, LogLevel.WARNING, message, null);
    }

    public void warnWithThrowable(final Object message, final Throwable throwable) {
        dispatch(null, LogLevel.WARNING, message, throwable);
    }

    public void warnFormat(final String format, final Object ... args) {
        dispatch(null, LogLevel.WARNING, new LazyMessage(format, args), null);
    }

    public void warnFormatWithThrowable(final Throwable throwable, final String format, final Object ...args) {
        dispatch(null, LogLevel.WARNING, new LazyMessage(format, args), throwable);
    }

    public void warnMarker(Marker marker, final Object message) {
        // Delegates to the throwable variant with null, which dispatch treats the same as the
        // other calls without a throwable.
        warnMarkerWithThrowable(marker, message, null);
    }

    public void warnMarkerWithThrowable(Marker marker, final Object message, final Throwable throwable) {
        dispatch(marker, LogLevel.WARNING, message, throwable);
    }

    public void warnMarkerFormat(Marker marker, final String format, final Object ... args) {
        dispatch(marker, LogLevel.WARNING, new LazyMessage(format, args), null);
    }

    public void warnMarkerFormatWithThrowable(Marker marker, final Throwable throwable, final String format, final Object ...args) {
        dispatch(marker, LogLevel.WARNING, new LazyMessage(format, args), throwable);
    }

    /**
     * Loggers update first and the cached level is recomputed afterwards, under the same lock as
     * dispatch, so isLoggable reflects a level change once this returns.
     */
    public synchronized void applyConfig(final Map<String, Object> config) {
        for (final BaseLogger logger : loggers) {
            logger.applyConfig(config);
        }
        this.level = computeLevel();
    }

    /**
     * DEBUG calls follow the same pattern as the other levels; only the LogLevel passed to
     * dispatch differs.
     */
    public void debug(final Object message) {
        dispatch(null, LogLevel.DEBUG, message, null);
    }

    public void debugWithThrowable(final Object message, final Throwable throwable) {
        dispatch(null, LogLevel.DEBUG, message, throwable);
    }

    public void debugFormat(final String format, final Object ... args) {
        dispatch(null, LogLevel.DEBUG, new LazyMessage(format, args), null);
    }

    public void debugFormatWithThrowable(final Throwable throwable, final String format, final Object ... args) {
        dispatch(null, LogLevel.DEBUG, new LazyMessage(format, args), throwable);
    }

    public void debugMarker(Marker marker, final Object message) {
        dispatch(marker, LogLevel.DEBUG, message, null);
    }

    public void debugMarkerWithThrowable(Marker marker, final Object message, final Throwable throwable) {
        dispatch(marker, LogLevel.DEBUG, message, throwable);
    }

    public void debugMarkerFormat(Marker marker, final String format, final Object ... args) {
        dispatch(marker, LogLevel.DEBUG, new LazyMessage(format, args), null);
    }

    public void debugMarkerFormatWithThrowable(Marker marker, final Throwable throwable, final String format, final Object ...args) {
        dispatch(marker, LogLevel.DEBUG, new LazyMessage(format, args), throwable);
    }

    /**
     * A plain error message without a throwable is logged by passing null as the throwable.
     */
    public void errorWithThrowable(final Object message, final Throwable throwable) {
        dispatch(null, LogLevel.ERROR, message, throwable);
    }

    public void errorFormat(final String format, final Object ... args) {
        dispatch(null, LogLevel.ERROR, new LazyMessage(format, args), null);
    }

    public void errorFormatWithThrowable(final Throwable throwable, final String format, final Object ... args) {
        dispatch(null, LogLevel.ERROR, new LazyMessage(format, args), throwable);
    }

    public void errorMarkerWithThrowable(Marker marker, final Object message, final Throwable throwable) {
        dispatch(marker, LogLevel.ERROR, message, throwable);
    }

    public void errorMarkerFormat(Marker marker, final String format, final Object ... args) {
        dispatch(marker, LogLevel.ERROR, new LazyMessage(format, args), null);
    }

    public void errorMarkerFormatWithThrowable(Marker marker, final Throwable throwable, final String format, final Object ...args) {
        dispatch(marker, LogLevel.ERROR, new LazyMessage(format, args), throwable);
    }

    /**
     * FATAL records pass the same per-logger level filter as any other level.
     */
    public void fatal(final Object message) {
        dispatch(null, LogLevel.FATAL, message, null);
    }

    public void fatalMarker(Marker marker, final Object message) {
        dispatch(marker, LogLevel.FATAL, message, null);
    }

    public void info(final Object message) {
        dispatch(null, LogLevel.INFO, message, null);
    }

    public void infoWithThrowable(final Object message, final Throwable throwable) {
        dispatch(null, LogLevel.INFO, message, throwable);
    }

    public void infoFormat(final String format, final Object ... args) {
        dispatch(null, LogLevel.INFO, new LazyMessage(format, args), null);
    }

    public void infoFormatWithThrowable(final Throwable throwable, final String format, final Object ...args) {
        dispatch(null, LogLevel.INFO, new LazyMessage(format, args), throwable);
    }

    public void infoMarker(Marker marker, final Object message) {
        dispatch(marker, LogLevel.INFO, message, null);
    }

    public void infoMarkerWithThrowable(Marker marker, final Object message, final Throwable throwable) {
        dispatch(marker, LogLevel.INFO, message, throwable);
    }

    public void infoMarkerFormat(Marker marker, final String format, final Object ... args) {
        dispatch(marker, LogLevel.INFO, new LazyMessage(format, args), null);
    }

    public void infoMarkerFormatWithThrowable(Marker marker, final Throwable throwable, final String format, final Object... args) {
        dispatch(marker, LogLevel.INFO, new LazyMessage(format, args), throwable);
    }
}
