package net.quaritor.connect.agent.core.bt;

import cb.g0_2;
import cb.m0_2;
import cb.w0_2;

import javax.inject.Inject;

/**
 * Bluetooth-local state holder for the connection flag.
 */
public final class BtStateHolder implements BtConnectionState {

    // Starts out as not connected
    private final g0_2 state = m0_2.c(Boolean.FALSE);


    /**
     * Has no dependencies, so the injector can build it without arguments.
     */
    @Inject
    public BtStateHolder() { /* no-op */ }

    @Override
    public void setConnected(boolean value) {
        ((w0_2) state).j(null, value);
    }

    @Override
    public cb.f_2 getConnectionState() {
        // The same flow instance is returned on every call, so all collectors see one shared
        // value.
        return state;
    }
}
