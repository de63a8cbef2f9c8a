/*
 * Runs one of several zero-argument tasks chosen by taskType against M, a field inherited from
 * oa.h_2. The constructor hands its descriptive arguments to that superclass and keeps only the
 * task number. b() casts M to the type each task expects and returns Unit.INSTANCE, except for the
 * content-capture task, which returns a new v1.a_2 for the view's session, or null. The tasks
 * cover handler and database calls, clearing focus from a view, resetting a focus-event manager
 * after walking its node sets, and a conditional call on a focus owner.
 */
package androidx.activity;

import android.view.View;
import android.view.contentcapture.ContentCaptureSession;

import androidx.collection.ScatterMapKt;

import kotlin.Unit;

import o.l0_2;

import s1.w0_2;

public final class f0_2 extends oa.h_2 implements na.a_2 {
    // Selects which task b() performs.
    public final int taskType;

    /**
     * Passes arity, receiver, owner class, name, signature and flags to oa.h_2 as given, and
     * stores only taskType.
     */
    public f0_2(int arity, Object receiver, Class ownerClass, String name, String signature, int flags, int mode, int taskType) {
        super(arity, receiver, ownerClass, name, signature, flags, mode);
        this.taskType = taskType;
    }

    @Override
    public final Object b() {
        Object target = M;
        switch (taskType) {
            // Tasks 0 and 1 both call d() on a g0_2.
            case 0:
                ((g0_2) target).d();
                return Unit.INSTANCE;
            case 1: {
                g0_2 handler = (g0_2) target;
                handler.d();
                return Unit.INSTANCE;
            }
            case 2:
                androidx.room.h0_2.b((androidx.room.h0_2) target);
                return Unit.INSTANCE;
            case 3: {
                View view = (View) target;
                // IMPORTANT_FOR_CONTENT_CAPTURE_YES is set before the session is read, and it stays
                // set even when no session exists and null is returned.
                view.setImportantForContentCapture(View.IMPORTANT_FOR_CONTENT_CAPTURE_YES);
                ContentCaptureSession session = view.getContentCaptureSession();
                if (session != null) {
                    return new v1.a_2(session, view);
                }
                return null;
            }
            case 4: {
                // Focus is cleared through the view itself, whether the view is focused or only
                // contains the focused child.
                t1.u_2 composeView = (t1.u_2) target;
                if (composeView.isFocused() || composeView.hasFocus()) {
                    composeView.clearFocus();
                } else if (composeView.hasFocus()) {
                    View focused = composeView.findFocus();
                    if (focused != null) {
                        focused.clearFocus();
                    }
                    composeView.clearFocus();
                }
                return Unit.INSTANCE;
            }
            // When the branch below completes, the task calls b() on manager.b and on both node
            // sets and resets f to false.
            case 5: {
                z0.e_2 manager = (z0.e_2) target;
                l0_2 targetNodes = manager.d;
                l0_2 eventNodes = manager.e;
                z0.n_2 activeNode = (z0.n_2) manager.c.k();
                // With no active node from c.k(), every event node is visited; with an attached
                // one (Y true), its ancestors are walked first and then the event nodes.
                if (activeNode == null) {
                    long[] metadata = eventNodes.a;
                    int lastGroup = metadata.length - 2;
                    if (lastGroup >= 0) {
                        int group = 0;
                        while (true) {
                            long word = metadata[group];
                            if ((((~word) << 7) & word & ScatterMapKt.BitmaskMsb) != ScatterMapKt.BitmaskMsb) {
                                // Every group yields 8 slots except the last, which yields 7:
                                // group == lastGroup makes ~0 = -1, and the shift gives 1.
                                int slotCount = 8 - ((~(group - lastGroup)) >>> 31);
                                for (int slot = 0; slot < slotCount; slot++) {
                                    if ((255 & word) < 128) {
                                        s1.c_2 eventNode = (s1.c_2) eventNodes.b[(group << 3) + slot];
                                        z0.m_2 state = z0.m_2.Active;
                                        eventNode.o0();
                                        throw null;
                                    }
                                    word >>= 8;
                                }
                                if (slotCount != 8) {
                                    break;
                                }
                            }
                            if (group == lastGroup) {
                                break;
                            } else {
                                group++;
                            }
                        }
                    }
                } else if (activeNode.Y) {
                    // q0() runs only when targetNodes.c(activeNode) is true, while p0() runs
                    // either way.
                    if (targetNodes.c(activeNode)) {
                        activeNode.q0();
                    }
                    activeNode.p0();
                    if (!activeNode.L.Y) {
                        p1.a_2.b("visitAncestors called on an unattached node");
                    }
                    u0.l_2 node = activeNode.L;
                    s1.e0_2 layoutNode = s1.f_2.t(activeNode);
                    int focusTargetCount = 0;
                    // Walks upward from activeNode: node follows P within the current chain, and
                    // when it runs out, s() supplies the next layout node, whose chain head n0.d
                    // restarts the walk. The loop ends once s() returns null.
                    while (layoutNode != null) {
                        // Layout nodes whose n0.e.O shares no bit with 5120 are passed over
                        // without visiting their nodes; inside a visited chain, nodes carrying bit
                        // 1024 raise focusTargetCount.
                        if ((layoutNode.n0.e.O & 5120) != 0) {
                            for (; node != null; node = node.P) {
                                int kindSet = node.N;
                                if ((kindSet & 5120) != 0) {
                                    if ((kindSet & 1024) != 0) {
                                        focusTargetCount++;
                                    }
                                    if (node instanceof s1.c_2 && eventNodes.c(node)) {
                                        if (focusTargetCount <= 1) {
                                            ((s1.c_2) node).o0();
                                            throw null;
                                        }
                                        s1.c_2 eventNode = (s1.c_2) node;
                                        z0.m_2 state = z0.m_2.Active;
                                        eventNode.o0();
                                        throw null;
                                    }
                                }
                            }
                        }
                        layoutNode = layoutNode.s();
                        if (layoutNode != null) {
                            w0_2 nodeChain = layoutNode.n0;
                            if (nodeChain != null) {
                                node = nodeChain.d;
                                continue;
                            }
                        }
                        node = null;
                    }
                    long[] metadata = eventNodes.a;
                    int lastGroup = metadata.length - 2;
                    if (lastGroup >= 0) {
                        int group = 0;
                        while (true) {
                            long word = metadata[group];
                            if ((((~word) << 7) & word & ScatterMapKt.BitmaskMsb) != ScatterMapKt.BitmaskMsb) {
                                int slotCount = 8 - ((~(group - lastGroup)) >>> 31);
                                for (int slot = 0; slot < slotCount; slot++) {
                                    if ((255 & word) < 128) {
                                        s1.c_2 eventNode = (s1.c_2) eventNodes.b[(group << 3) + slot];
                                        z0.m_2 state = z0.m_2.Active;
                                        eventNode.o0();
                                        throw null;
                                    }
                                    word >>= 8;
                                }
                                if (slotCount != 8) {
                                    break;
                                }
                            }
                            if (group == lastGroup) {
                                break;
                            } else {
                                group++;
                            }
                        }
                    }
                }
                manager.b.b();
                targetNodes.b();
                eventNodes.b();
                manager.f = false;
                return Unit.INSTANCE;
            }
            default: {
                // b.b() runs when j is null or d.p0() reports Inactive; otherwise the task does
                // nothing.
                z0.h_2 focusOwner = (z0.h_2) target;
                Object current = focusOwner.j;
                if (current == null || focusOwner.d.p0() == z0.m_2.Inactive) {
                    focusOwner.b.b();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
