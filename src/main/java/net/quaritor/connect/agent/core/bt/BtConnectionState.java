package net.quaritor.connect.agent.core.bt;

/**
 * Read side is a flow; writes go through setConnected.
 */
public interface BtConnectionState {

    /** Current BT connection state as a flow. */
    cb.f_2 getConnectionState();

    /** Updates the connection state. */
    void setConnected(boolean connected);
}
