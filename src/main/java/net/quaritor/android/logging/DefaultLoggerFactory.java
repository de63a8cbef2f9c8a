/*
 * Serves as both the SLF4J logger factory and the configuration provider. Each getLogger call
 * returns a new logger bound to this factory, so setConfig reaches loggers already handed out.
 */
package net.quaritor.android.logging;

import java.util.Collections;

import javax.inject.Provider;

import net.quaritor.mobicontrol.logging.AndroidLogger;
import net.quaritor.mobicontrol.logging.LogLevel;
import net.quaritor.mobicontrol.logging.CompositeLogger;

import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;

public class DefaultLoggerFactory
        implements ILoggerFactory, Provider<CompositeLogger> {

    private CompositeLogger config;

    public DefaultLoggerFactory() {

        // Starts with one AndroidLogger at INFO until setConfig replaces it.
        this.config = new CompositeLogger(Collections.singletonList(new AndroidLogger(LogLevel.INFO, "ExampleAndroidLogger")));
    }

    @Override
    public Logger getLogger(String name) {

        return new ConfigurableLogger(this, name);
    }

    @Override
    public CompositeLogger get() {

        return this.config;
    }

    public void setConfig(CompositeLogger compositeLogger) {

        this.config = compositeLogger;
    }
}
