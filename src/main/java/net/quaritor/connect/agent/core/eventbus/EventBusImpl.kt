package net.quaritor.connect.agent.core.eventbus

import dispatchers.DispatcherProvider
import javax.inject.Inject
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

/**
 * Event bus backed by a [MutableSharedFlow].
 * Events are emitted from the app scope; subscribers receive the events of the requested type.
 */
class EventBusImpl @Inject constructor(
    private val appScope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider
) : BtEventBus {

    // Shared flow used by all subscribe() calls.
    // post() emits here; each subscribe() caller reads through the filtered flow.
    private val eventChannel = MutableSharedFlow<BluetoothEvent>(
        extraBufferCapacity = BUFFER_CAPACITY,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    /**
     * The filter runs per collector, so a subscriber of one subtype still sees only events emitted
     * after it starts collecting; the shared flow has no replay.
     */
    override fun <T : BluetoothEvent> subscribe(eventType: KClass<T>): Flow<T> =
        eventChannel.filterIsInstance(eventType)

    /**
     * Returns at once; the emit runs later on the IO dispatcher, so events sent in quick
     * succession are not guaranteed to arrive in call order.
     */
    override fun post(event: BluetoothEvent) {
        appScope.launch(dispatcherProvider.io) {
            eventChannel.emit(event)
        }
    }

    companion object {
        private const val BUFFER_CAPACITY = 1024
    }
}
