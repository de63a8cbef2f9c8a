package net.quaritor.connect.agent.core.bt;

import ca.Continuation;

/**
 * Cloud client; the suspending calls take a {@link Continuation}.
 */
public interface BtCloudClient {

    /**
     * Checked synchronously, without suspending, unlike the calls below.
     */
    boolean isConnected();

    /**
     * Returns either the result or a suspension marker; callers go through the continuation.
     */
    Object uploadPrinterStatus(String printerId, long timestamp, Continuation<? super Object> $completion);

    Object fetchPrinterConfig(Continuation<? super Object> $completion);
}
