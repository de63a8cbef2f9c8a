package net.quaritor.connect.agent.core.bt;

import javax.inject.Provider;

/**
 * Factory for {@link BtStateHolder}.
 *
 * <ul>
 *   <li>Single factory instance per process.</li>
 *   <li>Thread-safe lazy initialization via Holder idiom.</li>
 * </ul>
 */
public final class BtStateHolderFactory implements Provider<BtStateHolder> {

    /** Returns the singleton factory instance. */
    public static BtStateHolderFactory getInstance() {
        // The Holder class loads only on first call, giving lazy, thread-safe initialization
        // without locks.
        return Holder.INSTANCE;
    }

    /** Creates a new {@link BtStateHolder}. */
    public static BtStateHolder createStateHolder() {
        return new BtStateHolder();
    }

    @Override
    public BtStateHolder get() {
        // Not a singleton provider: each call yields a separate holder with its own independent
        // connection flag.
        return createStateHolder();
    }
    public static final class Holder {
        static final BtStateHolderFactory INSTANCE = new BtStateHolderFactory();
        private Holder() { /* no-op */ }
    }
}
