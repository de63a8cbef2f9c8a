package app.info;

import kotlin.jvm.functions.Function2;

/**
 * Restart callback for a single settings row; it stores the row's texts and icon so the row can be
 * redrawn with the same arguments.
 */
public final class RowLambda implements Function2 {
    public final int iconRes;
    public final String titleText;
    public final String valueText;
    public final String hintText;

    public RowLambda(String titleText, int iconRes, String valueText, String hintText) {
        super();
        this.titleText = titleText;
        this.valueText = valueText;
        this.iconRes = iconRes;
        this.hintText = hintText;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        i0.l_2 composer = (i0.l_2) composerArg;
        int changed = (Integer) changedArg;
        // The stored fields are passed in title, value, hint and icon order, which does not match
        // the constructor's argument order.
        return StatusScreensKt.rowRestart(this.titleText, this.valueText, this.hintText, this.iconRes, composer, changed);
    }
}
