/*
 * Wraps another logger so the actual write runs on an executor thread instead of the caller's.
 * Filtering and formatting still happen on the caller's thread in BaseLogger.log, using this
 * object's formatter; write then queues a LogDispatchTask that calls dispatchWrite, which passes
 * the finished text to the delegate.
 */
package net.quaritor.mobicontrol.logging;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.Executor;

public class AsyncLogger extends BaseLogger {

    private final Executor executor;

    private final BaseLogger delegate;

    public AsyncLogger(final BaseLogger delegate, final Executor executor) {
        super(delegate.getLevel());
        this.delegate = delegate;
        this.executor = executor;
    }

    public static void dispatchWrite(final AsyncLogger asyncLogger, final LogLevel logLevel, final Date time, final String message) {
        asyncLogger.writeDelegate(logLevel, time, message);
    }

    private void writeDelegate(final LogLevel logLevel, final Date time, final String message) {
        this.delegate.write(logLevel, time, message);
    }

    @Override
    public void applyConfig(final Map<String, Object> config) {
        this.delegate.applyConfig(config);
    }

    @Override
    public LogLevel getLevel() {
        return this.delegate.getLevel();
    }

    @Override
    public void write(final LogLevel logLevel, final Date time, final String message) {
        // The timestamp was taken in log before queueing, so records keep their creation time even
        // if the executor runs them late.
        this.executor.execute(new LogDispatchTask(this, logLevel, time, message, 0));
    }

    @Override
    public void restart() {
        this.delegate.restart();
    }
}
