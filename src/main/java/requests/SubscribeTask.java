/*
 * Chooses at subscribe time how to serve a downstream, based on kind and on the source and target
 * given at construction. Kinds 0 and 1 wrap the downstream in a GuardedObserver and run a
 * subscribe or unsubscribe TaskRunnable on the observer's executor. Kind 2 subscribes to another
 * ScopeRegistry through a MappingDownstream. Other kinds publish a message. When the client state
 * is active, they wait for flow-control credit and push the item; otherwise the downstream gets a
 * not-connected error.
 */
package requests;

import adapters.MappingDownstream;

import channels.Session;

import client.ClientConfig;

import empties.EmptyReleasable;

import errors.ClientStateError;

import executors.LoopExecutor;

import helpers.Util;

import inject.InstanceProvider;

import messages.SubscribeRequest;

import outgoing.FlowControl;
import outgoing.PublishHandler;
import outgoing.PublishItem;
import outgoing.PublishObserver;

import publishing.PublishMessage;

import queued.QueuedItem;

import reactive.ScopeRegistry;

import state.ClientState;

import streams.Buffers;
import streams.Downstream;
import streams.Mapper;

import unsubscribing.UnsubscribeRequest;

/**
 * Connects a downstream to one of several request kinds when it subscribes.
 */
public final class SubscribeTask extends ScopeRegistry {

    public final int kind;

    public final Object source;
    public final Object target;

    /**
     * Sets kind 3, which reaches the publish branch, with the config as target and the message as
     * source.
     */
    public SubscribeTask(ClientConfig config, PublishMessage message) {
        super(4);
        this.kind = 3;
        this.target = config;
        this.source = message;
    }

    public SubscribeTask(int kind, Object source, Object target) {
        super(4);
        this.kind = kind;
        this.source = source;
        this.target = target;
    }

    @Override
    public final void subscribeInternal(Downstream downstream) {
        switch (kind) {
            case 0:
                {
                    ClientConfig config = (ClientConfig) target;
                    RequestScheduler scheduler = (RequestScheduler) ((InstanceProvider) config.components.schedulerProvider).get();
                    GuardedObserver observer = new GuardedObserver(downstream, config);
                    // The downstream receives the observer before the task is queued, so it
                    // already holds it when the task later reports through onNext or onError.
                    downstream.onSubscribe(observer);
                    SubscribeRequest request = (SubscribeRequest) this.source;
                    // The executor taken from the observer must be a Session that is also a
                    // LoopExecutor, or these casts throw ClassCastException.
                    Session session = (Session) observer.executor;
                    TaskRunnable task = new TaskRunnable(scheduler, observer, request);

                    ((LoopExecutor) session).execute(task);
                    return;
                }
            case 1:
                {
                    ClientConfig config = (ClientConfig) target;
                    RequestScheduler scheduler = (RequestScheduler) ((InstanceProvider) config.components.schedulerProvider).get();
                    GuardedObserver observer = new GuardedObserver(downstream, config);
                    downstream.onSubscribe(observer);
                    UnsubscribeRequest request = (UnsubscribeRequest) this.source;
                    Session session = (Session) observer.executor;
                    // The four-argument constructor with mode 1 selects the unsubscribe branch of
                    // TaskRunnable.run.
                    TaskRunnable task = new TaskRunnable(scheduler, observer, request, 1);

                    ((LoopExecutor) session).execute(task);
                    return;
                }
            case 2:
                ((ScopeRegistry) this.source).subscribe(new MappingDownstream(downstream, (Mapper) target));
                return;
            default:
                {
                    final ClientState state = ((ClientConfig) target).getState();
                    // The state is read once, and the rest of this branch acts on that single
                    // reading.
                    if (ClientState.ACTIVE_STATES.contains(state)) {
                        PublishHandler handler = (PublishHandler) ((InstanceProvider) ((ClientConfig) target).components.publishHandlerProvider).get();
                        FlowControl flowControl = handler.flowControl;
                        final PublishObserver observer = new PublishObserver(downstream, (ClientConfig) target, handler);
                        downstream.onSubscribe(observer);
                        PublishItem item = new PublishItem((PublishMessage) this.source, observer);
                        int bufferSize = Buffers.SIZE;
                        QueuedItem queuedItem = new QueuedItem(item);
                        // Waits until the flow control grants a credit before queueing the publish.
                        synchronized (flowControl) {
                            // Credits are checked again after each wake-up. A spurious wake-up, or
                            // another publisher taking the credit first, therefore leads back to
                            // waiting, and wait releases the monitor meanwhile.
                            while (flowControl.credits == 0L) {
                                try {
                                    flowControl.wait();
                                } catch (InterruptedException e) {
                                    FlowControl.LOGGER.error("thread interrupted while waiting to publish.", e);
                                    // On interrupt the item is dropped; the interrupt flag is kept
                                    // and the downstream gets the error.
                                    Thread.currentThread().interrupt();
                                    downstream.onError(e);
                                    return;
                                }
                            }
                            flowControl.queue.push(queuedItem);
                            // Each queued publish uses one credit. With credits at 1, the first
                            // caller pushes and leaves 0, and a second caller waits until credits
                            // are above 0 again.
                            flowControl.credits -= 1L;
                            return;
                        }
                    }
                    // The downstream gets the empty releasable through onSubscribe before onError,
                    // so it receives a subscription first here too, as in the other branches.
                    ClientStateError error = Util.notConnectedError();
                    downstream.onSubscribe(EmptyReleasable.INSTANCE);
                    downstream.onError(error);
                    return;
                }
        }
    }
}
