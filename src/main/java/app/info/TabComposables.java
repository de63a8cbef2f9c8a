/*
 * Holds two composable tab values, each an e_2 wrapping previews.PreviewLambda 9 or 10, built once
 * in the static initializer and returned by the INSTANCE getters. Both private bodies render
 * AppNavigationKt.AppScreen with StatusScreenKt's preview state and flags 6, and the static render
 * methods are the way in from outside the class.
 */
package app.info;

import i0.q_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import q0.e_2;

public final class TabComposables {
    public static final TabComposables INSTANCE = new TabComposables();
    private static Function2 firstTab;
    private static Function2 secondTab;

    static {
        previews.PreviewLambda firstLambda = new previews.PreviewLambda(9);
        firstTab = new e_2(1763334201, false, firstLambda);
        previews.PreviewLambda secondLambda = new previews.PreviewLambda(10);
        secondTab = new e_2(-2117283633, false, secondLambda);
    }

    public static Unit renderSecondTab(i0.l_2 composer, int changed) {
        return secondTab$lambda$2(composer, changed);
    }

    public static Unit renderFirstTab(i0.l_2 composer, int changed) {
        return firstTab$lambda$1(composer, changed);
    }

    public final Function2 getFirstTab() {
        return firstTab;
    }

    public final Function2 getSecondTab() {
        return secondTab;
    }

    private static final Unit firstTab$lambda$1(i0.l_2 composer, int changed) {
        q_2 composerImpl = (q_2) composer;
        // The second K argument is false for changed 2 or 6 and true for 0, 1 or 3, because only
        // bit pattern 2 in the low two bits fails the test.
        if (composerImpl.K(changed & 1, (changed & 3) != 2)) {
            AppNavigationKt.AppScreen(StatusScreenKt.getPreviewState(), composerImpl, 6);
        } else {
            composerImpl.N();
        }
        return Unit.INSTANCE;
    }

    private static final Unit secondTab$lambda$2(i0.l_2 composer, int changed) {
        q_2 composerImpl = (q_2) composer;
        // Identical to the first tab's body; both pass the same preview state and flags.
        if (composerImpl.K(changed & 1, (changed & 3) != 2)) {
            AppNavigationKt.AppScreen(StatusScreenKt.getPreviewState(), composerImpl, 6);
        } else {
            composerImpl.N();
        }
        return Unit.INSTANCE;
    }
}
