/*
 * Forwards the stored uiState, with the composer and changed arguments, to one of two
 * StatusScreenKt indicator functions chosen by the index fixed at construction.
 */
package app.info;

import i0.a3_2;

import kotlin.jvm.functions.Function2;

public final class CategoryLambda implements Function2 {
    public final int switchIndex;
    public final a3_2 uiState;

    public CategoryLambda(a3_2 uiState, int switchIndex) {
        super();
        this.switchIndex = switchIndex;
        this.uiState = uiState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Index 0 picks the connection indicator and any other value picks the agent indicator;
        // changedArg must be a non-null Integer so it can be unboxed.
        int index = this.switchIndex;
        i0.l_2 composer = (i0.l_2) composerArg;
        int changed = (Integer) changedArg;
        a3_2 state = this.uiState;
        switch (index) {
            case 0:
                return StatusScreenKt.invokeConnectionStatusIndicator(state, composer, changed);
            default:
                return StatusScreenKt.invokeMcAgentStatusIndicator(state, composer, changed);
        }
    }
}
