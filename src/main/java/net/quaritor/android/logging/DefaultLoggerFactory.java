package net.quaritor.android.logging;

import java.util.Collections;

import javax.inject.Provider;

import net.quaritor.mobicontrol.logging.AndroidLogger;
import net.quaritor.mobicontrol.logging.LogLevel;
import net.quaritor.mobicontrol.logging.Logger2;

import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;

/**
 * Also serves as the configuration provider for every logger it creates, so setConfig redirects
 * all of them at once.
 */
public class DefaultLoggerFactory
        implements ILoggerFactory, Provider<Logger2> {

    private Logger2 config;

    public DefaultLoggerFactory() {

        // Starts with a single AndroidLogger built with INFO.
        this.config = new Logger2(Collections.singletonList(new AndroidLogger(LogLevel.INFO, "ExampleAndroidLogger")));
    }

    @Override
    public Logger getLogger(String name) {

        // Returns a new logger on every call. Nothing is cached by name.
        return new ConfigurableLogger(this, name);
    }

    @Override
    public Logger2 get() {

        return this.config;
    }

    /**
     * Takes effect on the next log call of every logger, because they all read through get().
     */
    public void setConfig(Logger2 logger2) {

        this.config = logger2;
    }
}
