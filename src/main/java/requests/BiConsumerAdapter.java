/*
 * Adapts one of three two-argument callbacks to BiConsumer, with kind choosing which one and
 * target holding the object it acts on. Kind 0 copies a list into an immutable sequence, wraps it
 * in a SubscribeRequest with empty properties and links a RequestEntry without a handler onto a
 * RequestScheduler's queue. Kind 1 passes both arguments to MqttClientManagerImpl.handleResult
 * with the Completion target. Every other kind takes a connection and its error, closes the
 * channel and hands the failure to Reconnector.
 */
package requests;

import channels.Connection;
import channels.ConnectionBase;

import connect.ConnectAttempt;

import db.Completion;

import errors.ClientStateError;

import guards.LazyUtils;

import java.util.List;
import java.util.function.BiConsumer;

import lists.EmptySeq;
import lists.FixedSeq;
import lists.ImmutableSeq;

import messages.SubscribeRequest;

import net.quaritor.connect.agent.framework.mqtt.MqttClientManagerImpl;

import nodes.ListNode;

import queues.NodeList;

import reconnect.Reconnector;

import topics.Properties;

public final class BiConsumerAdapter implements BiConsumer {

    public final int kind;

    public final Object target;

    public BiConsumerAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object first, Object second) {
        switch (kind) {
            case 0:
                {
                    RequestScheduler scheduler = (RequestScheduler) target;
                    Integer id = (Integer) first;
                    List list = (List) second;
                    // A null list fails here, before any copying starts.
                    LazyUtils.checkNotNull(list, "Immutable list");
                    ImmutableSeq immutableList;
                    // An ImmutableSeq is converted through its own asImmutable instead of being
                    // copied element by element.
                    if (list instanceof ImmutableSeq) {
                        immutableList = ((ImmutableSeq) list).asImmutable();
                    } else {
                        int size = list.size();
                        if (size != 0) {
                            int index = 0;
                            // Lists of two or more elements are copied to an array, and each
                            // element is null-checked by its index. So a null at index 2 fails
                            // naming that index before any FixedSeq is built.
                            if (size != 1) {
                                Object[] elements = list.toArray();
                                LazyUtils.checkNotNull(elements, "Immutable list");
                                for (; index < elements.length; index++) {
                                    LazyUtils.checkElementNotNull(index, elements[index]);
                                }
                                immutableList = new FixedSeq(elements, 0);
                            } else {
                                Object element = list.get(0);
                                LazyUtils.checkElementNotNull(0, element);
                                // A single element is checked at index 0 and passed to FixedSeq
                                // directly, with count 1, rather than through an array.
                                immutableList = new FixedSeq(element, 1);
                            }
                        } else {
                            // An empty list maps to the shared EmptySeq.INSTANCE.
                            immutableList = EmptySeq.INSTANCE;
                        }
                    }
                    SubscribeRequest request = new SubscribeRequest(immutableList, Properties.EMPTY);
                    NodeList queue = scheduler.queue;
                    // The Integer id is unboxed for the int parameter, so a null id throws
                    // NullPointerException here. The handler is null, so getHandler on this entry
                    // returns null.
                    ListNode entry = new RequestEntry(request, id, null);
                    // Appends the entry to the tail of the scheduler's queue.
                    ListNode tail = (ListNode) queue.tail;
                    // With no tail the queue is empty and the entry becomes both head and tail.
                    // Otherwise it is linked both ways after the old tail and becomes the new
                    // tail.
                    if (tail == null) {
                        queue.head = entry;
                        queue.tail = entry;
                    } else {
                        tail.next = entry;
                        entry.previous = tail;
                        queue.tail = entry;
                    }
                    return;
                }
            case 1:
                MqttClientManagerImpl.handleResult((Completion) target, first, second);
                return;
            default:
                {
                    ConnectAttempt attempt = (ConnectAttempt) target;
                    Connection connection = (Connection) first;
                    Throwable exception = (Throwable) second;
                    final ConnectionBase channel = (ConnectionBase) connection;
                    // The channel is closed first, and its event loop is then passed to
                    // Reconnector together with the attempt's config, message and flow and the
                    // cause wrapped in a ClientStateError.
                    channel.close();
                    Reconnector.handleFailure(attempt.config, 2, new ClientStateError(exception), attempt.message, attempt.flow, channel.eventLoop());
                    return;
                }
        }
    }
}
