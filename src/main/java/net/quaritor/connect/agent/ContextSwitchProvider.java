/*
 * Zero-argument function whose result depends on switchId. Id 0 subscribes to Bluetooth printer
 * connection-state events on the service's event bus, and any other id returns MainActivity's
 * view-model factory.
 */
package net.quaritor.connect.agent;

import android.content.ContextWrapper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import net.quaritor.connect.agent.core.eventbus.BluetoothEvent;

public final class ContextSwitchProvider implements Function0<Object> {
    public final int switchId;
    public final ContextWrapper contextWrapper;

    public ContextSwitchProvider(ContextWrapper contextWrapper, int switchId) {
        this.switchId = switchId;
        this.contextWrapper = contextWrapper;
    }

    @Override
    public final Object invoke() {
        switch (switchId) {
            case 0:
                // contextWrapper must be a ConnectAgentService for id 0 and a MainActivity for
                // every other id, or the cast throws ClassCastException.
                return ((ConnectAgentService) contextWrapper).getEventBus().subscribe(Reflection.getOrCreateKotlinClass(BluetoothEvent.BluetoothPrinterConnectionStateChanged.class));
            default:
                return ((MainActivity) contextWrapper).getViewModelFactory();
        }
    }
}
