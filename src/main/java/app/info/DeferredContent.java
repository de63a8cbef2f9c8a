/*
 * Holds the arguments of a finished screen call so that screen can be drawn again: invoke forwards
 * value and changed, plus the new composer and flag, to one of five restart helpers picked by
 * caseIndex. InfoScreen stores case 0; the other cases lead into StatusScreenKt, AppNavigationKt
 * and SupportScreenKt.
 */
package app.info;

import i0.a3_2;

import kotlin.jvm.functions.Function2;

public final class DeferredContent implements Function2 {
    /**
     * caseIndex 0 to 3 require value to be an a3_2 and any other index requires a String; a
     * mismatch makes the cast in invoke throw ClassCastException.
     */
    public final int caseIndex;
    public final int changed;
    public final Object value;

    public DeferredContent(Object value, int changed, int caseIndex) {
        super();
        this.caseIndex = caseIndex;
        this.value = value;
        this.changed = changed;
    }

    // Restart callbacks, selected by caseIndex
    @Override
    public final Object invoke(Object composerArg, Object forceArg) {
        switch(this.caseIndex) {
            case 0: {
                i0.l_2 composer = (i0.l_2) composerArg;
                int force = (Integer) forceArg;
                return InfoScreens.restartInfoScreen(((a3_2)this.value), this.changed, composer, force);
            }
            case 1: {
                i0.l_2 composer = (i0.l_2) composerArg;
                int force = (Integer) forceArg;
                return StatusScreenKt.invokeStatusScreenDefault(((a3_2)this.value), this.changed, composer, force);
            }
            case 2: {
                i0.l_2 composer = (i0.l_2) composerArg;
                int force = (Integer) forceArg;
                return AppNavigationKt.appScreenRestart(((a3_2)this.value), this.changed, composer, force);
            }
            case 3: {
                i0.l_2 composer = (i0.l_2) composerArg;
                int force = (Integer) forceArg;
                return SupportScreenKt.supportScreenRestart(((a3_2)this.value), this.changed, composer, force);
            }
            // Every index outside 0 to 3 lands here; for example caseIndex 4 with value "Status"
            // calls invokeSectionTitleDefault("Status", changed, composer, force).
            default: {
                String text = (String) this.value;
                i0.l_2 composer = (i0.l_2) composerArg;
                int force = (Integer) forceArg;
                return StatusScreenKt.invokeSectionTitleDefault(text, this.changed, composer, force);
            }
        }
    }
}
