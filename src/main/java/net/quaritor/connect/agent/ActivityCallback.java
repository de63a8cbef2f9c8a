package net.quaritor.connect.agent;

import b3.f_2;

import java.util.Map;

/**
 * Serves both as the permission-result callback and the splash keep-on-screen condition for one
 * activity.
 */
public final class ActivityCallback implements d.b_2, f_2 {
    public final Object activity;

    public ActivityCallback(Object activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object map) {
        // Map is expected to map each requested permission to its grant result.
        MainActivity.applyPermissionResults((MainActivity)this.activity, (Map)map);
    }

    @Override
    public boolean b() {
        return MainActivity.shouldKeepSplash((oa.p_2)this.activity);
    }
}
