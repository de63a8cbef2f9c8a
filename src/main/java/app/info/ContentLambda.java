/*
 * Wraps the stored uiState so that one category block's body can run later as a function of scope,
 * composer and changed flags. The switchIndex fixed at construction decides which InfoScreens,
 * StatusScreenKt or SupportScreenKt content function gets the call; InfoScreen builds indexes 0 to
 * 3.
 */
package app.info;

import i0.a3_2;

import kotlin.jvm.functions.Function3;

import w.q_2;

public final class ContentLambda implements Function3 {

    public final int switchIndex;
    public final a3_2 uiState;

    public ContentLambda(a3_2 uiState, int switchIndex) {
        super();
        this.switchIndex = switchIndex;
        this.uiState = uiState;
    }

    // Dispatches to the category block content selected by switchIndex
    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        int index = this.switchIndex;
        q_2 scope = (q_2) scopeArg;
        i0.l_2 composer = (i0.l_2) composerArg;
        int changed = (Integer) changedArg;
        a3_2 state = this.uiState;
        // Indexes 0 to 5 each have their own target; 6 and every other value, negative ones
        // included, fall through to the support category.
        switch (index) {
            case 0:
                return InfoScreens.mqttInformation(state, scope, composer, changed);
            case 1:
                return InfoScreens.clientCertificate(state, scope, composer, changed);
            case 2:
                return InfoScreens.clientConfiguration(state, scope, composer, changed);
            case 3:
                return InfoScreens.loggingLevel(state, scope, composer, changed);
            case 4:
                return StatusScreenKt.invokeConnectionBlockContent(state, scope, composer, changed);
            case 5:
                return StatusScreenKt.invokeAgentBlockContent(state, scope, composer, changed);
            default:
                return SupportScreenKt.supportCategory(state, scope, composer, changed);
        }
    }
}
