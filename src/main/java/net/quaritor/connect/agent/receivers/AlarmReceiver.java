/*
 * Handles alarm broadcasts by starting the agent service, then asking the injected TaskScheduler
 * to send its scheduled tasks for execution.
 */
package net.quaritor.connect.agent.receivers;

import android.content.Context;
import android.content.Intent;

import receiver.BaseAlarmReceiver;

import javax.inject.Inject;

import net.quaritor.connect.agent.ConnectAgentService;
import net.quaritor.connect.agent.util.TaskScheduler;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AlarmReceiver extends BaseAlarmReceiver {
    @Inject
    public TaskScheduler scheduler;

    public static final Companion Companion = new Companion(null);

    /**
     * Throws through the Kotlin intrinsic when scheduler was never injected or set; the trailing
     * return null is never reached.
     */
    public final TaskScheduler getScheduler() {
        final TaskScheduler taskScheduler = scheduler;
        if (taskScheduler != null) {
            return taskScheduler;
        }
        Intrinsics.throwUninitializedPropertyAccessException("scheduler");
        return null;
    }

    public final void setScheduler(final TaskScheduler taskScheduler) {
        Intrinsics.checkNotNullParameter(taskScheduler, "<set-?>");
        this.scheduler = taskScheduler;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The base handling runs before the null checks and before the scheduler is used.
        super.onReceive(context, intent);

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");

        logger.debug("Received Alarm Intent: {}", intent);

        // The service is started before tasks are sent. If no scheduler has been supplied by then,
        // getScheduler on the next line throws.
        ConnectAgentService.Companion.startService(context);
        getScheduler().sendScheduledTasksForExecution();
    }

    public static final class Companion {
        public Companion(final DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    private static final Logger logger = LoggerFactory.getLogger(AlarmReceiver.class);
    public static final int logTagLength = 8;
}
