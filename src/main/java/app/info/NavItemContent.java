/*
 * Wraps a section as a two-argument composable slot that NavigationBar uses for both the item icon
 * and the label; invoke unboxes the flags and forwards to screenIcon for variant 0 and to
 * screenLabel otherwise.
 */
package app.info;

import kotlin.jvm.functions.Function2;

/** Icon (variant 0) or label content of a navigation bar item. */
public final class NavItemContent implements Function2 {
    public final int variant;
    public final InfoSection screen;

    public NavItemContent(InfoSection infoSection, int variant) {
        this.variant = variant;
        this.screen = infoSection;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int selectedVariant = this.variant;
        i0.l_2 composer = (i0.l_2) composerArg;
        int changed = (Integer) changedArg;
        InfoSection section = this.screen;
        switch (selectedVariant) {
            case 0:
                return NavHostKt.screenIcon(section, composer, changed);
            // Any variant other than 0, not only 1, renders the label.
            default:
                return NavHostKt.screenLabel(section, composer, changed);
        }
    }
}
