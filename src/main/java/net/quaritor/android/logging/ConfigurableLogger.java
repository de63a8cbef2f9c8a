/*
 * Adapts the SLF4J Logger interface onto a CompositeLogger supplied by a Provider. Every public
 * level method funnels into a few private helpers: each checks the level, formats through SLF4J's
 * MessageFormatter when there are arguments, prefixes the text via CallerLocator and hands it to
 * LogDispatcher, which routes by level. The provider is queried again at each of these steps, so
 * the enabled check, the prefix choice and the dispatch each see the configuration current at that
 * moment. Marker variants take the same path but end in dispatchWithMarker.
 */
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

    /**
     * Only the inherited name is serialized, because the three fields below are transient.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Left null in a deserialized copy; BaseLogger.readResolve replaces that copy with a logger
     * obtained from LoggerFactory by name.
     */
    private final transient Provider<CompositeLogger> loggerProvider;
    private final transient LogDispatcher dispatcher;
    private final transient CallerLocator callerLocator;

    /**
     * The name serves twice: as the SLF4J name from getName and as the class name CallerLocator
     * looks for on the stack. The dispatcher gets the same provider, so checks here and routing
     * there consult one configuration source.
     */
    public ConfigurableLogger(Provider<CompositeLogger> loggerProvider, String name) {

        this.loggerProvider = loggerProvider;
        this.name = name;
        this.dispatcher = new LogDispatcher(loggerProvider);
        this.callerLocator = new CallerLocator(name);
    }

    /**
     * The answer reflects the configuration at this instant; after the provider's configuration
     * changes the same logger may answer differently.
     */
    @Override
    public boolean isTraceEnabled() {

        return isLevelEnabled(LogLevel.VERBOSE);
    }

    @Override
    public void trace(String msg) {

        // A plain message skips MessageFormatter, so braces such as {} in msg appear literally.
        logIfEnabled(LogLevel.VERBOSE, msg, null);
    }

    @Override
    public void trace(String format, Object arg) {

        // The argument becomes a one-element varargs array only after the level check passes.
        logWithArgument(LogLevel.VERBOSE, format, arg);
    }

    @Override
    public void trace(String format, Object arg1, Object arg2) {

        logWithTwoArguments(LogLevel.VERBOSE, format, arg1, arg2);
    }

    /**
     * MessageFormatter can return a trailing Throwable among the arguments as the tuple's
     * throwable, which formatAndLog passes on separately from the text.
     */
    @Override
    public void trace(String format, Object... arguments) {

        logArray(LogLevel.VERBOSE, format, arguments);
    }

    @Override
    public void trace(String msg, Throwable throwable) {

        logIfEnabled(LogLevel.VERBOSE, msg, throwable);
    }

    /**
     * The marker plays no part in the enabled check; only the VERBOSE level decides.
     */
    @Override
    public boolean isTraceEnabled(Marker marker) {
        return isTraceEnabled();
    }

    @Override
    public void trace(Marker marker, String msg) {

        // Marker calls share the same checks and prefixing but end in
        // LogDispatcher.dispatchWithMarker, which reads marker.getName(), so the marker must not
        // be null.
        logMarkerIfEnabled(marker, LogLevel.VERBOSE, msg, null);
    }

    @Override
    public void trace(Marker marker, String format, Object arg) {

        logMarkerWithArgument(marker, LogLevel.VERBOSE, format, arg);
    }

    @Override
    public void trace(Marker marker, String format, Object arg1, Object arg2) {

        logMarkerWithTwoArguments(marker, LogLevel.VERBOSE, format, arg1, arg2);
    }

    @Override
    public void trace(Marker marker, String format, Object... arguments) {

        logMarkerArray(marker, LogLevel.VERBOSE, format, arguments);
    }

    @Override
    public void trace(Marker marker, String msg, Throwable throwable) {

        logMarkerIfEnabled(marker, LogLevel.VERBOSE, msg, throwable);
    }

    /**
     * Besides gating debug calls, DEBUG also decides whether a message at any level gets the
     * caller frame lookup in logWithThrowable.
     */
    @Override
    public boolean isDebugEnabled() {

        return isLevelEnabled(LogLevel.DEBUG);
    }

    @Override
    public void debug(String msg) {

        logIfEnabled(LogLevel.DEBUG, msg, null);
    }

    @Override
    public void debug(String format, Object arg) {

        logWithArgument(LogLevel.DEBUG, format, arg);
    }

    @Override
    public void debug(String format, Object arg1, Object arg2) {

        logWithTwoArguments(LogLevel.DEBUG, format, arg1, arg2);
    }

    @Override
    public void debug(String format, Object... arguments) {

        logArray(LogLevel.DEBUG, format, arguments);
    }

    @Override
    public void debug(String msg, Throwable throwable) {

        logIfEnabled(LogLevel.DEBUG, msg, throwable);
    }

    @Override
    public boolean isDebugEnabled(Marker marker) {
        return isDebugEnabled();
    }

    @Override
    public void debug(Marker marker, String msg) {

        logMarkerIfEnabled(marker, LogLevel.DEBUG, msg, null);
    }

    @Override
    public void debug(Marker marker, String format, Object arg) {

        logMarkerWithArgument(marker, LogLevel.DEBUG, format, arg);
    }

    @Override
    public void debug(Marker marker, String format, Object arg1, Object arg2) {

        logMarkerWithTwoArguments(marker, LogLevel.DEBUG, format, arg1, arg2);
    }

    @Override
    public void debug(Marker marker, String format, Object... arguments) {

        logMarkerArray(marker, LogLevel.DEBUG, format, arguments);
    }

    @Override
    public void debug(Marker marker, String msg, Throwable throwable) {

        logMarkerIfEnabled(marker, LogLevel.DEBUG, msg, throwable);
    }

    @Override
    public boolean isInfoEnabled() {

        return isLevelEnabled(LogLevel.INFO);
    }

    @Override
    public void info(String msg) {

        logIfEnabled(LogLevel.INFO, msg, null);
    }

    @Override
    public void info(String format, Object arg) {

        logWithArgument(LogLevel.INFO, format, arg);
    }

    @Override
    public void info(String format, Object arg1, Object arg2) {

        logWithTwoArguments(LogLevel.INFO, format, arg1, arg2);
    }

    @Override
    public void info(String format, Object... arguments) {

        logArray(LogLevel.INFO, format, arguments);
    }

    @Override
    public void info(String msg, Throwable throwable) {

        logIfEnabled(LogLevel.INFO, msg, throwable);
    }

    @Override
    public boolean isInfoEnabled(Marker marker) {
        return isInfoEnabled();
    }

    @Override
    public void info(Marker marker, String msg) {

        logMarkerIfEnabled(marker, LogLevel.INFO, msg, null);
    }

    @Override
    public void info(Marker marker, String format, Object arg) {

        logMarkerWithArgument(marker, LogLevel.INFO, format, arg);
    }

    @Override
    public void info(Marker marker, String format, Object arg1, Object arg2) {

        logMarkerWithTwoArguments(marker, LogLevel.INFO, format, arg1, arg2);
    }

    @Override
    public void info(Marker marker, String format, Object... arguments) {

        logMarkerArray(marker, LogLevel.INFO, format, arguments);
    }

    @Override
    public void info(Marker marker, String msg, Throwable throwable) {

        logMarkerIfEnabled(marker, LogLevel.INFO, msg, throwable);
    }

    @Override
    public boolean isWarnEnabled() {

        return isLevelEnabled(LogLevel.WARNING);
    }

    @Override
    public void warn(String msg) {

        logIfEnabled(LogLevel.WARNING, msg, null);
    }

    @Override
    public void warn(String format, Object arg) {

        logWithArgument(LogLevel.WARNING, format, arg);
    }

    @Override
    public void warn(String format, Object arg1, Object arg2) {

        logWithTwoArguments(LogLevel.WARNING, format, arg1, arg2);
    }

    @Override
    public void warn(String format, Object... arguments) {

        logArray(LogLevel.WARNING, format, arguments);
    }

    @Override
    public void warn(String msg, Throwable throwable) {

        logIfEnabled(LogLevel.WARNING, msg, throwable);
    }

    @Override
    public boolean isWarnEnabled(Marker marker) {
        return isWarnEnabled();
    }

    @Override
    public void warn(Marker marker, String msg) {

        logMarkerIfEnabled(marker, LogLevel.WARNING, msg, null);
    }

    @Override
    public void warn(Marker marker, String format, Object arg) {

        logMarkerWithArgument(marker, LogLevel.WARNING, format, arg);
    }

    @Override
    public void warn(Marker marker, String format, Object arg1, Object arg2) {

        logMarkerWithTwoArguments(marker, LogLevel.WARNING, format, arg1, arg2);
    }

    @Override
    public void warn(Marker marker, String format, Object... arguments) {

        logMarkerArray(marker, LogLevel.WARNING, format, arguments);
    }

    @Override
    public void warn(Marker marker, String msg, Throwable throwable) {

        logMarkerIfEnabled(marker, LogLevel.WARNING, msg, throwable);
    }

    /**
     * Error text goes through the same DEBUG-dependent prefixing, so it carries a caller frame
     * only when DEBUG is also loggable.
     */
    @Override
    public boolean isErrorEnabled() {

        return isLevelEnabled(LogLevel.ERROR);
    }

    @Override
    public void error(String msg) {

        logIfEnabled(LogLevel.ERROR, msg, null);
    }

    @Override
    public void error(String format, Object arg) {

        logWithArgument(LogLevel.ERROR, format, arg);
    }

    @Override
    public void error(String format, Object arg1, Object arg2) {

        logWithTwoArguments(LogLevel.ERROR, format, arg1, arg2);
    }

    @Override
    public void error(String format, Object... arguments) {

        logArray(LogLevel.ERROR, format, arguments);
    }

    @Override
    public void error(String msg, Throwable throwable) {

        // The throwable reaches the dispatcher unchanged and msg is not run through the formatter.
        logIfEnabled(LogLevel.ERROR, msg, throwable);
    }

    @Override
    public boolean isErrorEnabled(Marker marker) {
        return isErrorEnabled();
    }

    @Override
    public void error(Marker marker, String msg) {

        logMarkerIfEnabled(marker, LogLevel.ERROR, msg, null);
    }

    @Override
    public void error(Marker marker, String format, Object arg) {

        logMarkerWithArgument(marker, LogLevel.ERROR, format, arg);
    }

    @Override
    public void error(Marker marker, String format, Object arg1, Object arg2) {

        logMarkerWithTwoArguments(marker, LogLevel.ERROR, format, arg1, arg2);
    }

    @Override
    public void error(Marker marker, String format, Object... arguments) {

        logMarkerArray(marker, LogLevel.ERROR, format, arguments);
    }

    @Override
    public void error(Marker marker, String msg, Throwable throwable) {

        logMarkerIfEnabled(marker, LogLevel.ERROR, msg, throwable);
    }

    /**
     * Checking first means a disabled call never builds a FormattingTuple or walks the stack.
     */
    private void logArray(LogLevel logLevel, String format, Object... arguments) {

        if (isLevelEnabled(logLevel)) formatAndLog(logLevel, format, arguments);
    }

    private void logMarkerArray(Marker marker, LogLevel logLevel, String format, Object... arguments) {

        if (isLevelEnabled(logLevel)) formatAndLogMarker(marker, logLevel, format, arguments);
    }

    /**
     * Each {} is replaced by the next argument in order: "user {} failed {}" with "bob" and 3
     * gives "user bob failed 3". The extracted throwable, or null, goes on with the text.
     */
    private void formatAndLog(LogLevel logLevel, String format, Object... arguments) {

        FormattingTuple formattingTuple = MessageFormatter.arrayFormat(format, arguments);

        logWithThrowable(logLevel, formattingTuple.getMessage(), formattingTuple.getThrowable());
    }

    private void formatAndLogMarker(Marker marker, LogLevel logLevel, String format, Object... arguments) {

        FormattingTuple formattingTuple = MessageFormatter.arrayFormat(format, arguments);

        logMarkerWithThrowable(marker, logLevel, formattingTuple.getMessage(), formattingTuple.getThrowable());
    }

    private void logWithThrowable(LogLevel logLevel, String msg, Throwable throwable) {

        String formatted = (isLevelEnabled(LogLevel.DEBUG)) ? callerLocator.formatMessage(msg) : callerLocator.formatWithoutCaller(msg);

        dispatcher.dispatch(logLevel, formatted, throwable);
    }

    /**
     * Same prefixing rule as logWithThrowable; only the dispatch target differs.
     */
    private void logMarkerWithThrowable(Marker marker, LogLevel logLevel, String msg, Throwable throwable) {

        String formatted = (isLevelEnabled(LogLevel.DEBUG)) ? callerLocator.formatMessage(msg) : callerLocator.formatWithoutCaller(msg);

        dispatcher.dispatchWithMarker(marker, logLevel, formatted, throwable);
    }

    /**
     * Serves the message-only and message-plus-throwable overloads; msg is sent as is after
     * prefixing.
     */
    private void logIfEnabled(LogLevel logLevel, String msg, Throwable throwable) {

        if (isLevelEnabled(logLevel)) logWithThrowable(logLevel, msg, throwable);
    }

    private void logMarkerIfEnabled(Marker marker, LogLevel logLevel, String msg, Throwable throwable) {

        if (isLevelEnabled(logLevel)) logMarkerWithThrowable(marker, logLevel, msg, throwable);
    }

    /**
     * Separate one- and two-argument helpers let callers skip building an argument array when the
     * level is off; the array is created only inside the enabled branch.
     */
    private void logWithArgument(LogLevel logLevel, String format, Object arg) {

        if (isLevelEnabled(logLevel)) formatAndLog(logLevel, format, arg);
    }

    private void logWithTwoArguments(LogLevel logLevel, String format, Object arg1, Object arg2) {

        if (isLevelEnabled(logLevel)) formatAndLog(logLevel, format, arg1, arg2);
    }

    private void logMarkerWithArgument(Marker marker, LogLevel logLevel, String format, Object arg) {

        if (isLevelEnabled(logLevel)) formatAndLogMarker(marker, logLevel, format, arg);
    }

    private void logMarkerWithTwoArguments(Marker marker, LogLevel logLevel, String format, Object arg1, Object arg2) {

        if (isLevelEnabled(logLevel)) formatAndLogMarker(marker, logLevel, format, arg1, arg2);
    }

    private boolean isLevelEnabled(LogLevel logLevel) {
        // Checked against the provider's current CompositeLogger on every call. A logged message is
        // checked at least twice: once at its own level and once at DEBUG.
        return this.loggerProvider.get().isLoggable(logLevel);
    }

    /**
     * Gives the runtime class name and the logger name, for example
     * net.quaritor.android.logging.ConfigurableLogger(com.a.Main).
     */
    @Override
    public String toString() {

        StringBuilder builder = new StringBuilder().append(this.getClass().getName()).append("(");

        return builder.append(this.getName()).append(")").toString();
    }
}
