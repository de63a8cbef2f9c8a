package app.info;

import kotlin.jvm.functions.Function2;

/** Restarts the preview composable selected by variant with its original changed flags. */
public final class PreviewContent implements Function2 {
    public final int variant;
    public final int $$changed;

    public PreviewContent(int changed, int variant) {
        this.variant = variant;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object forceArg) {
        int selectedVariant = this.variant;
        i0.l_2 composer = (i0.l_2) composerArg;
        int force = (Integer) forceArg;
        int changed = this.$$changed;
        // Variant numbers are a fixed contract with the callers in NavHostKt and elsewhere; 13 and
        // above all fall to the light preview of OtherScreensKt.
        switch (selectedVariant) {
            case 0:
                return NavHostKt.DeviceStatusScreenWrapper(changed, composer, force);
            case 1:
                return NavHostKt.DeviceStatusPreviewWrapper(changed, composer, force);
            case 2:
                return InfoScreensKt.restartDarkPreview(changed, composer, force);
            case 3:
                return InfoScreensKt.restartLightPreview(changed, composer, force);
            case 4:
                return StatusScreenKt.restartDarkPreview(changed, composer, force);
            case 5:
                return StatusScreenKt.restartLightPreview(changed, composer, force);
            case 6:
                return StatusScreenKt.restartDarkContentPreview(changed, composer, force);
            case 7:
                return StatusScreenKt.restartLightContentPreview(changed, composer, force);
            case 8:
                return StatusScreenKt.restartDarkEmptyPreview(changed, composer, force);
            case 9:
                return StatusScreenKt.restartLightEmptyPreview(changed, composer, force);
            case 10:
                return TabScreens.restartDarkPreview(changed, composer, force);
            case 11:
                return TabScreens.restartLightPreview(changed, composer, force);
            case 12:
                return OtherScreensKt.restartDarkPreview(changed, composer, force);
            default:
                return OtherScreensKt.restartLightPreview(changed, composer, force);
        }
    }
}
