/*
 * Supplies slf4j with its logger, marker and MDC factories. The fields are set only in initialize,
 * so each getter returns null until it has run. initialize builds a DefaultLoggerFactory, slf4j's
 * basic marker factory and a no-op MDC adapter.
 */
package net.quaritor.android.logging;

import org.slf4j.ILoggerFactory;
import org.slf4j.IMarkerFactory;
import org.slf4j.helpers.BasicMarkerFactory;
import org.slf4j.helpers.NOPMDCAdapter;
import org.slf4j.spi.MDCAdapter;
import org.slf4j.spi.SLF4JServiceProvider;

/**
 * Binds slf4j 2 to DefaultLoggerFactory; slf4j finds it through
 * META-INF/services/org.slf4j.spi.SLF4JServiceProvider.
 */
public class LoggerServiceProvider implements SLF4JServiceProvider {

    /**
     * getRequestedApiVersion returns this, and slf4j compares it with its own API version when
     * binding.
     */
    public static final String REQUESTED_API_VERSION = "2.0.99";

    private DefaultLoggerFactory loggerFactory;
    private IMarkerFactory markerFactory;
    private MDCAdapter mdcAdapter;

    @Override
    public ILoggerFactory getLoggerFactory() {
        return loggerFactory;
    }

    @Override
    public IMarkerFactory getMarkerFactory() {
        return markerFactory;
    }

    @Override
    public MDCAdapter getMDCAdapter() {
        return mdcAdapter;
    }

    @Override
    public String getRequestedApiVersion() {
        return REQUESTED_API_VERSION;
    }

    @Override
    public void initialize() {
        loggerFactory = new DefaultLoggerFactory();
        markerFactory = new BasicMarkerFactory();
        // MDC values are dropped because this adapter stores nothing.
        mdcAdapter = new NOPMDCAdapter();
    }
}
