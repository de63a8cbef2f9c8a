package net.quaritor.mobicontrol.logging;

import java.util.Date;

// The kind value selects which deferred action runs on the held arguments.
public final class LogDispatchTask implements Runnable {
    /**
     * 0 runs an async log write on (logger, level, time, message); no other value is used.
     */
    public final int kind;
    public final Object logger;
    public final Object level;
    public final Object time;
    public final Object message;

    public LogDispatchTask(Object logger, Object level, Object time, Object message, int kind) {
        this.kind = kind;
        this.logger = logger;
        this.level = level;
        this.time = time;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AsyncLogger.dispatchWrite((AsyncLogger) this.logger, (LogLevel) this.level, (Date) this.time, (String) this.message);
                return;
        }
    }
}
