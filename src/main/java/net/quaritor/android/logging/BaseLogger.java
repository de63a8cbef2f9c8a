/*
 * Base for SLF4J loggers that keeps the logger name; on deserialization readResolve swaps the
 * object for whatever LoggerFactory returns for that name, so subclasses' transient state is
 * rebuilt there.
 */
package net.quaritor.android.logging;

import java.io.ObjectStreamException;
import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

abstract class BaseLogger
        implements Logger, Serializable {

    private static final long serialVersionUID = 1L;

    protected String name;

    public BaseLogger() {
    }

    /**
     * Uses the stored name, so it must be set before serialization for the lookup to find the same
     * logger.
     */
    public Object readResolve() throws ObjectStreamException {
        return LoggerFactory.getLogger(getName());
    }

    @Override
    public String getName() {
        return this.name;
    }
}
