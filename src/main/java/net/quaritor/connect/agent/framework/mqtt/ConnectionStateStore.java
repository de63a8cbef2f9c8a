/*
 * Holds one on/off flag behind the ProcessingFlag interface. The flag lives in a Kotlin
 * MutableStateFlow that starts false and is created on the first read or write. isEnabled returns
 * the flow's current value and setEnabled replaces it.
 */
package net.quaritor.connect.agent.framework.mqtt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import net.quaritor.connect.agent.core.mqtt.ProcessingFlag;

import javax.inject.Inject;

public final class ConnectionStateStore implements ProcessingFlag {
    // Lazily created state flow, initially false
    private final Lazy<MutableStateFlow<Boolean>> state = LazyKt.lazy(() -> create());

    @Inject
    public ConnectionStateStore() {
    }

    public static MutableStateFlow<Boolean> create() {
        return createState();
    }

    private static final MutableStateFlow<Boolean> createState() {
        return StateFlowKt.MutableStateFlow(Boolean.FALSE);
    }

    private final MutableStateFlow<Boolean> getState() {
        return state.getValue();
    }

    @Override
    public boolean isEnabled() {
        return getState().getValue();
    }

    @Override
    public void setEnabled(boolean value) {
        MutableStateFlow<Boolean> mutableStateFlow = getState();
        mutableStateFlow.getClass();
        mutableStateFlow.setValue(value);
    }
}
