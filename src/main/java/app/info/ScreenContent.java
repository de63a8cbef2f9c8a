/*
 * Content lambda that NavHostKt's device-status entry points hand to appTheme; invoke unboxes the
 * changed flags and forwards the stored controller and section.
 */
package app.info;

import kotlin.jvm.functions.Function2;

import v3.u_2;

/** Hosts the navigation content for a controller and start destination, chosen by variant. */
public final class ScreenContent implements Function2 {
    public final int variant;
    public final u_2 navController;
    public final InfoSection screen;

    public ScreenContent(u_2 navController, InfoSection infoSection, int variant) {
        this.variant = variant;
        this.navController = navController;
        this.screen = infoSection;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int selectedVariant = this.variant;
        i0.l_2 composer = (i0.l_2) composerArg;
        // changedArg must be a non-null Integer, or unboxing throws.
        int changed = (Integer) changedArg;
        switch (selectedVariant) {
            case 0:
                return NavHostKt.compactContent(this.navController, this.screen, composer, changed);
            case 1:
                return NavHostKt.defaultContent(this.navController, this.screen, composer, changed);
            // Variants 0 and 1 both end in NavHost with flags 48; every other value renders
            // AppNavigationKt.bottomBar instead.
            default:
                return AppNavigationKt.bottomBar(this.navController, this.screen, composer, changed);
        }
    }
}
