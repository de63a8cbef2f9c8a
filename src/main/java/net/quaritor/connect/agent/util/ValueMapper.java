package net.quaritor.connect.agent.util;

/**
 * Maps each ScheduledTask to whether it completed or failed; anything else passed in fails the cast.
 */
public final class ValueMapper implements kotlin.jvm.functions.Function1<Object, Object> {
    @Override
    public final Object invoke(final Object it) {
        TaskScheduler.ScheduledTask task = (TaskScheduler.ScheduledTask) it;
        return task.getCompleted().get() || task.getFailed().get();
    }
}
