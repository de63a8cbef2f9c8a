/*
 * Reads app facts from the package manager: the version name of this app, or of the first
 * installed package from a fixed list, with " Debug" appended when that package is debuggable. It
 * also offers an SDK level check and receiver registration that uses the API 33 form where
 * available. Lookups that find nothing return an empty string rather than throwing.
 */
package net.quaritor.connect.agent.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Arrays;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AppUtils {
    /**
     * Order matters: getKnownVersionName returns the first package here that is installed and has
     * a version name.
     */
    private static final List<String> knownPackageNames = Arrays.asList(new String[]{
        "net.quaritor.mobicontrol.androidwork",
        "net.quaritor.mobicontrol.elm.samsung",
        "net.quaritor.mobicontrol.debug",
        "net.quaritor.mobicontrol.debug.internal",
        "net.quaritor.mobicontrol.acd"
    });

    public static final AppUtils INSTANCE = new AppUtils();

    public static final int maxLength = 8;

    private AppUtils() {
    }

    public final String getVersionName(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            Intrinsics.checkNotNullExpressionValue(packageInfo, "getPackageInfo(...)");
            final String versionName = packageInfo.versionName;
            // A null versionName falls through to the empty string, the same result as a missing
            // package.
            if (versionName != null) {
                // Debuggability comes from this app's own ApplicationInfo, so a versionName X
                // becomes X followed by " Debug" only in a debuggable build.
                return INSTANCE.isAppDebuggable(context) ? versionName + " Debug" : versionName;
            }
        } catch (final PackageManager.NameNotFoundException e) {
            // do nothing, fall through to return empty string
        }
        return "";
    }

    public final String getKnownVersionName(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        for (final String packageName : knownPackageNames) {
            try {
                // A missing package throws NameNotFoundException, which is caught so the loop
                // moves to the next name; a null versionName also moves on.
                final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                Intrinsics.checkNotNullExpressionValue(packageInfo, "getPackageInfo(...)");
                final String versionName = packageInfo.versionName;
                if (versionName != null) {
                    // Debuggability comes from the found package itself, and a null
                    // applicationInfo counts as not debuggable.
                    final boolean isDebuggable = packageInfo.applicationInfo != null && INSTANCE.isApplicationDebuggable(packageInfo.applicationInfo);
                    return isDebuggable ? versionName + " Debug" : versionName;
                }
            } catch (final PackageManager.NameNotFoundException e) {
                // do nothing, fall through to return empty string
            }
        }
        // Reached only when no listed package is installed with a version name.
        return "";
    }

    public final boolean isSdkAtLeast(final int level) {
        return Build.VERSION.SDK_INT >= level;
    }

    public final boolean isAppDebuggable(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        final ApplicationInfo appInfo = context.getApplicationInfo();
        Intrinsics.checkNotNullExpressionValue(appInfo, "getApplicationInfo(...)");
        return isApplicationDebuggable(appInfo);
    }

    public final boolean isApplicationDebuggable(final ApplicationInfo applicationInfo) {
        Intrinsics.checkNotNullParameter(applicationInfo, "applicationInfo");
        // Tests only the FLAG_DEBUGGABLE bit of the flags mask.
        return (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    // On API 33 and later the receiver is registered with an explicit export flag
    public final Intent registerReceiverCompat(final Context context, final BroadcastReceiver receiver, final IntentFilter intentFilter, final boolean exported) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(intentFilter, "intentFilter");

        // Below API 33 the two-argument form is used and exported has no effect. The return value
        // is the matching sticky broadcast intent, or null.
        if (isSdkAtLeast(Build.VERSION_CODES.TIRAMISU)) {
            return context.registerReceiver(receiver, intentFilter, exported ? Context.RECEIVER_EXPORTED : Context.RECEIVER_NOT_EXPORTED);
        }
        return context.registerReceiver(receiver, intentFilter);
    }
}
