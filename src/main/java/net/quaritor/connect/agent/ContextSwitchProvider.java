package net.quaritor.connect.agent;

import android.content.ContextWrapper;

/**
 * One class serving two provisions, chosen by switchId, so the contextWrapper must match the id.
 */
public final class ContextSwitchProvider implements na.a_2 {
    public final int switchId;
    public final ContextWrapper contextWrapper;

    public ContextSwitchProvider(ContextWrapper contextWrapper, int switchId) {
        this.switchId = switchId;
        this.contextWrapper = contextWrapper;
    }

    @Override
    public final Object b() {
        switch (switchId) {
            case 0:
                // Id 0 requires contextWrapper to be a ConnectAgentService, else the cast throws.
                return ConnectAgentService.createEventFlow((ConnectAgentService) contextWrapper);
            default:
                // Every other id is treated as the MainActivity case, so an unknown id still casts
                // to MainActivity.
                return MainActivity.provideViewModelFactory((MainActivity) contextWrapper);
        }
    }
}
