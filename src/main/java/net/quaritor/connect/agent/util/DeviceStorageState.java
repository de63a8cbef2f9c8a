/*
 * Reports whether app storage is still locked, meaning per-user encryption is active and the
 * current user has not yet unlocked.
 */
package net.quaritor.connect.agent.util;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.os.UserManager;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceStorageState {
    public static final int defaultValue = 0;

    public static final DeviceStorageState INSTANCE = new DeviceStorageState();

    private DeviceStorageState() {
    }

    private final boolean isStorageEncrypted(final Context context) {
        final Object systemService = context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // A missing service yields null and counts as not encrypted. Only
        // ENCRYPTION_STATUS_ACTIVE_PER_USER counts, so other active statuses return false.
        final DevicePolicyManager devicePolicyManager = systemService instanceof DevicePolicyManager ? (DevicePolicyManager) systemService : null;
        return devicePolicyManager != null &&
                devicePolicyManager.getStorageEncryptionStatus() == DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE_PER_USER;
    }

    private final boolean isUserUnlocked(final Context context) {
        return context.getSystemService(UserManager.class).isUserUnlocked();
    }

    public final boolean isStorageLocked(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Short-circuits, so UserManager is queried only when per-user encryption is active.
        return isStorageEncrypted(context) && !isUserUnlocked(context);
    }
}
