package net.quaritor.connect.agent.core.bt;

import ca.Continuation;

/**
 * Printer session requests.
 */
public interface BtPrinterSession {

    /**
     * Whether this integration point is active.
     */
    boolean isEnabled();

    /**
     * Requests a printer session; suspends via the given continuation.
     */
    Object requestSession(Continuation<? super Boolean> $completion);
}
