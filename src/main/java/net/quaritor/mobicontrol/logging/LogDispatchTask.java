package net.quaritor.mobicontrol.logging;

import java.util.Date;

// The kind value selects which deferred action runs on the held arguments.
public final class LogDispatchTask implements Runnable {
    /**
     * 0 runs an async log write on (logger, level, time, message); no other value is used.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public LogDispatchTask(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AsyncLogger.dispatchWrite((AsyncLogger) this.first, (LogLevel) this.second, (Date) this.third, (String) this.fourth);
                return;
        }
    }
}
