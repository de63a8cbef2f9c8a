/*
 * Runs one of four deferred actions chosen by mode, on three operands. Mode 0 registers every
 * topic filter of a SubscribeRequest in the scheduler's SubscriptionTree under a new id and queues
 * a RequestEntry. Mode 1 queues an UnsubscribeEntry, and both modes start the scheduler when no
 * request is current. Mode 2 finds a font provider and starts a load on the given thread pool. The
 * remaining modes fire a user event carrying a payload down a connection's pipeline, or fail the
 * future with a not-connected error.
 */
package requests;

import base.ScheduledObserver;

import channels.Connection;
import channels.ConnectionBase;
import channels.ContextBase;
import channels.ContextHandle;
import channels.HandlerPipeline;

import connection.ConnectionState;
import connection.UserEvent;

import emoji.LoadCallback;

import errors.ClientStateError;

import fonts.FontProvider;
import fonts.FontProviderRef;
import fonts.LoadTask;

import helpers.Util;

import indexing.KeyedIndex;

import java.util.concurrent.ThreadPoolExecutor;

import lists.ImmutableSeq;

import messages.SubscribeRequest;
import messages.TopicSubscription;

import payloads.Payload;

import queues.NodeList;

import reactive.ScopeRegistry;

import refs.Ref;

import results.ResultFuture;

import text.FontLoader;

import topics.LevelIterator;

import topictree.FlowHandle;
import topictree.Node;
import topictree.SubscriptionTree;
import topictree.TreeEntry;

import unsubscribing.UnsubscribeRequest;

public final class TaskRunnable implements Runnable {

    public final int mode;

    public final Object first;
    public final Object second;
    public final Object third;

    public TaskRunnable(Object first, Object second, Object third, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Sets mode 0; the handler must be a ScheduledObserver or the cast throws ClassCastException.
     */
    public TaskRunnable(RequestScheduler scheduler, ResultObserver handler, SubscribeRequest request) {
        this.mode = 0;
        this.first = scheduler;
        this.second = (ScheduledObserver) handler;
        this.third = request;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                {
                    RequestScheduler scheduler = (RequestScheduler) first;
                    ScheduledObserver handler = (ScheduledObserver) second;
                    SubscribeRequest request = (SubscribeRequest) third;
                    // When begin returns false, no id is taken and neither the tree nor the queue
                    // changes.
                    if (handler.begin()) {
                        // Ids come from the scheduler's counter; for example nextId 5 gives this
                        // request id 5 and leaves 6 for the next.
                        int id = scheduler.nextId;
                        scheduler.nextId = id + 1;
                        SubscriptionTree tree = scheduler.tree;
                        // Only handlers that are also FlowHandles are stored on the tree entries;
                        // for others the entries hold null.
                        FlowHandle flow = handler instanceof FlowHandle ? (FlowHandle) handler : null;
                        ImmutableSeq subscriptions = request.subscriptions;
                        // Adds every subscription to the topic tree, one filter level per node.
                        for (int i = 0; i < subscriptions.size(); i++) {
                            // Each subscription walks from the root. A child is created when the
                            // current node has none for the level, and otherwise the walk goes on
                            // through descend.
                            Ref root = tree.rootHolder;
                            TopicSubscription subscription = (TopicSubscription) subscriptions.get(i);
                            TreeEntry entry = new TreeEntry(subscription, id, flow);
                            LevelIterator levels = LevelIterator.of(subscription.topicFilter);
                            Node node = (Node) root.value;
                            // The root node is created on the first subscription and stays on the
                            // holder from then on.
                            if (node == null) {
                                node = new Node(null, null);
                                root.value = node;
                            }
                            while (node != null) {
                                if (levels.hasNext()) {
                                    levels.next();
                                    Node next;
                                    // A wildcard level uses the node's single wildcardChild slot;
                                    // any other level is looked up in the keyed children index.
                                    if (levels.isWildcard()) {
                                        Node wildcard = node.wildcardChild;
                                        if (wildcard == null) {
                                            next = new Node(node, levels.level());
                                            node.wildcardChild = next;
                                        } else {
                                            next = node.descend(wildcard, levels);
                                        }
                                    } else {
                                        KeyedIndex children = node.children;
                                        Node child;
                                        if (children == null) {
                                            // A newly created index is empty, so the lookup is
                                            // skipped and a new child is made at once.
                                            node.children = new KeyedIndex(Node.LEVEL_KEY);
                                            child = null;
                                        } else {
                                            child = (Node) children.get(levels);
                                        }
                                        if (child == null) {
                                            next = new Node(node, levels.level());
                                            node.children.put(next);
                                        } else {
                                            next = node.descend(child, levels);
                                        }
                                    }
                                    node = next;
                                    continue;
                                }
                                // Once no levels remain, the entry goes to wildcardEntries if the
                                // iterator stopped short of the end of the filter bytes, and to
                                // exactEntries otherwise. Both lists are created on first use.
                                if (levels.position != levels.bytes.length) {
                                    if (node.wildcardEntries == null) {
                                        node.wildcardEntries = new NodeList();
                                    }
                                    node.wildcardEntries.add(entry);
                                } else {
                                    if (node.exactEntries == null) {
                                        node.exactEntries = new NodeList();
                                    }
                                    node.exactEntries.add(entry);
                                }
                                // Setting node to null ends the walk for this subscription.
                                node = null;
                            }
                        }
                        // One RequestEntry covers the whole request, while each filter got its own
                        // tree entry; all of them carry the same id.
                        RequestEntry requestEntry = new RequestEntry(request, id, (ResultObserver) handler);
                        scheduler.queue.add(requestEntry);
                        // The new entry becomes current and run is called only when no request is
                        // current; otherwise it is just appended to the queue.
                        if (scheduler.current == null) {
                            scheduler.current = requestEntry;
                            scheduler.run();
                        }
                    }
                    return;
                }
            case 1:
                {
                    RequestScheduler scheduler = (RequestScheduler) first;
                    GuardedObserver observer = (GuardedObserver) second;
                    UnsubscribeRequest request = (UnsubscribeRequest) third;
                    // Follows the same rule as mode 0: nothing is queued unless begin succeeds,
                    // and run starts only when nothing is current.
                    if (observer.begin()) {
                        UnsubscribeEntry entry = new UnsubscribeEntry(request, observer);
                        scheduler.queue.add(entry);
                        if (scheduler.current == null) {
                            scheduler.current = entry;
                            scheduler.run();
                        }
                    }
                    return;
                }
            case 2:
                {
                    FontLoader loader = (FontLoader) first;
                    LoadCallback callback = (LoadCallback) second;
                    ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) third;
                    try {
                        // A missing provider is thrown as an exception so that it reaches the same
                        // catch block as load failures.
                        FontProviderRef providerRef = ScopeRegistry.findFontProvider(loader.context);
                        if (providerRef == null) {
                            throw new RuntimeException("EmojiCompat font provider not available on this device.");
                        }
                        FontProvider provider = (FontProvider) providerRef.provider;
                        // The executor is stored under the provider's lock before load is called.
                        synchronized (provider.lock) {
                            provider.executor = threadPoolExecutor;
                        }
                        providerRef.provider.load(new LoadTask(callback, threadPoolExecutor));
                    } catch (Throwable e) {
                        callback.onFailed(e);
                        threadPoolExecutor.shutdown();
                    }
                    return;
                }
            default:
                {
                    ConnectionState connectionState = (ConnectionState) first;
                    Payload payload = (Payload) second;
                    ResultFuture future = (ResultFuture) third;
                    ContextHandle context = connectionState.context;
                    // The event is sent only when a context exists and nothing is pending. pending
                    // is set to the PENDING marker before firing, so a second payload arriving
                    // while it is set gets the not-connected error instead.
                    if (context != null && connectionState.pending == null) {
                        connectionState.pending = ConnectionState.PENDING;
                        Connection connection = ((ContextBase) context).channel();
                        UserEvent event = new UserEvent(payload, future);
                        ((HandlerPipeline) ((ConnectionBase) connection).pipeline()).fireUserEventTriggered(event);
                    } else {
                        ClientStateError error = Util.notConnectedError();
                        // The error is delivered through the future's observer rather than thrown,
                        // so the caller sees it through the future.
                        future.observer.onError(error);
                    }
                    return;
                }
        }
    }
}
