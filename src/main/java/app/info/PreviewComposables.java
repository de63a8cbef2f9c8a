/*
 * Holds two composable content values built once in the static initializer, each an e_2 wrapping
 * previews.PreviewLambda number 3 or 4, and returns them through instance getters on the INSTANCE
 * singleton. The static render methods forward to private bodies, and both bodies show
 * InfoScreens.InfoScreen with StatusScreenKt's preview state and flags 6.
 */
package app.info;

import i0.q_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import q0.e_2;

public final class PreviewComposables {
    public static final PreviewComposables INSTANCE = new PreviewComposables();
    private static Function2 primaryContent;
    private static Function2 secondaryContent;

    static {
        previews.PreviewLambda primaryLambda = new previews.PreviewLambda(3);
        primaryContent = new e_2(-1196759705, false, primaryLambda);
        previews.PreviewLambda secondaryLambda = new previews.PreviewLambda(4);
        secondaryContent = new e_2(-1876864751, false, secondaryLambda);
    }

    public static Unit renderSecondaryContent(i0.l_2 composer, int changed) {
        return secondaryContent$lambda$1(composer, changed);
    }

    public static Unit renderPrimaryContent(i0.l_2 composer, int changed) {
        return primaryContent$lambda$0(composer, changed);
    }

    private static final Unit primaryContent$lambda$0(i0.l_2 composer, int changed) {
        q_2 composerImpl = (q_2) composer;
        // (changed & 3) != 2 is false only when bit 1 is set and bit 0 is clear, as for changed 2;
        // it is true for 0, 1 or 3.
        if (composerImpl.K(changed & 1, (changed & 3) != 2)) {
            InfoScreens.InfoScreen(StatusScreenKt.getPreviewState(), composerImpl, 6);
        } else {
            composerImpl.N();
        }
        return Unit.INSTANCE;
    }

    /**
     * Renders exactly the same call as the primary body.
     */
    private static final Unit secondaryContent$lambda$1(i0.l_2 composer, int changed) {
        q_2 composerImpl = (q_2) composer;
        if (composerImpl.K(changed & 1, (changed & 3) != 2)) {
            InfoScreens.InfoScreen(StatusScreenKt.getPreviewState(), composerImpl, 6);
        } else {
            composerImpl.N();
        }
        return Unit.INSTANCE;
    }

    public final Function2 getPrimaryContent() {
        return primaryContent;
    }

    public final Function2 getSecondaryContent() {
        return secondaryContent;
    }
}
