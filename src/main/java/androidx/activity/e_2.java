/*
 * Runs one of several jobs, picked by an integer, against a single stored object, so that
 * unrelated deferred actions share one Runnable class. A constructor stores the target and the job
 * number; run() then casts the target to the type that job expects and acts on it. The jobs
 * include running and clearing a pending Runnable, dispatching pause and stop lifecycle events,
 * loading emoji font metadata and passing it to a callback, replaying a stored hover-exit event, a
 * traced measure-and-layout pass, and diffing two semantics snapshots to report vanished nodes and
 * changed text. All state a job touches lives in its target.
 */
package androidx.activity;

import android.graphics.Typeface;
import android.os.Trace;
import android.view.MotionEvent;
import android.view.autofill.AutofillId;

import androidx.collection.ScatterMapKt;
import androidx.core.provider.FontsContractCompat;

import java.nio.MappedByteBuffer;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import t1.p1_2;
import t1.q1_2;

public final class e_2 implements Runnable {
    // Selects which task run() performs.
    public final int taskType;
    /**
     * The object the selected job works on; its required runtime type differs per taskType, and a
     * wrong type only fails when run() casts it.
     */
    public final Object taskTarget;

    /**
     * Generic constructor: any target and job number are accepted as given, and nothing is checked
     * until run().
     */
    public e_2(Object taskTarget, int taskType) {
        this.taskType = taskType;
        this.taskTarget = taskTarget;
    }

    /**
     * Fixes the job to 9, so run() takes the branch that treats the stored t5.b_2 as its target.
     */
    public e_2(t5.b_2 taskTarget, i6.a_2 extra) {
        taskType = 9;
        this.taskTarget = taskTarget;
    }

    /**
     * Fixes the job to 8; the stored target is the v5.b_2, not the t5.b_2 owner, and run() reads
     * its field a.
     */
    public e_2(t5.b_2 owner, v5.b_2 taskTarget) {
        taskType = 8;
        this.taskTarget = taskTarget;
    }

    @Override
    public final void run() {
        // taskType picks the task and taskTarget is its target; each case casts taskTarget to its
        // own type, so a mismatched pair fails with ClassCastException.
        switch (taskType) {
            case 0:
                ((androidx.fragment.app.k_2) taskTarget).I();
                break;
            // Runs the pending Runnable M at most once: it is cleared after running, so a later
            // run() finds null and does nothing. If the Runnable throws, M stays set.
            case 1: {
                p_2 activity = (p_2) taskTarget;
                Runnable runnable = activity.M;
                if (runnable != null) {
                    runnable.run();
                    activity.M = null;
                }
                break;
            }
            case 2:
                s_2.a((s_2) taskTarget);
                break;
            // With both counters M and L at zero, one run dispatches ON_PAUSE and sets N, then,
            // because N is now true, dispatches ON_STOP and sets O. With M above zero and N still
            // false, neither event fires. The pause check must come first so that the N it sets
            // can enable the stop step.
            case 3: {
                androidx.lifecycle.j0_2 lifecycleOwner = (androidx.lifecycle.j0_2) taskTarget;
                androidx.lifecycle.c0_2 registry = lifecycleOwner.Q;
                if (lifecycleOwner.M == 0) {
                    lifecycleOwner.N = true;
                    registry.e(androidx.lifecycle.p_2.ON_PAUSE);
                }
                if (lifecycleOwner.L == 0 && lifecycleOwner.N) {
                    registry.e(androidx.lifecycle.p_2.ON_STOP);
                    lifecycleOwner.O = true;
                }
                break;
            }
            case 4:
                e0.j_2.a((e0.j_2) taskTarget);
                break;
            // Loads emoji metadata from the fetched font and passes it to the callback's C, or
            // passes any failure to B, then calls b() on either the success or the failure path.
            case 5: {
                final l3.p_2 loader = (l3.p_2) taskTarget;
                synchronized (loader.d) {
                    // The callback h is checked under lock d; when it is already null the whole
                    // load is skipped, and b() is not called either.
                    if (loader.h == null) {
                        return;
                    }
                }
                try {
                    // c() produces the fetch result, and its code e decides whether loading goes
                    // on.
                    final a3.m_2 result = loader.c();
                    final int resultCode = result.e;
                    if (resultCode == FontsContractCompat.Columns.RESULT_CODE_FONT_UNAVAILABLE) {
                        synchronized (loader.d) {
                        }
                    }

                    // Any code other than RESULT_CODE_OK aborts here. The catch below routes this
                    // exception to the callback's B, just like a failure opening the file.
                    if (resultCode != FontsContractCompat.Columns.RESULT_CODE_OK) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    j.f_2 emojiMetadata;
                    try {
                        // The two trace sections nest: buildTypeface stays open while
                        // MetadataRepo.create runs, and each finally ends one section, so they
                        // close innermost first even when a step throws.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        final Typeface typeface = w2.d_2.a(loader.a_4, new a3.m_2[]{result}, 0);
                        final MappedByteBuffer buffer = pe.a_2.Q(loader.a_4, result.a);
                        // A null buffer or typeface becomes an exception, so it reaches B through
                        // the catch rather than being passed to C.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            emojiMetadata = new j.f_2(typeface, f4.h_2.H(buffer));
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }

                    // h is read again under d instead of reusing the earlier check, so a callback
                    // cleared in between gets no result.
                    synchronized (loader.d) {
                        final f4.h_2 callback = loader.h;
                        if (callback != null) {
                            callback.C(emojiMetadata);
                        }
                    }
                    loader.b();
                } catch (Throwable t) {
                    synchronized (loader.d) {
                        final f4.h_2 callback2 = loader.h;
                        if (callback2 != null) {
                            callback2.B(t);
                        }
                    }
                    loader.b();
                }
                break;
            }
            // e1 is cleared before the event check, so it stays false even when the check throws.
            case 6: {
                final t1.u_2 androidComposeView = (t1.u_2) taskTarget;
                androidComposeView.e1 = false;
                final MotionEvent previousHoverEvent = androidComposeView.Y0;
                oa.j_2.c(previousHoverEvent);
                // Only a stored exit event is dispatched; anything else means the stored event is
                // stale.
                if (previousHoverEvent.getActionMasked() != MotionEvent.ACTION_HOVER_EXIT) {
                    throw new IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.");
                }
                androidComposeView.F(previousHoverEvent);
                break;
            }
            // Runs d.t(true) and then i(), each inside its own trace section; L is reset only
            // after both finish, so an exception from either leaves L true.
            case 7: {
                final t1.b0_2 ownerScope = (t1.b0_2) taskTarget;
                Trace.beginSection("measureAndLayout");
                try {
                    ownerScope.d.t(true);
                } finally {
                    Trace.endSection();
                }
                Trace.beginSection("checkForSemanticsChanges");
                try {
                    ownerScope.i();
                } finally {
                    Trace.endSection();
                }
                ownerScope.L = false;
                break;
            }
            case 8: {
                y6.a_2 accessibilityDelegate = ((v5.b_2) taskTarget).a;
                throw null;
            }
            case 9: {
                t5.b_2 owner = (t5.b_2) taskTarget;
                owner.getClass();
                throw null;
            }
            // When f() is true, diffs the previous snapshot W against the current nodes from e()
            // in three passes. Ids that disappeared are queued as VIEW_DISAPPEAR events, ids
            // present now get text-change reports, and W is then rebuilt from the current nodes.
            // Both diff passes must read W before it is reset and refilled at the end.
            case 10: {
                final w0.c_2 semanticsModifierNode = (w0.c_2) taskTarget;
                if (semanticsModifierNode.f()) {
                    t1.u_2 androidComposeView2 = semanticsModifierNode.L;
                    androidComposeView2.t(true);
                    o.y_2 previousSemanticsNodes = semanticsModifierNode.W;
                    // The hash tables are walked group by group through their metadata words; a byte below 0x80 marks a used slot.
                    int[] previousIds = previousSemanticsNodes.b;
                    long[] previousMetadata = previousSemanticsNodes.a;
                    // lastGroup is the metadata length minus 2, so a table with fewer than 2
                    // metadata words gives a negative value and the walk is skipped.
                    int previousLastGroup = previousMetadata.length - 2;
                    if (previousLastGroup >= 0) {
                        int group = 0;
                        while (true) {
                            long word = previousMetadata[group];
                            // The masked value equals BitmaskMsb only when every byte in the word
                            // has its top bit set and its lowest bit clear; such groups are passed
                            // over without reading their slots.
                            if (((~(word << 7)) & word & ScatterMapKt.BitmaskMsb) != ScatterMapKt.BitmaskMsb) {
                                // slotCount is 8 for every group before the last and 7 for the
                                // last one. With lastGroup 2, group 1 gives ~(-1) = 0, so 8 - 0 =
                                // 8; group 2 gives ~0 = -1, whose sign bit shifted down is 1, so 8
                                // - 1 = 7. The break below then ends the scan after that shorter
                                // group.
                                int slotCount = 8 - ((~(group - previousLastGroup)) >>> 31);
                                for (int slot = 0; slot < slotCount; slot++) {
                                    if ((word & 0xff) < 128) {
                                        int id = previousIds[(group << 3) + slot];
                                        // An id in W that e() no longer reports gets a
                                        // VIEW_DISAPPEAR event carrying V, and S.g(Unit) is called
                                        // once for each such id.
                                        if (!semanticsModifierNode.e().a(id)) {
                                            semanticsModifierNode.O.add(new w0.d_2(
                                                    id,
                                                    semanticsModifierNode.V,
                                                    w0.e_2.VIEW_DISAPPEAR,
                                                    null
                                            ));
                                            semanticsModifierNode.S.g(Unit.INSTANCE);
                                        }
                                    }
                                    word >>= 8;
                                }
                                if (slotCount != 8) {
                                    break;
                                }
                            }
                            if (group == previousLastGroup) {
                                break;
                            }
                            group++;
                        }
                    }
                    // h runs between the two diff passes, on the current root and the previous
                    // root snapshot X, and it receives X before X is replaced at the end.
                    semanticsModifierNode.h(
                            semanticsModifierNode.L.getSemanticsOwner().a(),
                            semanticsModifierNode.X
                    );
                    o.m_2 currentNodes = semanticsModifierNode.e();
                    int[] currentIds = currentNodes.b;
                    long[] currentMetadata = currentNodes.a;
                    int currentLastGroup = currentMetadata.length - 2;
                    if (currentLastGroup >= 0) {
                        int group = 0;
                        while (true) {
                            long word = currentMetadata[group];
                            long controlBits = ((~(word << 7)) & word & ScatterMapKt.BitmaskMsb);
                            if (controlBits != ScatterMapKt.BitmaskMsb) {
                                int slotCount = 8 - ((~(group - currentLastGroup)) >>> 31);
                                int slot = 0;
                                while (slot < slotCount) {
                                    if ((word & 0xff) < 128) {
                                        int id = currentIds[(group << 3) + slot];
                                        // previousNode comes from W and currentInfo from the
                                        // current table, both looked up by the same id.
                                        p1_2 previousNode = (p1_2) previousSemanticsNodes.b(id);
                                        q1_2 currentInfo = (q1_2) currentNodes.b(id);
                                        z1.m_2 node;
                                        if (currentInfo != null) {
                                            node = currentInfo.a;
                                        } else {
                                            node = null;
                                        }
                                        // A null info or node for an id taken from the current
                                        // table throws instead of skipping that id.
                                        if (node == null) {
                                            throw q5.i.d("no value for specified key");
                                        }
                                        int semanticsId = node.g;
                                        final o.k0_2 config = node.d.L;
                                        // A node with no previous entry reports its current text
                                        // unconditionally; one with a previous entry reports only
                                        // when the previous and current texts differ.
                                        if (previousNode == null) {
                                            long[] configMetadata = config.a;
                                            int configLastGroup = configMetadata.length - 2;
                                            if (configLastGroup >= 0) {
                                                int configGroup = 0;
                                                while (true) {
                                                    long configWord = configMetadata[configGroup];
                                                    if (((~(configWord << 7)) & configWord & ScatterMapKt.BitmaskMsb) != ScatterMapKt.BitmaskMsb) {
                                                        int configSlotCount = 8 - ((~(configGroup - configLastGroup)) >>> 31);
                                                        for (int configSlot = 0; configSlot < configSlotCount; configSlot++) {
                                                            if ((configWord & 0xff) < 128) {
                                                                int keyIndex = ((configGroup << 3) + configSlot);
                                                                z1.s_2 key = (z1.s_2) config.b[keyIndex];
                                                                // Only the entry whose key equals z1.p_2.y does any
                                                                // work; all other keys are stepped over.
                                                                if (Intrinsics.areEqual(key, z1.p_2.y)) {
                                                                    Object textValue = config.g(z1.p_2.y);
                                                                    if (textValue == null) {
                                                                        textValue = null;
                                                                    }
                                                                    List textList = (List) textValue;
                                                                    Object text;
                                                                    if (textList != null) {
                                                                        text = (c2.e_2) z9.l_2.Q(textList);
                                                                    } else {
                                                                        text = null;
                                                                    }
                                                                    // String.valueOf turns a missing text into the
                                                                    // four-letter string "null", and that string is what
                                                                    // gets reported.
                                                                    String textString = String.valueOf(text);
                                                                    v1.a_2 androidContentCaptureManager = semanticsModifierNode.N;
                                                                    // With no capture manager N nothing is reported;
                                                                    // with one, a null AutofillId for the node's id
                                                                    // throws.
                                                                    if (androidContentCaptureManager != null) {
                                                                        AutofillId autofillId = androidContentCaptureManager.a(semanticsId);
                                                                        if (autofillId == null) {
                                                                            throw q5.i.d("Invalid content capture ID");
                                                                        }
                                                                        androidContentCaptureManager.a.notifyViewTextChanged(autofillId, textString);
                                                                    }
                                                                }
                                                            }
                                                            configWord >>= 8;
                                                        }
                                                        if (configSlotCount != 8) {
                                                            break;
                                                        }
                                                    }
                                                    if (configGroup == configLastGroup) {
                                                        break;
                                                    }

                                                    configGroup += 1;
                                                }
                                            }
                                        } else {
                                            long[] configMetadata = config.a;
                                            int configLastGroup = configMetadata.length - 2;
                                            if (configLastGroup >= 0) {
                                                int configGroup = 0;
                                                while (true) {
                                                    long configWord = configMetadata[configGroup];
                                                    if (((~(configWord << 7)) & configWord & ScatterMapKt.BitmaskMsb) != ScatterMapKt.BitmaskMsb) {
                                                        int configSlotCount = 8 - ((~(configGroup - configLastGroup)) >>> 31);
                                                        for (int configSlot = 0; configSlot < configSlotCount; configSlot++) {
                                                            if ((configWord & 0xff) < 128) {
                                                                int keyIndex = ((configGroup << 3) + configSlot);
                                                                z1.s_2 key = (z1.s_2) config.b[keyIndex];
                                                                if (Intrinsics.areEqual(key, z1.p_2.y)) {
                                                                    // The previous text is read from the snapshot node's
                                                                    // own L configuration, and the current text from
                                                                    // config.
                                                                    Object previousTextValue = previousNode.a.L.g(
                                                                            z1.p_2.y
                                                                    );
                                                                    if (previousTextValue == null) {
                                                                        previousTextValue = null;
                                                                    }
                                                                    List previousTextList = (List) previousTextValue;
                                                                    c2.e_2 previousText;
                                                                    if (previousTextList != null) {
                                                                        previousText = (c2.e_2) z9.l_2.Q(previousTextList);
                                                                    } else {
                                                                        previousText = null;
                                                                    }
                                                                    Object currentTextValue = config.g(z1.p_2.y);
                                                                    if (currentTextValue == null) {
                                                                        currentTextValue = null;
                                                                    }
                                                                    List currentTextList = (List) currentTextValue;
                                                                    c2.e_2 currentText;
                                                                    if (currentTextList != null) {
                                                                        currentText = (c2.e_2) z9.l_2.Q(currentTextList);
                                                                    } else {
                                                                        currentText = null;
                                                                    }
                                                                    // Intrinsics.areEqual treats two nulls as equal, so
                                                                    // a node that had no text and still has none gets no
                                                                    // report.
                                                                    if (!Intrinsics.areEqual(previousText, currentText)) {
                                                                        String textString = String.valueOf(currentText);
                                                                        v1.a_2 androidContentCaptureManager2 = semanticsModifierNode.N;
                                                                        if (androidContentCaptureManager2 != null) {
                                                                            AutofillId autofillId = androidContentCaptureManager2.a(semanticsId);
                                                                            if (autofillId == null) {
                                                                                throw q5.i.d("Invalid content capture ID");
                                                                            }
                                                                            androidContentCaptureManager2.a.notifyViewTextChanged(autofillId, textString);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            configWord >>= 8;
                                                        }
                                                        if (configSlotCount != 8) {
                                                            break;
                                                        }
                                                    }
                                                    if (configGroup == configLastGroup) {
                                                        break;
                                                    }

                                                    configGroup += 1;
                                                }
                                            }
                                        }
                                    }
                                    slot += 1;
                                    word >>= 8;
                                }
                                if (slotCount != 8) {
                                    break;
                                }
                            }
                            if (group == currentLastGroup) {
                                break;
                            }
                            group += 1;
                        }
                    }
                    // Both diff passes are done, so W can now be reset and refilled with one p1_2
                    // per current id.
                    previousSemanticsNodes.c();
                    o.m_2 latestNodes = semanticsModifierNode.e();
                    int[] latestIds = latestNodes.b;
                    Object[] latestValues = latestNodes.c;
                    long[] latestMetadata = latestNodes.a;
                    int latestLastGroup = latestMetadata.length - 2;
                    if (latestLastGroup >= 0) {
                        int group = 0;
                        while (true) {
                            long word = latestMetadata[group];
                            if (((~(word << 7)) & word & ScatterMapKt.BitmaskMsb) != ScatterMapKt.BitmaskMsb) {
                                int slotCount = 8 - ((~(group - latestLastGroup)) >>> 31);
                                for (int slot = 0; slot < slotCount; slot++) {
                                    if ((word & 0xff) < 128) {
                                        int index = ((group << 3) + slot);
                                        int id = latestIds[index];
                                        q1_2 info = (q1_2) latestValues[index];
                                        z1.m_2 node = info.a;
                                        o.m_2 nodes = semanticsModifierNode.e();
                                        // Each p1_2 pairs the id's node with the table returned by
                                        // e(), which is fetched again for every entry.
                                        previousSemanticsNodes.h(id, new p1_2(node, nodes));
                                    }
                                    word >>= 8;
                                }
                                if (slotCount != 8) {
                                    break;
                                }
                            }
                            if (group == latestLastGroup) {
                                break;
                            }
                            group++;
                        }
                    }
                    // X becomes a snapshot of the current root for the next run, and Y is cleared
                    // to false.
                    p1_2 semanticsNode = new p1_2(
                            semanticsModifierNode.L.getSemanticsOwner().a(),
                            semanticsModifierNode.e()
                    );
                    semanticsModifierNode.X = semanticsNode;
                    semanticsModifierNode.Y = false;
                }
                break;
            }
            default: {
                // Every task number above 10 lands here, so taskTarget must then be an x5.b_2.
                x5.b_2 target = (x5.b_2) taskTarget;
                target.o();
                break;
            }
        }
    }
}
