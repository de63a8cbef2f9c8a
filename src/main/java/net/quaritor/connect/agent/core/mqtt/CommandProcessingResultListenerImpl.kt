package net.quaritor.connect.agent.core.mqtt

import dispatchers.DispatcherProvider
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Implementation of [MqttCommandQueue].
 *
 * Processed commands are emitted from the app scope into a [MutableSharedFlow] exposed as [commands].
 */
class CommandProcessingResultListenerImpl @Inject constructor(
    private val appScope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider
) : MqttCommandQueue {

    /**
     * No buffer and no replay: each emit suspends until every current collector takes the value,
     * and is dropped if nobody is collecting.
     */
    private val commandChannel = MutableSharedFlow<MqttCommand>()

    override fun getCommands(): Flow<MqttCommand> = commandChannel

    /**
     * Non-blocking for the caller; a slow collector holds up only the launched coroutine in the
     * app scope.
     */
    override fun enqueue(command: MqttCommand) {
        appScope.launch(dispatcherProvider.default) {
            commandChannel.emit(command)
        }
    }
}
