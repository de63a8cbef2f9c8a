package net.quaritor.connect.agent.bt;

import kotlin.jvm.functions.Function0;

/**
 * Deferred value supplier for {@link BluetoothDeviceManagerImpl}; {@code kind} picks which value is produced.
 */
public final class BtDelegateSupplier implements Function0<Object> {

    public final int kind;
    public final BluetoothDeviceManagerImpl source;

    /**
     * kind 0 selects the primary supplier; any other value, including negatives, selects the
     * secondary.
     */
    public BtDelegateSupplier(BluetoothDeviceManagerImpl source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        // Nothing is cached, so each call to invoke() asks the manager for a fresh value.
        switch (kind) {
            case 0:
                return BluetoothDeviceManagerImpl.supplyPrimary(this.source);
            default:
                return BluetoothDeviceManagerImpl.supplySecondary(this.source);
        }
    }
}
