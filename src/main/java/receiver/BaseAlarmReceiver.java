/*
 * Fills an AlarmReceiver's fields on its first broadcast. onReceive calls injectIfNeeded, which
 * gets the component for the context, casts it to ReceiverMembersInjector and passes itself in as
 * an AlarmReceiver.
 */
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

import net.quaritor.connect.agent.ReceiverMembersInjector;
import net.quaritor.connect.agent.receivers.AlarmReceiver;

/**
 * Injects AlarmReceiver from the application component on its first broadcast, before
 * AlarmReceiver.onReceive reads its fields.
 */
public abstract class BaseAlarmReceiver extends BroadcastReceiver {
    private volatile boolean injected = false;
    private final Object lock = new Object();

    @Override
    public void onReceive(Context context, Intent intent) {
        injectIfNeeded(context);
    }

    protected void injectIfNeeded(Context context) {
        // The volatile flag skips the lock once injection is done. The second check under the lock
        // keeps two concurrent broadcasts from injecting twice.
        if (!injected) {
            synchronized (lock) {
                if (!injected) {
                    ((ReceiverMembersInjector) BroadcastReceiverComponentManager.generatedComponent(context))
                            .injectAlarmReceiver((AlarmReceiver) this);
                    // Set only after injection returns, so if it throws, the next broadcast tries
                    // again.
                    injected = true;
                }
            }
        }
    }
}
