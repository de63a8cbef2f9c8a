/*
 * Holds one SubscribeRequest with its request id and the ResultObserver that getHandler returns;
 * callers may pass a null handler.
 */
package requests;

import messages.SubscribeRequest;

/**
 * Entry type used in the request queue.
 */
public final class RequestEntry extends PrioritizedEntry {

    public final int id;

    public final ResultObserver handler;

    @Override
    public final ResultObserver getHandler() {
        return this.handler;
    }

    public final SubscribeRequest request;

    public RequestEntry(SubscribeRequest request, int id, ResultObserver handler) {
        this.request = request;
        this.id = id;
        this.handler = handler;
    }

}
