/*
 * Adapts a held activity object to two AndroidX callbacks, a result callback and a splash-screen
 * keep condition, by passing each callback on to a static method of MainActivity.
 */
package net.quaritor.connect.agent;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.splashscreen.SplashScreen;

import java.util.Map;

public final class ActivityCallback implements ActivityResultCallback, SplashScreen.KeepOnScreenCondition {
    public final Object activity;

    public ActivityCallback(Object activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object map) {
        // The activity and the raw result are both cast without checks, so a result that is not a
        // Map throws ClassCastException here.
        MainActivity.applyPermissionResults((MainActivity)this.activity, (Map)map);
    }

    @Override
    public boolean shouldKeepOnScreen() {
        return MainActivity.shouldKeepSplash((oa.p_2)this.activity);
    }
}
