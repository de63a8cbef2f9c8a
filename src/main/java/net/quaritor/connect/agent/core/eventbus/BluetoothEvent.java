/*
 * Defines the event records carried on the Bluetooth event bus, each a nested final subclass with
 * value equality and a readable string form. The events cover a permission result, a printer
 * connection change, a list of MQTT command-queue actions, an MQTT connection change naming a
 * server, and the removal of a paired printer by device id. Several events expose the same field
 * through two getters. Nested subclasses reach the private base constructor through super().
 */
package net.quaritor.connect.agent.core.eventbus;

import java.util.List;

import net.quaritor.connect.agent.core.mqtt.QueueAction;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Typed events posted and subscribed to via the event bus.
 */

public abstract class BluetoothEvent {
    /**
     * The marker is ignored; this overload only delegates to the private constructor.
     */
    public BluetoothEvent(DefaultConstructorMarker marker) {
        this();
    }

    private BluetoothEvent() {}

    public static final class BluetoothPermissionsGranted extends BluetoothEvent {
        private final boolean result;

        public BluetoothPermissionsGranted(boolean result) {
            this.result = result;
        }

        public final boolean getResult() {
            return this.result;
        }

        /**
         * Returns the same field as getResult.
         */
        public final boolean isGranted() {
            return this.result;
        }

        public final BluetoothEvent.BluetoothPermissionsGranted copy(boolean result) {
            return new BluetoothEvent.BluetoothPermissionsGranted(result);
        }

        /**
         * Bit 1 keeps the instance's value: copy$default(e, false, 1, null) yields an event whose
         * result equals e's.
         */
        public static BluetoothEvent.BluetoothPermissionsGranted copy$default(BluetoothEvent.BluetoothPermissionsGranted instance, boolean result, int mask, Object marker) {
            if ((mask & 1) != 0) {
                result = instance.result;
            }

            return instance.copy(result);
        }

        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof BluetoothEvent.BluetoothPermissionsGranted that)) return false;
            return this.result == that.result;
        }

        public int hashCode() {
            return Boolean.hashCode(this.result);
        }

        public String toString() {
            return "BluetoothPermissionsGranted(result=" + this.result + ")";
        }
    }

    public static final class BluetoothPrinterConnectionStateChanged extends BluetoothEvent {
        private final String printerMacAddress;
        private final boolean connected;
        private final boolean printerInfoWasChanged;

        public BluetoothPrinterConnectionStateChanged(String printerMacAddress, boolean connected, boolean printerInfoWasChanged) {
            super();
            // A null MAC is rejected at once; the two flags are primitives and need no check.
            Intrinsics.checkNotNullParameter(printerMacAddress, "printerMacAddress");
            this.printerMacAddress = printerMacAddress;
            this.connected = connected;
            this.printerInfoWasChanged = printerInfoWasChanged;
        }

        public final String getPrinterMacAddress() {
            return this.printerMacAddress;
        }

        public final boolean isConnected() {
            return this.connected;
        }

        public final boolean isPrinterInfoWasChanged() {
            return this.printerInfoWasChanged;
        }

        public final BluetoothEvent.BluetoothPrinterConnectionStateChanged copy(String printerMacAddress, boolean connected, boolean printerInfoWasChanged) {
            Intrinsics.checkNotNullParameter(printerMacAddress, "printerMacAddress");
            return new BluetoothEvent.BluetoothPrinterConnectionStateChanged(printerMacAddress, connected, printerInfoWasChanged);
        }

        /**
         * Bits 1, 2 and 4 map to MAC, connected and printerInfoWasChanged. Mask 6 with a new MAC
         * keeps both existing flags.
         */
        public static BluetoothEvent.BluetoothPrinterConnectionStateChanged copy$default(BluetoothEvent.BluetoothPrinterConnectionStateChanged instance, String printerMacAddress, boolean connected, boolean printerInfoWasChanged, int mask, Object marker) {
            if ((mask & 1) != 0) {
                printerMacAddress = instance.printerMacAddress;
            }

            if ((mask & 2) != 0) {
                connected = instance.connected;
            }

            if ((mask & 4) != 0) {
                printerInfoWasChanged = instance.printerInfoWasChanged;
            }

            return instance.copy(printerMacAddress, connected, printerInfoWasChanged);
        }

        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof BluetoothEvent.BluetoothPrinterConnectionStateChanged that)) return false;
            if (!Intrinsics.areEqual(this.printerMacAddress, that.printerMacAddress)) return false;
            if (this.connected != that.connected) return false;
            return this.printerInfoWasChanged == that.printerInfoWasChanged;
        }

        public int hashCode() {
            // Combines the MAC hash with both flags in field order, matching the three fields
            // compared in equals.
            int result = this.printerMacAddress.hashCode();
            result = result * 31 + Boolean.hashCode(this.connected);
            result = result * 31 + Boolean.hashCode(this.printerInfoWasChanged);
            return result;
        }

        public String toString() {
            // The connected field is printed under the label isConnected.
            return "BluetoothPrinterConnectionStateChanged(printerMacAddress=" + this.printerMacAddress + ", isConnected=" + this.connected + ", printerInfoWasChanged=" + this.printerInfoWasChanged + ")";
        }

        /**
         * These Value getters return the same fields as the primary getters above.
         */
        public final String getPrinterMacAddressValue() {
            return this.printerMacAddress;
        }

        public final boolean isConnectedValue() {
            return this.connected;
        }

        public final boolean isPrinterInfoChanged() {
            return this.printerInfoWasChanged;
        }
    }

    public static final class MqttCommandQueueOrchestratorEvent extends BluetoothEvent {
        private final List<QueueAction> actions;

        public MqttCommandQueueOrchestratorEvent(List<? extends QueueAction> actions) {
            super();
            Intrinsics.checkNotNullParameter(actions, "actions");
            // The list is stored as passed, with no copy, and its wildcard type is widened by a
            // raw cast; if the caller later mutates it, getActions, equals and hashCode all
            // reflect the change.
            this.actions = (List)actions;
        }

        public final List<QueueAction> getActions() {
            return this.actions;
        }

        public final BluetoothEvent.MqttCommandQueueOrchestratorEvent copy(List<? extends QueueAction> actions) {
            Intrinsics.checkNotNullParameter(actions, "actions");
            return new BluetoothEvent.MqttCommandQueueOrchestratorEvent(actions);
        }

        public static BluetoothEvent.MqttCommandQueueOrchestratorEvent copy$default(BluetoothEvent.MqttCommandQueueOrchestratorEvent instance, List actions, int mask, Object marker) {
            if ((mask & 1) != 0) {
                actions = instance.actions;
            }

            return instance.copy(actions);
        }

        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof BluetoothEvent.MqttCommandQueueOrchestratorEvent that)) return false;
            // List equality is element by element and order-sensitive, so the same actions in a
            // different order make a different event.
            if (!Intrinsics.areEqual(this.actions, that.actions)) return false;
            return true;
        }

        public int hashCode() {
            return this.actions.hashCode();
        }

        public String toString() {
            return "MqttCommandQueueOrchestratorEvent(actions=" + this.actions + ")";
        }

        public final List<QueueAction> getActionsValue() {
            return this.actions;
        }
    }

    public static final class MqttConnectionStateChanged extends BluetoothEvent {
        private final String server;

        public MqttConnectionStateChanged(String server) {
            super();
            // A null server string is rejected; this is the event's only field, so equality and
            // hashing rest on it alone.
            Intrinsics.checkNotNullParameter(server, "server");
            this.server = server;
        }

        public final String getServer() {
            return this.server;
        }

        public final BluetoothEvent.MqttConnectionStateChanged copy(String server) {
            Intrinsics.checkNotNullParameter(server, "server");
            return new BluetoothEvent.MqttConnectionStateChanged(server);
        }

        public static BluetoothEvent.MqttConnectionStateChanged copy$default(BluetoothEvent.MqttConnectionStateChanged instance, String server, int mask, Object marker) {
            if ((mask & 1) != 0) {
                server = instance.server;
            }

            return instance.copy(server);
        }

        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof BluetoothEvent.MqttConnectionStateChanged that)) return false;
            if (!Intrinsics.areEqual(this.server, that.server)) return false;
            return true;
        }

        public int hashCode() {
            return this.server.hashCode();
        }

        public String toString() {
            return "MqttConnectionStateChanged(server=" + this.server + ")";
        }

        public final String getServerValue() {
            return this.server;
        }
    }

    /**
     * Unlike the other events, this one has no copy helpers; equality and hashing use deviceId
     * only.
     */
    public static final class PairedBluetoothPrinterRemoved extends BluetoothEvent {
        /**
         * The internal ID of the removed printer, read before its stored info is cleared.
         */
        private final String deviceId;


        public PairedBluetoothPrinterRemoved(String deviceId) {
            super();
            Intrinsics.checkNotNullParameter(deviceId, "deviceId");
            this.deviceId = deviceId;
        }

        public final String getDeviceId() {
            return this.deviceId;
        }

        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof BluetoothEvent.PairedBluetoothPrinterRemoved that)) return false;
            return Intrinsics.areEqual(this.deviceId, that.deviceId);
        }

        public int hashCode() {
            return this.deviceId.hashCode();
        }

        public String toString() {
            return "PairedBluetoothPrinterRemoved(deviceId=" + this.deviceId + ")";
        }
    }
}
