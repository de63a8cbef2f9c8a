package net.quaritor.connect.agent.framework.bt;

import coroutines.Continuation;

import net.quaritor.connect.agent.core.bt.BtCloudClient;

/**
 * Suspending contract: the returned Object is either the result or a suspension marker, with the
 * value of type T delivered later through the continuation.
 */
public interface PrinterAlertHandler extends BtCloudClient {

    /**
     * Suspending call; the result of type {@code T} is delivered through the continuation.
     */
    <T> Object execute(na.f_2 block, Continuation continuation);
}
