/*
 * Turns a LogLevel plus text and throwable into the matching CompositeLogger call, with or without
 * a marker. Each dispatch fetches the configuration from the provider once and uses it for every
 * call in that dispatch. SLF4J markers are converted by name into the logging library's own
 * markers through a MarkerFactory owned by this dispatcher.
 */
package net.quaritor.android.logging;

import javax.inject.Provider;

import net.quaritor.mobicontrol.logging.LogLevel;
import net.quaritor.mobicontrol.logging.CompositeLogger;
import net.quaritor.mobicontrol.logging.MarkerFactory;

import org.slf4j.Marker;

/**
 * Routes a LogLevel to the matching CompositeLogger method. The configuration is fetched on each dispatch.
 */
public class LogDispatcher {

    /**
     * One factory per dispatcher, so markers are looked up by name within this instance only.
     */
    private final MarkerFactory markerRegistry = new MarkerFactory();
    private final Provider<CompositeLogger> provider;

    public LogDispatcher(Provider<CompositeLogger> loggerConfigProvider) {
        this.provider = loggerConfigProvider;
    }

    public void dispatch(LogLevel logLevel, String message, Throwable throwable) {

        // Fetched once, so both calls in the default branch go to the same CompositeLogger.
        CompositeLogger loggerConfig = this.provider.get();

        switch (logLevel) {

            // A level with no case of its own is first reported through errorFormat and then
            // logged at error level, so its message is still written.
            default: {

                loggerConfig.errorFormat("unexpected log level '%s'", logLevel);

                loggerConfig.errorWithThrowable(message, throwable);

                break;
            }
            case ERROR: {

                loggerConfig.errorWithThrowable(message, throwable);

                break;
            }
            case WARNING: {

                loggerConfig.warnWithThrowable(message, throwable);

                break;
            }
            case VERBOSE: {
                // VERBOSE is the level ConfigurableLogger uses for SLF4J trace calls.
                loggerConfig.verboseWithThrowable(message, throwable);

                break;
            }
            case INFO: {

                loggerConfig.infoWithThrowable(message, throwable);

                break;
            }
            case DEBUG: {

                loggerConfig.debugWithThrowable(message, throwable);

                break;
            }
        }
    }

    /**
     * marker.getName() is read before the level is examined, so a null marker fails even for
     * levels the switch handles.
     */
    public void dispatchWithMarker(Marker marker, LogLevel logLevel, String message, Throwable throwable) {

        CompositeLogger loggerConfig = this.provider.get();

        // Only the SLF4J marker's name is carried over; markers with the same name map to what the
        // factory returns for that name.
        net.quaritor.mobicontrol.logging.Marker loggingMarker = this.markerRegistry.getOrCreateMarker(marker.getName());

        switch (logLevel) {

            default: {

                loggerConfig.errorFormat("unexpected log level '%s'", logLevel);

                loggerConfig.errorMarkerWithThrowable(loggingMarker, message, throwable);

                break;
            }
            case ERROR: {

                loggerConfig.errorMarkerWithThrowable(loggingMarker, message, throwable);

                break;
            }
            case WARNING: {

                loggerConfig.warnMarkerWithThrowable(loggingMarker, message, throwable);

                break;
            }
            case VERBOSE: {

                loggerConfig.verboseMarkerWithThrowable(loggingMarker, message, throwable);

                break;
            }
            case INFO: {

                loggerConfig.infoMarkerWithThrowable(loggingMarker, message, throwable);

                break;
            }
            case DEBUG: {

                loggerConfig.debugMarkerWithThrowable(loggingMarker, message, throwable);

                break;
            }
        }
    }
}
