package net.quaritor.connect.agent.framework.mqtt;

import androidx.room.p0_2;

import cb.g0_2;
import cb.m0_2;
import cb.w0_2;

import net.quaritor.connect.agent.core.mqtt.ProcessingFlag;

import javax.inject.Inject;

/**
 * Holds one boolean processing flag that reads false until it is set.
 */
public final class ConnectionStateStore implements ProcessingFlag {
    // Lazily created state flow, initially false
    private final y9.f_2 state = x1.e_2.u(new p0_2(11));

    @Inject
    public ConnectionStateStore() {
    }

    public static g0_2 create() {
        return createState();
    }

    private static final g0_2 createState() {
        return m0_2.c(Boolean.FALSE);
    }

    private final g0_2 getState() {
        return (g0_2) state.getValue();
    }

    @Override
    public boolean isEnabled() {
        return (Boolean) ((w0_2) getState()).getValue();
    }

    @Override
    public void setEnabled(boolean value) {
        w0_2 mutableStateFlow = (w0_2) getState();
        // Fails fast with a NullPointerException if the flow is missing, before the write.
        mutableStateFlow.getClass();
        mutableStateFlow.j(null, value);
    }
}
