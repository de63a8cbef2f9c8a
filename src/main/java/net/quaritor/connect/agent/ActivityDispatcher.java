package net.quaritor.connect.agent;

/**
 * Two composable bodies on one class, chosen by dispatcherId; id 0 renders state content, any
 * other id renders the main content.
 */
public final class ActivityDispatcher implements na.e_2 {
    public final int dispatcherId;
    public final MainActivity activity;

    public ActivityDispatcher(MainActivity mainActivity, int i) {
        this.dispatcherId = i;
        this.activity = mainActivity;
    }

    @Override
    public final Object j(Object composerArg, Object changedArg) {
        int i = this.dispatcherId;
        i0.l_2 composer = (i0.l_2) composerArg;
        // changedArg must be a non-null Integer or unboxing throws.
        int intValue = ((Integer) changedArg).intValue();
        MainActivity mainActivity = this.activity;
        switch(i) {
            case 0:
                return MainActivity.renderStateContent(mainActivity, composer, intValue);
            default:
                return MainActivity.renderContent(mainActivity, composer, intValue);
        }
    }

}
