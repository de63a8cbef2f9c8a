package net.quaritor.mobicontrol.logging;

import java.util.Date;
import java.util.concurrent.CompletableFuture;

import p8.w2_2;

// The kind value selects which deferred action runs on the held arguments.
public final class LogDispatchTask implements Runnable {
    /**
     * 0 runs an async log write on (logger, level, time, message); every other value runs the
     * second action on the four held arguments.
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
            default:
                e6.b_2 target = (e6.b_2) this.first;
                h5.g_2 secondValue = (h5.g_2) this.second;
                u5.b_2 thirdValue = (u5.b_2) this.third;
                w2_2 fourthValue = (w2_2) this.fourth;
                // Must run before the completion callback is attached, because the callback works
                // on the same target.
                target.a();
                CompletableFuture.completedFuture(null).whenComplete(new u5.d_2(target, secondValue, thirdValue, fourthValue));
                return;
        }
    }
}
