/*
 * Captures a composable's original changed flags and a variant number, and on invoke re-enters the
 * matching restart helper in NavHostKt, InfoScreens, StatusScreenKt, AppNavigationKt or
 * SupportScreenKt. Each helper receives the captured changed value together with the force value
 * passed to invoke. NavHostKt registers instances as restart callbacks, using variant 0 for
 * DeviceStatusScreen and variant 1 for DeviceStatusPreview.
 */
package app.info;

import kotlin.jvm.functions.Function2;

/** Restarts the preview composable selected by variant with its original changed flags. */
public final class PreviewContent implements Function2 {
    public final int variant;
    public final int $$changed;

    /**
     * The constructor takes changed first and variant second, the reverse of the field order, so
     * swapping the arguments at a call site selects a different screen with the wrong flags.
     */
    public PreviewContent(int changed, int variant) {
        this.variant = variant;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object forceArg) {
        int selectedVariant = this.variant;
        i0.l_2 composer = (i0.l_2) composerArg;
        // forceArg must be a non-null Integer; null throws NullPointerException on unboxing, and
        // any other type throws ClassCastException.
        int force = (Integer) forceArg;
        int changed = this.$$changed;
        // Variant numbers are a fixed contract with the callers in NavHostKt and elsewhere; 13 and
        // above all fall to the support screen preview.
        switch (selectedVariant) {
            case 0:
                return NavHostKt.DeviceStatusScreenWrapper(changed, composer, force);
            case 1:
                return NavHostKt.DeviceStatusPreviewWrapper(changed, composer, force);
            case 2:
                return InfoScreens.restartPrimaryBarPreview(changed, composer, force);
            case 3:
                return InfoScreens.restartSecondaryBarPreview(changed, composer, force);
            case 4:
                return StatusScreenKt.invokePreviewEnabledDefault(changed, composer, force);
            case 5:
                return StatusScreenKt.invokeDisconnectedStatusDefault(changed, composer, force);
            case 6:
                return StatusScreenKt.invokeDividerDefault(changed, composer, force);
            case 7:
                return StatusScreenKt.invokePreviewDisabledDefault(changed, composer, force);
            case 8:
                return StatusScreenKt.invokeConnectedStatusDefault(changed, composer, force);
            case 9:
                return StatusScreenKt.invokeConnectionLogoDefault(changed, composer, force);
            case 10:
                return AppNavigationKt.configurationPreviewRestart(changed, composer, force);
            case 11:
                return AppNavigationKt.deviceStatusPreviewRestart(changed, composer, force);
            case 12:
                return SupportScreenKt.supportScreenPreviewAltRestart(changed, composer, force);
            default:
                return SupportScreenKt.supportScreenPreviewRestart(changed, composer, force);
        }
    }
}
