package net.quaritor.connect.agent.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

/**
 * Permission checks made against the application context rather than the caller's context.
 */
public final class PermissionUtils {
    public static final int defaultValue = 0;

    public static final PermissionUtils INSTANCE = new PermissionUtils();

    private PermissionUtils() {
    }

    public final boolean hasPermission(final Context context, final String permission) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(permission, "permission");
        // True only when the check returns PERMISSION_GRANTED; any other result means the permission is not held.
        return ContextCompat.checkSelfPermission(context.getApplicationContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }
}
