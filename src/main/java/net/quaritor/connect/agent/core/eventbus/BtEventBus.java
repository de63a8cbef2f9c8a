package net.quaritor.connect.agent.core.eventbus;

/**
 * Events are grouped by type; subscribers filter by class.
 */
public interface BtEventBus {

    /** Posts an event to the bus. */
    void post(BluetoothEvent event);

    /** Returns a flow of the events of the given type. */
    <T extends BluetoothEvent> kotlinx.coroutines.flow.Flow<T> subscribe(kotlin.reflect.KClass<T> eventType);

}
