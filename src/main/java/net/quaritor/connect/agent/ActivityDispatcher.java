/*
 * Routes a two-argument function call to one of two MainActivity render methods, chosen by the id
 * fixed at construction.
 */
package net.quaritor.connect.agent;

import kotlin.jvm.functions.Function2;

public final class ActivityDispatcher implements Function2<Object, Object, Object> {
    public final int dispatcherId;
    public final MainActivity activity;

    public ActivityDispatcher(MainActivity mainActivity, int dispatcherId) {
        this.dispatcherId = dispatcherId;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        i0.l_2 composer = (i0.l_2) composerArg;
        // Unboxing the second argument means a null there throws NullPointerException before any
        // render method runs.
        int changed = ((Integer) changedArg).intValue();
        // Id 0 selects renderStateContent; every other id, not only 1, falls through to
        // renderContent.
        switch (dispatcherId) {
            case 0:
                return MainActivity.renderStateContent(activity, composer, changed);
            default:
                return MainActivity.renderContent(activity, composer, changed);
        }
    }

}
