package net.quaritor.connect.agent.core.bt;

import kotlinx.coroutines.flow.Flow;

/**
 * Read side is a flow; writes go through setConnected.
 */
public interface BtConnectionState {

    /** Current BT connection state as a flow. */
    Flow<Boolean> getConnectionState();

    /** Updates the connection state. */
    void setConnected(boolean connected);
}
