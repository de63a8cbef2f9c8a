package net.quaritor.connect.agent.core.bt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import javax.inject.Inject;

/**
 * Bluetooth-local state holder for the connection flag.
 */
public final class BtStateHolder implements BtConnectionState {

    // Starts out as not connected
    private final MutableStateFlow<Boolean> state = StateFlowKt.MutableStateFlow(Boolean.FALSE);


    /**
     * Has no dependencies, so the injector can build it without arguments.
     */
    @Inject
    public BtStateHolder() { /* no-op */ }

    @Override
    public void setConnected(boolean value) {
        state.setValue(value);
    }

    @Override
    public Flow<Boolean> getConnectionState() {
        // The same flow instance is returned on every call, so all collectors see one shared
        // value.
        return state;
    }
}
