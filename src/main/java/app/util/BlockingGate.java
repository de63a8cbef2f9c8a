package app.util;

import androidx.activity.f0_2;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts outstanding blocks; new blocks are refused once the gate is closed.
 */
public final class BlockingGate {

    public final f0_2 closeAction;
    public final AtomicInteger blockCount;
    public final AtomicBoolean closed;

    public BlockingGate(f0_2 closeAction) {
        this.closeAction = closeAction;
        this.blockCount = new AtomicInteger(0);
        this.closed = new AtomicBoolean(false);
    }

    /**
     * Marks the gate as blocked.
     * @return true if the block was taken, false if the gate is closed.
     */
    public final boolean block() {
        // Check and increment share one monitor, so no block can be taken after another thread has
        // seen the gate open and closed it in between.
        synchronized (this) {
            if (closed.get()) {
                return false;
            }

            blockCount.incrementAndGet();
            return true;
        }
    }

    /**
     * Releases one block taken by {@link #block()}.
     */
    public final void unblock() {
        synchronized (this) {
            blockCount.decrementAndGet();
            // The count is already decremented when this throws, so an unbalanced call leaves it
            // negative.
            if (blockCount.get() < 0) {
                throw new IllegalStateException("Unbalanced call to unblock() detected.");
            }
        }
    }

}
