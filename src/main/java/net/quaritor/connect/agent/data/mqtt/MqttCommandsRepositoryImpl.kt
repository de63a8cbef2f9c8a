/*
 * Keeps a stored queue of MQTT commands and runs them one at a time, publishing every state change
 * on a shared flow. Every read and write of the queue and of the in-memory ongoing command runs as
 * a task on a single-parallelism executor. submit stores commands, and orchestrator events from
 * the event bus start processing or prune the queue. Result updates from MqttCommandQueue replace
 * the ongoing command and run the queue step again. A command is deleted from storage once it
 * starts and then lives only in ongoingCommand until it reaches SUCCESS or FAILURE.
 */
package net.quaritor.connect.agent.data.mqtt

import dispatchers.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import net.quaritor.connect.agent.core.eventbus.BluetoothEvent
import net.quaritor.connect.agent.core.eventbus.BtEventBus
import net.quaritor.connect.agent.core.mqtt.CommandFilter
import net.quaritor.connect.agent.core.mqtt.CommandHandler
import net.quaritor.connect.agent.core.mqtt.CommandState
import net.quaritor.connect.agent.core.mqtt.MqttCommand
import net.quaritor.connect.agent.core.mqtt.MqttCommandChannel
import net.quaritor.connect.agent.core.mqtt.MqttCommandQueue
import net.quaritor.connect.agent.core.mqtt.QueueAction
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import javax.inject.Inject
import kotlin.time.Duration.Companion.hours
import storage.CommandStorage
import time.TimeUtils

class MqttCommandsRepositoryImpl @Inject constructor(
    private val storage: CommandStorage,
    private val commandProcessingResultListener: MqttCommandQueue,
    private val mqttCommandProcessor: CommandHandler,
    private val mqttCommandQueueOrchestrator: CommandFilter,
    private val eventBus: BtEventBus,
    private val appScope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider
) : MqttCommandChannel {

    /**
     * With a parallelism of one, at most one queued task runs at a time, so tasks that check and
     * then change storage or ongoingCommand do not overlap.
     */
    private val commandQueueExecutor = dispatcherProvider.io.limitedParallelism(1, "command-queue-executor")
    /**
     * A default MutableSharedFlow has no replay, so a collector that subscribes later does not see
     * earlier states, and an emit with no collectors is lost.
     */
    private val commandChannel = MutableSharedFlow<MqttCommand>()

    /**
     * Holds the started command after it has left storage. It is only read and written inside
     * commandQueueExecutor tasks.
     */
    @Volatile
    private var ongoingCommand: MqttCommand? = null

    override fun getCommandFlow(): Flow<MqttCommand> = commandChannel

    init {
        // Each result update is wrapped in runCatching, so one failing update is logged and the
        // collection keeps running for the next ones.
        appScope.launch(dispatcherProvider.io) {
            commandProcessingResultListener.commands.onEach { command ->
                runCatching { command.onCommandProcessed() }
                    .onFailure { throwable -> logger.error("Failed to process command update", throwable) }
            }.catch { logger.error("Failed to process command update") }.collect()
        }
        subscribeForOrchestratorEvents()
    }

    /**
     * Takes whichever command storage.getAll returns first as the next candidate, so queue order
     * depends entirely on the order storage returns.
     */
    private fun peekFirstCommand(): MqttCommand? {
        val commands = storage.getAll()
        return if (commands.isEmpty()) {
            null
        } else {
            logger.debug("Total commands in queue: {}", commands.size)
            commands.first()
        }
    }

    private fun clearOngoingCommand(command: MqttCommand) {
        logger.debug("Command completed, removing it from in-memory reference: {}", command)
        ongoingCommand = null
        notifyCommandStateChanged(command)
    }

    /**
     * The boundary is inclusive: with timeAddedMillis 1,000 and expiryMillis 43,200,000, the
     * command counts as expired from 43,201,000 ms onward.
     */
    private fun MqttCommand.isExpired(): Boolean =
        TimeUtils.currentTimeMillis() >= timeAddedMillis + expiryMillis

    /**
     * Fire-and-forget: the caller returns before block runs. Because updateCommands calls itself
     * through this, each nested call becomes a new task instead of growing the stack.
     */
    private fun launchSequentially(block: suspend () -> Unit) {
        appScope.launch(commandQueueExecutor) {
            logger.debug("Executing sequentially...")
            block()
        }
    }

    private fun notifyCommandStateChanged(command: MqttCommand) {
        logger.debug("Notifying command's state has changed...")
        // The emit runs as its own executor task rather than inline, so the current queue step
        // does not wait for collectors.
        appScope.launch(commandQueueExecutor) {
            commandChannel.emit(command)
        }
    }

    private fun MqttCommand.onCommandProcessed() {
        logger.debug("Command processed: {}", this)
        launchSequentially {
            // This is read into a local so the null check and the operationId comparison see the
            // same snapshot. The update then replaces the ongoing command with the incoming one
            // and re-runs the queue step.
            val ongoingCommand = ongoingCommand
            // A null ongoing command means the update is only logged and dropped, so a result that
            // arrives after the command was cleared has no effect.
            if (ongoingCommand == null) {
                logger.debug("No commands are currently in progress")
            } else if (ongoingCommand.operationId != operationId) {
                logger.warn("Got update for command which is not ongoing one (incoming operation ID {}), ignoring", operationId)
            } else {
                // Because ongoingCommand is now non-null, the following updateCommands uses this
                // incoming state and never deletes from storage for it.
                this@MqttCommandsRepositoryImpl.ongoingCommand = this
                updateCommands()
            }
        }
    }

    private fun MqttCommand.processNewCommand(): CommandState {
        logger.debug("Processing new command: {}", this)
        // The handler runs on the io dispatcher outside the queue executor, so PROCESSING is
        // returned at once and the outcome arrives later through commandProcessingResultListener.
        appScope.launch(dispatcherProvider.io) {
            mqttCommandProcessor.handle(this@processNewCommand)
        }
        return CommandState.PROCESSING
    }

    private fun subscribeForOrchestratorEvents() {
        appScope.launch(dispatcherProvider.io) {
            eventBus.subscribe(BluetoothEvent.MqttCommandQueueOrchestratorEvent::class)
                .onEach { event ->
                    val actions = event.actions
                    // Each action only queues work through launchSequentially, so exceptions
                    // thrown later inside those queued blocks are not caught here.
                    runCatching {
                        logger.debug("Received action from command queue orchestrator: {}", actions)
                        actions.forEach { queueAction ->
                            when (queueAction) {
                                QueueAction.ClearAllExpiredNotStartedCommands -> {
                                    clearExpiredNotStartedCommands()
                                }

                                QueueAction.StartProcessingCommands -> {
                                    updateCommands()
                                }

                                QueueAction.ClearAllNotStartedCommands -> {
                                    clearNotStartedCommands()
                                }
                            }
                        }
                    }.onFailure { throwable ->
                        logger.error("Failed to process action from command queue orchestrator", throwable)
                    }
                }.catch { throwable -> logger.error("Failed to process action from command queue orchestrator", throwable) }.collect()
        }
    }

    private fun updateCommands() {
        logger.debug("Updating command queue...")
        // Example with ongoing null and storage [A(NEW), B(NEW)]: A is picked, becomes PROCESSING,
        // is deleted and becomes ongoing, and the step stops there. A later SUCCESS update for A
        // clears it, and the step then repeats for B.
        launchSequentially {
            // Captured before ongoingCommand is reassigned below, because it tells whether
            // pendingCommand came from storage and so must be deleted there.
            val isOngoingCommandNull = ongoingCommand == null
            val pendingCommand = ongoingCommand ?: peekFirstCommand()
            if (pendingCommand == null) {
                // commands from storage and ongoing are all null
                mqttCommandQueueOrchestrator.onQueueEmpty()
                return@launchSequentially
            }
            // Processing continues only when the orchestrator's canProcess returns true for the
            // pending command; when it returns false, nothing is started and the queue is left as
            // it is.
            if (!mqttCommandQueueOrchestrator.canProcess(pendingCommand)) {
                return@launchSequentially
            }
            logger.debug("Starting to process command: {}", pendingCommand)
            val newState = pendingCommand.processCommand()
            // Rebuilds the command with every field kept except state, which becomes newState.
            val newCommand = pendingCommand.copy(pendingCommand.operationId, pendingCommand.messageId, pendingCommand.requestPayload, newState, pendingCommand.timeAddedMillis, pendingCommand.responsePayload)
            if (isOngoingCommandNull) {
                logger.debug("Command is now started, removing it from storage: {}", newCommand)
                storage.delete(pendingCommand)
            }
            ongoingCommand = newCommand
            val stateChanged = pendingCommand.state != newCommand.state
            if (stateChanged) {
                logger.debug("Command state transition: {} -> {}", pendingCommand.state, newCommand.state)
            }
            // SUCCESS and FAILURE end the command, so the ongoing slot is freed and the final
            // state is published. Any other unchanged state ends this step without publishing.
            if (newCommand.state == CommandState.SUCCESS || newCommand.state == CommandState.FAILURE) {
                clearOngoingCommand(newCommand)
            } else if (!stateChanged) {
                logger.debug("State of command {} was unchanged, ignoring command queue update", pendingCommand)
                return@launchSequentially
            } else {
                logger.debug("Command is now in progress: {}", newCommand)
                notifyCommandStateChanged(newCommand)
            }
            val count = storage.count()
            logger.debug("Total commands from storage after processing: {}", count)
            // Checked after clearOngoingCommand so the orchestrator hears about an empty queue
            // only when nothing is stored and nothing is held in memory.
            if (count == 0L && ongoingCommand == null) {
                // no previous commands from storage nor ongoing ones
                mqttCommandQueueOrchestrator.onQueueEmpty()
                return@launchSequentially
            }
            val commandsFromDb = storage.getAll()
            logger.debug("Full list of commands from storage after processing: {}", commandsFromDb)
            // While the command is still PROCESSING, nothing further starts. The next command
            // waits for a result update through onCommandProcessed.
            if (count > 0L && newCommand.state != CommandState.PROCESSING) {
                logger.debug("Requesting next available command execution")
                updateCommands()
            }
        }
    }

    /**
     * NEW commands are handed to the handler, and PROCESSING commands become FAILURE. Every other
     * state is returned unchanged, which the caller treats as no state change.
     */
    private fun MqttCommand.processCommand(): CommandState = when (state) {
        CommandState.NEW -> {
            processNewCommand()
        }

        CommandState.PROCESSING -> {
            handleRestoredOngoingCommand()
        }

        CommandState.SUCCESS, CommandState.FAILURE, CommandState.REMOVED_FROM_QUEUE, CommandState.EXPIRED -> {
            state
        }
    }

    /**
     * Applies to any pending command already in PROCESSING, whether it came from storage or is the
     * one held in ongoingCommand. The handler is not called again.
     */
    private fun MqttCommand.handleRestoredOngoingCommand(): CommandState {
        logger.debug("Found ongoing command when restoring state, marking it as a Failure: {}", this)
        return CommandState.FAILURE
    }

    private fun clearExpiredNotStartedCommands() = launchSequentially {
        val commands = storage.getAll()
        // takeWhile stops at the first command that has not expired. For a stored order of
        // [expired, fresh, expired], only the first command is considered.
        val allExpiredCommands = commands.takeWhile { it.isExpired() }
        allExpiredCommands.filter { it.state == CommandState.NEW }.forEach { command ->
            logger.debug("Removing non-started expired command from storage: {}", command)
            storage.delete(command)
            notifyCommandStateChanged(command.copy(command.operationId, command.messageId, command.requestPayload, CommandState.EXPIRED, command.timeAddedMillis, command.responsePayload))
        }
    }

    private fun clearNotStartedCommands() {
        logger.debug("Clearing all non-started commands from storage")
        launchSequentially {
            // The ongoing command is no longer in storage, so it is never removed by this
            // clearing.
            val notStartedCommands = storage.getAll().filter { it.state == CommandState.NEW }
            notStartedCommands.forEach { command ->
                logger.debug("Removing non-started command from storage: {}", command)
                storage.delete(command)
                notifyCommandStateChanged(command.copy(command.operationId, command.messageId, command.requestPayload, CommandState.REMOVED_FROM_QUEUE, command.timeAddedMillis, command.responsePayload))
            }
        }
    }

    private fun removeOldestCommandIfFull() {
        val currentSize = storage.count()
        // Called from inside submit's queued task, so the count and the delete below do not
        // interleave with other queue steps. For example, with 100 stored, one NEW command is
        // removed before the new one is added.
        if (currentSize >= MAX_QUEUE_SIZE) {
            logger.debug("Removing the oldest command from the queue since current size equal or more than allowed: {}", MAX_QUEUE_SIZE)
            // Only a NEW command may be removed. If none is stored, nothing is removed and the
            // method returns.
            val commandToRemove = storage.getAll().firstOrNull { it.state == CommandState.NEW }
            if (commandToRemove == null) {
                logger.warn("Couldn't find not being executed command to remove from the queue")
                return
            }
            logger.debug("Removing the oldest, not being executed command from the queue: {}", commandToRemove)
            storage.delete(commandToRemove)
            notifyCommandStateChanged(commandToRemove.copy(commandToRemove.operationId, commandToRemove.messageId, commandToRemove.requestPayload, CommandState.REMOVED_FROM_QUEUE, commandToRemove.timeAddedMillis, commandToRemove.responsePayload))
        }
    }

    override fun submit(command: MqttCommand) {
        logger.debug("Adding command to storage: {}", command)
        // submit does not start processing itself. Work begins only on a StartProcessingCommands
        // action or a result update.
        launchSequentially {
            removeOldestCommandIfFull()
            when (storage.insert(command)) {
                true -> {
                    logger.debug("Requested command submitted to storage: {}", command)
                    // The command is published as it was submitted, with whatever state the caller
                    // gave it.
                    notifyCommandStateChanged(command)
                }

                false -> {
                    logger.warn("Unable to insert command into storage due to insertion conflict, ignoring: {}", command)
                }
            }
        }
    }

    companion object {
        const val MAX_QUEUE_SIZE = 100
        private val logger: Logger = LoggerFactory.getLogger(MqttCommandsRepositoryImpl::class.java)
        /**
         * Twelve hours, which is 43,200,000 ms, measured from each command's timeAddedMillis.
         */
        val expiryMillis: Long = 12.hours.inWholeMilliseconds
    }
}
