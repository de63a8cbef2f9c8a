package net.quaritor.android.logging;

import javax.inject.Provider;

import net.quaritor.mobicontrol.logging.LogLevel;
import net.quaritor.mobicontrol.logging.CompositeLogger;

import org.slf4j.Marker;
import org.slf4j.helpers.FormattingTuple;
import org.slf4j.helpers.MessageFormatter;

/**
 * SLF4J Logger that reads the current CompositeLogger from the provider on every call, so a configuration
 * swap also reaches loggers that already exist. trace maps to VERBOSE and warn maps to WARNING.
 */
class ConfigurableLogger
        extends BaseLogger {

    private static final long serialVersionUID = 1L;

    /**
     * Transient, because deserialization goes through BaseLogger.readResolve, which replaces the
     * instance with a fresh logger of the same name.
     */
    private final transient Provider<CompositeLogger> loggerProvider;
    private final transient LogDispatcher dispatcher;
    private final transient CallerLocator callerResolver;

    public ConfigurableLogger(Provider<CompositeLogger> loggerProvider, String name) {

        this.loggerProvider = loggerProvider;
        this.name = name;
        this.dispatcher = new LogDispatcher(loggerProvider);
        // Caller frames are found only when the logger name is a class name, since the locator
        // matches frames by class.
        this.callerResolver = new CallerLocator(name);
    }

    @Override
    public boolean isTraceEnabled() {

        return isLevelEnabled(LogLevel.VERBOSE);
    }

    @Override
    public void trace(String s) {

        logIfEnabled(LogLevel.VERBOSE, s, null);
    }

    @Override
    public void trace(String s, Object o) {

        logWithArgument(LogLevel.VERBOSE, s, o);
    }

    @Override
    public void trace(String s, Object o, Object o1) {

        logWithTwoArguments(LogLevel.VERBOSE, s, o, o1);
    }

    @Override
    public void trace(String s, Object... objects) {

        // Arguments are formatted only if the level is enabled. A trailing Throwable that no
        // placeholder consumes is logged as the throwable.
        logArray(LogLevel.VERBOSE, s, objects);
    }

    @Override
    public void trace(String s, Throwable throwable) {

        // No formatting here. The string is logged as given, placeholders included.
        logIfEnabled(LogLevel.VERBOSE, s, throwable);
    }

    /**
     * The marker never affects the enabled check. The same holds for every isXEnabled(Marker)
     * overload.
     */
    @Override
    public boolean isTraceEnabled(Marker marker) {
        return isTraceEnabled();
    }

    @Override
    public void trace(Marker marker, String s) {

        logMarkerIfEnabled(marker, LogLevel.VERBOSE, s, null);
    }

    @Override
    public void trace(Marker marker, String s, Object o) {

        logMarkerWithArgument(marker, LogLevel.VERBOSE, s, o);
    }

    @Override
    public void trace(Marker marker, String s, Object o, Object o1) {

        logMarkerWithTwoArguments(marker, LogLevel.VERBOSE, s, o, o1);
    }

    @Override
    public void trace(Marker marker, String s, Object... objects) {

        logMarkerArray(marker, LogLevel.VERBOSE, s, objects);
    }

    @Override
    public void trace(Marker marker, String s, Throwable throwable) {

        logMarkerIfEnabled(marker, LogLevel.VERBOSE, s, throwable);
    }

    @Override
    public boolean isDebugEnabled() {

        return isLevelEnabled(LogLevel.DEBUG);
    }

    @Override
    public void debug(String s) {

        logIfEnabled(LogLevel.DEBUG, s, null);
    }

    @Override
    public void debug(String s, Object o) {

        logWithArgument(LogLevel.DEBUG, s, o);
    }

    @Override
    public void debug(String s, Object o, Object o1) {

        logWithTwoArguments(LogLevel.DEBUG, s, o, o1);
    }

    @Override
    public void debug(String s, Object... objects) {

        logArray(LogLevel.DEBUG, s, objects);
    }

    @Override
    public void debug(String s, Throwable throwable) {

        logIfEnabled(LogLevel.DEBUG, s, throwable);
    }

    @Override
    public boolean isDebugEnabled(Marker marker) {
        return isDebugEnabled();
    }

    @Override
    public void debug(Marker marker, String s) {

        logMarkerIfEnabled(marker, LogLevel.DEBUG, s, null);
    }

    @Override
    public void debug(Marker marker, String s, Object o) {

        logMarkerWithArgument(marker, LogLevel.DEBUG, s, o);
    }

    @Override
    public void debug(Marker marker, String s, Object o, Object o1) {

        logMarkerWithTwoArguments(marker, LogLevel.DEBUG, s, o, o1);
    }

    @Override
    public void debug(Marker marker, String s, Object... objects) {

        logMarkerArray(marker, LogLevel.DEBUG, s, objects);
    }

    @Override
    public void debug(Marker marker, String s, Throwable throwable) {

        logMarkerIfEnabled(marker, LogLevel.DEBUG, s, throwable);
    }

    @Override
    public boolean isInfoEnabled() {

        return isLevelEnabled(LogLevel.INFO);
    }

    @Override
    public void info(String s) {

        logIfEnabled(LogLevel.INFO, s, null);
    }

    @Override
    public void info(String s, Object o) {

        logWithArgument(LogLevel.INFO, s, o);
    }

    @Override
    public void info(String s, Object o, Object o1) {

        logWithTwoArguments(LogLevel.INFO, s, o, o1);
    }

    @Override
    public void info(String s, Object... objects) {

        logArray(LogLevel.INFO, s, objects);
    }

    @Override
    public void info(String s, Throwable throwable) {

        logIfEnabled(LogLevel.INFO, s, throwable);
    }

    @Override
    public boolean isInfoEnabled(Marker marker) {
        return isInfoEnabled();
    }

    @Override
    public void info(Marker marker, String s) {

        logMarkerIfEnabled(marker, LogLevel.INFO, s, null);
    }

    @Override
    public void info(Marker marker, String s, Object o) {

        logMarkerWithArgument(marker, LogLevel.INFO, s, o);
    }

    @Override
    public void info(Marker marker, String s, Object o, Object o1) {

        logMarkerWithTwoArguments(marker, LogLevel.INFO, s, o, o1);
    }

    @Override
    public void info(Marker marker, String s, Object... objects) {

        logMarkerArray(marker, LogLevel.INFO, s, objects);
    }

    @Override
    public void info(Marker marker, String s, Throwable throwable) {

        logMarkerIfEnabled(marker, LogLevel.INFO, s, throwable);
    }

    @Override
    public boolean isWarnEnabled() {

        return isLevelEnabled(LogLevel.WARNING);
    }

    @Override
    public void warn(String s) {

        logIfEnabled(LogLevel.WARNING, s, null);
    }

    @Override
    public void warn(String s, Object o) {

        logWithArgument(LogLevel.WARNING, s, o);
    }

    @Override
    public void warn(String s, Object o, Object o1) {

        logWithTwoArguments(LogLevel.WARNING, s, o, o1);
    }

    @Override
    public void warn(String s, Object... objects) {

        logArray(LogLevel.WARNING, s, objects);
    }

    @Override
    public void warn(String s, Throwable throwable) {

        logIfEnabled(LogLevel.WARNING, s, throwable);
    }

    @Override
    public boolean isWarnEnabled(Marker marker) {
        return isWarnEnabled();
    }

    @Override
    public void warn(Marker marker, String s) {

        logMarkerIfEnabled(marker, LogLevel.WARNING, s, null);
    }

    @Override
    public void warn(Marker marker, String s, Object o) {

        logMarkerWithArgument(marker, LogLevel.WARNING, s, o);
    }

    @Override
    public void warn(Marker marker, String s, Object o, Object o1) {

        logMarkerWithTwoArguments(marker, LogLevel.WARNING, s, o, o1);
    }

    @Override
    public void warn(Marker marker, String s, Object... objects) {

        logMarkerArray(marker, LogLevel.WARNING, s, objects);
    }

    @Override
    public void warn(Marker marker, String s, Throwable throwable) {

        logMarkerIfEnabled(marker, LogLevel.WARNING, s, throwable);
    }

    @Override
    public boolean isErrorEnabled() {

        return isLevelEnabled(LogLevel.ERROR);
    }

    @Override
    public void error(String s) {

        logIfEnabled(LogLevel.ERROR, s, null);
    }

    @Override
    public void error(String s, Object o) {

        logWithArgument(LogLevel.ERROR, s, o);
    }

    @Override
    public void error(String s, Object o, Object o1) {

        logWithTwoArguments(LogLevel.ERROR, s, o, o1);
    }

    @Override
    public void error(String s, Object... objects) {

        logArray(LogLevel.ERROR, s, objects);
    }

    @Override
    public void error(String s, Throwable throwable) {

        logIfEnabled(LogLevel.ERROR, s, throwable);
    }

    @Override
    public boolean isErrorEnabled(Marker marker) {
        return isErrorEnabled();
    }

    @Override
    public void error(Marker marker, String s) {

        logMarkerIfEnabled(marker, LogLevel.ERROR, s, null);
    }

    @Override
    public void error(Marker marker, String s, Object o) {

        logMarkerWithArgument(marker, LogLevel.ERROR, s, o);
    }

    @Override
    public void error(Marker marker, String s, Object o, Object o1) {

        logMarkerWithTwoArguments(marker, LogLevel.ERROR, s, o, o1);
    }

    @Override
    public void error(Marker marker, String s, Object... objects) {

        logMarkerArray(marker, LogLevel.ERROR, s, objects);
    }

    @Override
    public void error(Marker marker, String s, Throwable throwable) {

        logMarkerIfEnabled(marker, LogLevel.ERROR, s, throwable);
    }

    /**
     * The level check comes before formatting, so disabled levels pay for neither MessageFormatter
     * nor the stack walk.
     */
    private void logArray(LogLevel logLevel, String s, Object... objects) {

        if (isLevelEnabled(logLevel)) formatAndLog(logLevel, s, objects);
    }

    private void logMarkerArray(Marker marker, LogLevel logLevel, String s, Object... objects) {

        if (isLevelEnabled(logLevel)) formatAndLogMarker(marker, logLevel, s, objects);
    }

    private void formatAndLog(LogLevel logLevel, String s, Object... objects) {

        // Substitutes "{}" placeholders. For example, "x={}" with (5, ex) gives "x=5", and ex
        // becomes the throwable.
        FormattingTuple anArray = MessageFormatter.arrayFormat(s, objects);

        logWithThrowable(logLevel, anArray.getMessage(), anArray.getThrowable());
    }

    private void formatAndLogMarker(Marker marker, LogLevel logLevel, String s, Object... objects) {

        FormattingTuple anArray = MessageFormatter.arrayFormat(s, objects);

        logMarkerWithThrowable(marker, logLevel, anArray.getMessage(), anArray.getThrowable());
    }

    private void logWithThrowable(LogLevel logLevel, String s, Throwable throwable) {

        // The caller location depends on DEBUG being enabled, not on this message's level, because
        // each lookup builds a stack trace. With DEBUG off, an ERROR message gets only "[Name]
        // msg".
        String formatted = (isLevelEnabled(LogLevel.DEBUG)) ? callerResolver.formatMessage(s) : callerResolver.formatWithoutCaller(s);

        dispatcher.dispatch(logLevel, formatted, throwable);
    }

    private void logMarkerWithThrowable(Marker marker, LogLevel logLevel, String s, Throwable throwable) {

        String formatted = (isLevelEnabled(LogLevel.DEBUG)) ? callerResolver.formatMessage(s) : callerResolver.formatWithoutCaller(s);

        dispatcher.dispatchWithMarker(marker, logLevel, formatted, throwable);
    }

    private void logIfEnabled(LogLevel logLevel, String s, Throwable throwable) {

        if (isLevelEnabled(logLevel)) logWithThrowable(logLevel, s, throwable);
    }

    private void logMarkerIfEnabled(Marker marker, LogLevel logLevel, String s, Throwable throwable) {

        if (isLevelEnabled(logLevel)) logMarkerWithThrowable(marker, logLevel, s, throwable);
    }

    private void logWithArgument(LogLevel logLevel, String s, Object o) {

        // A single argument still goes through array formatting, so a lone Throwable with no
        // placeholder becomes the throwable.
        if (isLevelEnabled(logLevel)) formatAndLog(logLevel, s, o);
    }

    private void logWithTwoArguments(LogLevel logLevel, String s, Object o, Object o1) {

        if (isLevelEnabled(logLevel)) formatAndLog(logLevel, s, o, o1);
    }

    private void logMarkerWithArgument(Marker marker, LogLevel logLevel, String s, Object o) {

        if (isLevelEnabled(logLevel)) formatAndLogMarker(marker, logLevel, s, o);
    }

    private void logMarkerWithTwoArguments(Marker marker, LogLevel logLevel, String s, Object o, Object o1) {

        if (isLevelEnabled(logLevel)) formatAndLogMarker(marker, logLevel, s, o, o1);
    }

    private boolean isLevelEnabled(LogLevel logLevel) {
        // Checked against the provider's current CompositeLogger on every call. A logged message is
        // checked at least twice: once at its own level and once at DEBUG.
        return this.loggerProvider.get().isLoggable(logLevel);
    }

    @Override
    public String toString() {

        // Yields, for example, "<class name>(name)".
        StringBuilder append = new StringBuilder().append(this.getClass().getName()).append("(");
        String name = this.getName();

        return append.append(name).append(")").toString();
    }
}
