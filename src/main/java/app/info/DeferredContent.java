package app.info;

import i0.a3_2;

import kotlin.jvm.functions.Function2;

/**
 * Restart callback for a finished group: when the group is recomposed, it calls the screen again
 * with the saved value and flags.
 */
public final class DeferredContent implements Function2 {
    public final int caseIndex;
    public final int index;
    public final Object value;

    /**
     * value must match caseIndex: cases 0 to 3 cast it to the state holder and the default case to
     * String, so a mismatch throws ClassCastException.
     */
    public DeferredContent(Object value, int index, int caseIndex) {
        super();
        this.caseIndex = caseIndex;
        this.value = value;
        this.index = index;
    }

    // Restart callbacks, selected by caseIndex
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch(this.caseIndex) {
            case 0: {
                i0.l_2 composer = (i0.l_2) composerArg;
                int changed = (Integer) changedArg;
                return InfoScreens.restartInfoScreen(((a3_2)this.value), this.index, composer, changed);
            }
            case 1: {
                i0.l_2 composer = (i0.l_2) composerArg;
                int changed = (Integer) changedArg;
                return StatusScreensKt.restartStatusScreen(((a3_2)this.value), this.index, composer, changed);
            }
            case 2: {
                i0.l_2 composer = (i0.l_2) composerArg;
                int changed = (Integer) changedArg;
                return StateScreens.restartStateScreen(((a3_2)this.value), this.index, composer, changed);
            }
            case 3: {
                i0.l_2 composer = (i0.l_2) composerArg;
                int changed = (Integer) changedArg;
                return MainUiState.restartLinkScreen(((a3_2)this.value), this.index, composer, changed);
            }
            default: {
                // Every index above 3 is treated as the titled screen restart and needs a String
                // value.
                String text = (String) this.value;
                i0.l_2 composer = (i0.l_2) composerArg;
                int changed = (Integer) changedArg;
                return StatusScreensKt.restartTitledScreen(text, this.index, composer, changed);
            }
        }
    }
}
