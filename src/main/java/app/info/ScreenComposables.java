/*
 * Keeps four composable content values, built once in the static initializer from
 * previews.PreviewLambda numbers 5 to 8, each wrapped in an e_2 with its own key, and returns them
 * through instance getters on INSTANCE. Four static render methods forward to private bodies. Two
 * of those bodies draw StatusScreen with StatusScreenKt's preview state; the other two emit
 * nothing themselves.
 */
package app.info;

import i0.q_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import q0.e_2;

public final class ScreenComposables {
    public static final ScreenComposables INSTANCE = new ScreenComposables();
    /**
     * These fields are assigned only in the static block, so each getter returns the same object
     * on every call.
     */
    private static Function2 firstContent;
    private static Function2 secondContent;
    private static Function2 thirdContent;
    private static Function2 fourthContent;

    static {
        previews.PreviewLambda firstLambda = new previews.PreviewLambda(5);
        firstContent = new e_2(1752838855, false, firstLambda);
        previews.PreviewLambda secondLambda = new previews.PreviewLambda(6);
        secondContent = new e_2(-713818403, false, secondLambda);
        previews.PreviewLambda thirdLambda = new previews.PreviewLambda(7);
        thirdContent = new e_2(-460493060, false, thirdLambda);
        previews.PreviewLambda fourthLambda = new previews.PreviewLambda(8);
        fourthContent = new e_2(287824937, false, fourthLambda);
    }

    /**
     * Each public render method passes its composer and changed value unchanged to the matching
     * private body.
     */
    public static Unit renderPreviewBodyEmptyAlt(i0.l_2 composer, int changed) {
        return PreviewBodyEmptyAlt(composer, changed);
    }

    public static Unit renderPreviewBody(i0.l_2 composer, int changed) {
        return PreviewBody(composer, changed);
    }

    public static Unit renderPreviewBodyEmpty(i0.l_2 composer, int changed) {
        return PreviewBodyEmpty(composer, changed);
    }

    public static Unit renderPreviewBodyWithTheme(i0.l_2 composer, int changed) {
        return PreviewBodyWithTheme(composer, changed);
    }

    public final Function2 getFirstContent() {
        return firstContent;
    }

    public final Function2 getSecondContent() {
        return secondContent;
    }

    public final Function2 getThirdContent() {
        return thirdContent;
    }

    public final Function2 getFourthContent() {
        return fourthContent;
    }

    private static final Unit PreviewBody(i0.l_2 composer, int changed) {
        q_2 composerImpl = (q_2) composer;
        // The second argument is false only when bit 1 is set and bit 0 is clear, such as for
        // changed 2 or 6 (6 & 3 = 2).
        if (composerImpl.K(changed & 1, (changed & 3) != 2)) {
            StatusScreenKt.StatusScreen(StatusScreenKt.getPreviewState(), composerImpl, 6);
        } else {
            composerImpl.N();
        }
        return Unit.INSTANCE;
    }

    private static final Unit PreviewBodyEmpty(i0.l_2 composer, int changed) {
        q_2 composerImpl = (q_2) composer;
        // The condition is negated: when K returns true nothing is emitted, and N runs only when K
        // returns false.
        if (!composerImpl.K(changed & 1, (changed & 3) != 2)) {
            composerImpl.N();
        }
        return Unit.INSTANCE;
    }

    private static final Unit PreviewBodyEmptyAlt(i0.l_2 composer, int changed) {
        q_2 composerImpl = (q_2) composer;
        if (!composerImpl.K(changed & 1, (changed & 3) != 2)) {
            composerImpl.N();
        }
        return Unit.INSTANCE;
    }

    private static final Unit PreviewBodyWithTheme(i0.l_2 composer, int changed) {
        q_2 composerImpl = (q_2) composer;
        if (composerImpl.K(changed & 1, (changed & 3) != 2)) {
            // Same call as PreviewBody, including flags 6.
            StatusScreenKt.StatusScreen(StatusScreenKt.getPreviewState(), composerImpl, 6);
        } else {
            composerImpl.N();
        }
        return Unit.INSTANCE;
    }
}
