/*
 * Wraps one of several deferred actions as a Runnable, with mode choosing the action and first and
 * second holding its operands. Mode 0 registers a GlobalFlow in the scheduler's subscription tree,
 * and mode 1 hands a WorkItem to a Dispatcher. Mode 2 enqueues a runnable and then calls a() on
 * the queue object. Modes 3 and 4 run a runnable and then call a() on an l0_2, with their operands
 * in swapped order. Mode 5 applies a typeface, and the remaining modes pass a LongSparseArray to
 * Util.applySparse.
 */
package requests;

import android.graphics.Typeface;
import android.util.LongSparseArray;

import androidx.room.l0_2;

import dispatch.Dispatcher;

import enums.Ordinals;

import helpers.Util;

import lists.HandleList;

import refs.TypefaceTarget;

import topictree.GlobalFlow;
import topictree.SubscriptionTree;

import views.SparseTarget;

import work.WorkItem;

public final class DispatchRunnable implements Runnable {

    public final int mode;

    public final Object first;
    public final Object second;

    public DispatchRunnable(int mode, Object first, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                {
                    RequestScheduler scheduler = (RequestScheduler) first;
                    GlobalFlow flow = (GlobalFlow) second;
                    // When begin returns false the flow is not registered at all.
                    if (flow.begin()) {
                        SubscriptionTree tree = scheduler.tree;
                        // One handle list per flow type.
                        int index = Ordinals.indexOf(flow.type);
                        HandleList[] handleLists = tree.handleLists;
                        // Each type's list is created on its first use and reused after that, so
                        // two flows of the same type land in one list.
                        HandleList handleList = handleLists[index];
                        if (handleList == null) {
                            handleList = new HandleList();
                            handleLists[index] = handleList;
                        }
                        // The node returned by add is kept on the flow, tying the flow to its
                        // place in that list.
                        flow.node = handleList.add(flow);
                    }
                    return;
                }
            case 1:
                ((Dispatcher) first).dispatch((WorkItem) second);
                return;
            case 2:
                {
                    final androidx.lifecycle.i queue = (androidx.lifecycle.i) first;
                    final Runnable taskRunnable = (Runnable) second;
                    // A refused offer throws before a() is reached, so a() runs only after a
                    // successful enqueue.
                    if (!queue.d.offer(taskRunnable)) {
                        throw new IllegalStateException("cannot enqueue any more runnables");
                    }
                    queue.a();
                    return;
                }
            case 3:
                {
                    final Runnable runnable = (Runnable) first;
                    final l0_2 executor = (l0_2) second;
                    // a() is in finally, so it runs even when the runnable throws, and the
                    // exception still propagates to the caller.
                    try {
                        runnable.run();
                    } finally {
                        executor.a();
                    }
                    return;
                }
            case 4:
                {
                    // Does the same as mode 3 with first and second in the other order.
                    final l0_2 executor = (l0_2) first;
                    final Runnable runnable = (Runnable) second;
                    try {
                        runnable.run();
                    } finally {
                        executor.a();
                    }
                    return;
                }
            case 5:
                {
                    final TypefaceTarget typefaceTarget = (TypefaceTarget) first;
                    final Typeface typeface = (Typeface) second;
                    typefaceTarget.applyTypeface(typeface);
                    return;
                }
            default:
                {
                    final SparseTarget sparseTarget = (SparseTarget) first;
                    Util.applySparse(sparseTarget, (LongSparseArray) second);
                    return;
                }
        }
    }

}
