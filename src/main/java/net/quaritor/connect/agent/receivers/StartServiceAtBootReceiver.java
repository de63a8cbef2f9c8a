/*
 * Starts the agent service when a broadcast arrives whose action is in the BootActions list; any
 * other action is ignored.
 */
package net.quaritor.connect.agent.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import receiver.BootActions;

import net.quaritor.connect.agent.ConnectAgentService;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class StartServiceAtBootReceiver extends BroadcastReceiver {
    public static final Companion Companion = new Companion(null);

    private static final Logger logger = LoggerFactory.getLogger(StartServiceAtBootReceiver.class);
    public static final int logTagLength = 8;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");

        // Membership is checked against the whole BootActions list, so every action in it logs the
        // same BOOT_COMPLETED message and starts the service.
        if (BootActions.getActions().contains(intent.getAction())) {
            logger.debug("Received BOOT_COMPLETED");
            ConnectAgentService.Companion.startService(context);
        }
    }

    public static final class Companion {
        public Companion(final DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
