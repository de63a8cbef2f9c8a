package app.info;

import i0.q_2;

import q0.e_2;

/**
 * Holds two tab previews created once at class load; both render the tab screen content with the
 * preview state.
 */
public final class TabComposables {
    public static final TabComposables INSTANCE = new TabComposables();
    private static na.e_2 firstTab;
    private static na.e_2 secondTab;

    static {
        previews.PreviewLambda firstLambda = new previews.PreviewLambda(9);
        // Each tab lambda keeps a fixed key so its composition slot stays stable across
        // recompositions.
        firstTab = new e_2(1763334201, false, firstLambda);
        previews.PreviewLambda secondLambda = new previews.PreviewLambda(10);
        secondTab = new e_2(-2117283633, false, secondLambda);
    }

    public static y9.x_2 renderSecondTab(i0.l_2 composer, int changed) {
        return secondTab$lambda$2(composer, changed);
    }

    public static y9.x_2 renderFirstTab(i0.l_2 composer, int changed) {
        return firstTab$lambda$1(composer, changed);
    }

    public final na.e_2 getFirstTab() {
        return firstTab;
    }

    public final na.e_2 getSecondTab() {
        return secondTab;
    }

    private static final y9.x_2 firstTab$lambda$1(i0.l_2 composer, int changed) {
        q_2 composer2 = (q_2) composer;
        if (composer2.K(changed & 1, (changed & 3) != 2)) {
            // Flag 6 tells TabScreenContent the preview state is static, so it is not compared on
            // recomposition.
            TabScreens.TabScreenContent(StatusScreenKt.previewState(), composer2, 6);
        } else {
            composer2.N();
        }
        return y9.x_2.a;
    }

    private static final y9.x_2 secondTab$lambda$2(i0.l_2 composer, int changed) {
        q_2 composer2 = (q_2) composer;
        if (composer2.K(changed & 1, (changed & 3) != 2)) {
            TabScreens.TabScreenContent(StatusScreenKt.previewState(), composer2, 6);
        } else {
            composer2.N();
        }
        return y9.x_2.a;
    }
}
