package net.quaritor.connect.agent.util;

/**
 * Maps each ScheduledTask to its isDone result; anything else passed in fails the cast.
 */
public final class ValueMapper implements na.c_2 {
    @Override
    public final Object g(final Object it) {
        return TaskScheduler.SendScheduledTasks.isDone((TaskScheduler.ScheduledTask) it);
    }
}
