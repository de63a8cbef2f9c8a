/*
 * Keeps a list of runnables, each with an absolute due time, and runs the ones that are due. All
 * list access happens on a single-threaded executor, which serializes scheduling, cancelling and
 * execution. After each change, rescheduleNext looks at the earliest due time and does one of
 * three things: runs the due tasks now, waits in a coroutine while holding a partial wake lock, or
 * sets an AlarmManager broadcast to AlarmReceiver. Each execution pass removes the tasks it ran
 * and then calls rescheduleNext again, so the next wait is armed for whatever remains.
 */
package net.quaritor.connect.agent.util

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.PowerManager

import net.quaritor.connect.agent.receivers.AlarmReceiver

import dispatchers.DispatcherProvider

import time.TimeUtils

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.slf4j.LoggerFactory

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Used for fixed-time scheduling of the runnable tasks.
 */
class TaskScheduler(
        private val context: Context,
        private val appScope: CoroutineScope,
        private val dispatcherProvider: DispatcherProvider
) {

    companion object {
        private const val TAG = "ConnectAgent:FixedTimeScheduler"
        /**
         * Equals 300000 ms. Delays at or above this value are handed to AlarmManager instead of a
         * waiting coroutine.
         */
        private const val LONG_DELAY_THRESHOLD_MS = 5 * 60 * 1000 // 5 minutes

        private val LOG = LoggerFactory.getLogger(TaskScheduler::class.java)
    }

    /**
     * A parallelism of 1 means coroutines launched here never run concurrently, so tasks,
     * scheduledJob and pendingIntent need no extra locking.
     */
    private val executor = dispatcherProvider.io.limitedParallelism(1, "task-scheduler-executor")
    private val alarmManager: AlarmManager = context.getSystemService(AlarmManager::class.java)!!

    /**
     * Wake locks are reference-counted by default. The waiting coroutine and the execution pass
     * can therefore overlap, and each release only undoes its own acquire.
     */
    private val wakeLock: PowerManager.WakeLock = context.getSystemService(PowerManager::class.java)!!.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG)

    private val tasks = mutableListOf<ScheduledTask>()
    private var scheduledJob: Job? = null
    private var pendingIntent: PendingIntent? = null

    /**
     * scheduledTimeToExecute is TimeUtils.currentTimeMillis() plus the requested delay. The flags
     * record whether the runnable has been run and whether it threw.
     */
    data class ScheduledTask(
            val runnable: Runnable,
            val scheduledTimeToExecute: Long = 0L,
            val completed: AtomicBoolean = AtomicBoolean(false),
            val failed: AtomicBoolean = AtomicBoolean(false)
    )

    /**
     * Must run on the executor. Both pending mechanisms are cancelled before at most one is armed.
     * Example: tasks due in 2 and 10 minutes give a nextDelay of about 120000, so a coroutine is
     * used; with reschedule set to true, an alarm is used instead.
     */
    private fun rescheduleNext(reschedule: Boolean = false) {
        LOG.debug("Rescheduling submitted tasks for execution...")
        scheduledJob?.cancel()
        scheduledJob = null

        pendingIntent?.apply {
            LOG.debug("Cancelling Alarm for Intent: {}", this)
            alarmManager.cancel(this)
        }

        /**
         * With an empty list this returns with nothing armed.
         */
        val timeToExecuteNext = tasks.minOfOrNull { it.scheduledTimeToExecute }
        if (timeToExecuteNext == null) {
            LOG.debug("No tasks in the Tasks list: {} to execute", tasks)
            return
        }

        val nextDelay = timeToExecuteNext - TimeUtils.currentTimeMillis()

        LOG.debug("The new delay for next execution is: {} ms", nextDelay)

        // Short delays wait in a coroutine; long delays or forced rescheduling use AlarmManager
        if (nextDelay <= 0) {
            sendScheduledTasksForExecution()
        } else if (reschedule || nextDelay >= LONG_DELAY_THRESHOLD_MS) {
            scheduleAlarm(nextDelay)
        } else {
            scheduleNextExecutionWithCoroutine(nextDelay)
        }
    }

    private fun scheduleAlarm(delay: Long) {
        LOG.debug("Scheduling execution with AlarmManager, will be executed in {} ms", delay)
        val intent = Intent(context, AlarmReceiver::class.java)
        // Request code 0 and the same intent give the same PendingIntent each time. It is stored
        // so the next reschedule can cancel it.
        val broadcast = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        pendingIntent = broadcast
        val triggerTime = TimeUtils.currentTimeMillis() + delay

        // On Android 12 and later without exact-alarm permission, this falls back to an inexact
        // alarm that may fire late.
        if (AppUtils.INSTANCE.isSdkAtLeast(Build.VERSION_CODES.S) && !alarmManager.canScheduleExactAlarms()) {
            LOG.debug("Scheduling a regular alarm, next execution after $delay")
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, broadcast)
        } else {
            LOG.debug("Scheduling an exact alarm, next execution after $delay")
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, broadcast)
        }
    }

    private fun scheduleNextExecutionWithCoroutine(delay: Long) {
        LOG.debug("Scheduling execution with Coroutine, will be executed in {} ms", delay)
        scheduledJob?.cancel(CancellationException("Scheduling a new job", null))

        // Cancellation from rescheduleNext interrupts the delay, and the finally block still
        // releases the wake lock.
        scheduledJob = appScope.launch(dispatcherProvider.default) {
            wakeLock.acquire()
            try {
                LOG.debug("Waiting {} ms before executing scheduled tasks...", delay)
                delay(delay)
                // Only launches the execution pass onto the executor and returns.
                sendScheduledTasksForExecution()
            } finally {
                wakeLock.release()
            }
        }
    }

    fun cancelTask(taskToRemove: Runnable) {
        LOG.debug("Requesting runnable task: {} removal", taskToRemove)
        appScope.launch(executor) {
            // Matching uses the Runnable's equals method.
            val task = tasks.find { it.runnable == taskToRemove }
            if (task == null) {
                LOG.debug("Couldn't find this Runnable: {} in the tasks to remove", taskToRemove)
            } else {
                tasks.remove(task)
                LOG.debug("Runnable task: {} has been removed from the tasks", taskToRemove)
            }
        }
    }

    /**
     * The delay is relative to now. Submitting a runnable that is already present is ignored, so
     * the original due time is kept.
     */
    fun scheduleTaskForExecution(delay: Long, runnable: Runnable, reschedule: Boolean = false) {
        LOG.debug("The new runnable task: {} will be scheduled for execution in {} ms", runnable, delay)
        appScope.launch(executor) {
            val existingTask = tasks.find { it.runnable == runnable }
            if (existingTask != null) {
                LOG.warn("This runnable: {} is already in tasks to execute, skipping it...", runnable)
                return@launch
            }
            LOG.debug("Adding a new task with runnable: {}", runnable)

            // Example: now = 1000 and delay = 5000 give a due time of 6000.
            val newTask = ScheduledTask(runnable, TimeUtils.currentTimeMillis() + delay)
            tasks.add(newTask)

            LOG.debug("The new task: {} was added. The current tasks list: {}", newTask, tasks)
            rescheduleNext(reschedule)
        }
    }

    /**
     * Can be called from any thread because all work is launched onto the executor.
     */
    fun sendScheduledTasksForExecution() {
        LOG.debug("Sending scheduled tasks for execution...")
        appScope.launch(executor) {
            LOG.debug("Executing scheduled tasks: {}", tasks)
            wakeLock.acquire()
            try {
                val now = TimeUtils.currentTimeMillis()
                // filter copies the due tasks before running them. Each runnable's exception is
                // caught on its own, so one failure does not stop the rest.
                tasks
                        .filter { now >= it.scheduledTimeToExecute }
                        .forEach { task ->
                            try {
                                LOG.debug("Executing task: {}", task)
                                task.runnable.run()
                            } catch (throwable: Throwable) {
                                LOG.error("Failed to execute task: {}", task)
                                task.failed.set(true)
                            }
                            // The completed flag is set even after a failure, so every task that
                            // ran is removed and a failed task is not retried.
                            task.completed.set(true)
                        }

                tasks.removeIf { it.completed.get() || it.failed.get() }
                LOG.debug("Scheduled tasks after execution: {}", tasks)
            } finally {
                wakeLock.release()
            }
            // Called after the wake lock is released, to arm the next wait for the tasks still
            // pending.
            rescheduleNext()
        }
    }
}
