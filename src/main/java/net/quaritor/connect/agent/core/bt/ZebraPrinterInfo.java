/*
 * Immutable record of a Bluetooth printer's identity, firmware and last connection, with value
 * equality, hashing, a string form and copy helpers in the Kotlin data-class style. The primary
 * constructor null-checks every string except friendlyName, which may be null and is handled as
 * such in hashCode and equals. The masked constructor and copy$default let callers leave arguments
 * out: a set mask bit picks a default or the current value instead of the one passed.
 */
package net.quaritor.connect.agent.core.bt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ZebraPrinterInfo {

    private final String macAddress;
    private final String internalId;
    private final String modelName;
    private final String friendlyName;
    private final String serialNumber;
    private final String firmwareVersion;
    /**
     * Compared exactly in equals, so two records that differ only in this time are unequal.
     */
    private final long lastConnectionTimeMillis;
    private final boolean printerInfoWasChanged;

    /**
     * Indicates whether presence was already published for this printer.
     */
    private final boolean presencePublished;

    public ZebraPrinterInfo(
            String macAddress,
            String internalId,
            String modelName,
            String friendlyName,
            String serialNumber,
            String firmwareVersion,
            long lastConnectionTimeMillis,
            boolean printerInfoWasChanged,
            boolean presencePublished
    ) {
        // Each check fails at once and names the parameter; friendlyName is not checked, so null
        // is a valid value for it.
        Intrinsics.checkNotNullParameter(macAddress, "macAddress");
        Intrinsics.checkNotNullParameter(internalId, "internalId");
        Intrinsics.checkNotNullParameter(modelName, "modelName");
        Intrinsics.checkNotNullParameter(serialNumber, "serialNumber");
        Intrinsics.checkNotNullParameter(firmwareVersion, "firmwareVersion");
        this.macAddress = macAddress;
        this.internalId = internalId;
        this.modelName = modelName;
        this.friendlyName = friendlyName;
        this.serialNumber = serialNumber;
        this.firmwareVersion = firmwareVersion;
        this.lastConnectionTimeMillis = lastConnectionTimeMillis;
        this.printerInfoWasChanged = printerInfoWasChanged;
        this.presencePublished = presencePublished;
    }

    public ZebraPrinterInfo(
            String macAddress,
            String internalId,
            String modelName,
            String friendlyName,
            String serialNumber,
            String firmwareVersion,
            long lastConnectionTimeMillis,
            boolean printerInfoWasChanged,
            boolean presencePublished,
            int mask,
            DefaultConstructorMarker marker
    ) {
        // Only bit 0x100 is read. When it is set, presencePublished becomes false whatever was
        // passed: mask 0x100 with true gives false. Every other field is always taken as passed.
        this(
                macAddress,
                internalId,
                modelName,
                friendlyName,
                serialNumber,
                firmwareVersion,
                lastConnectionTimeMillis,
                printerInfoWasChanged,
                (mask & 0x100) != 0 ? false : presencePublished
        );
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getInternalId() {
        return internalId;
    }

    public String getModelName() {
        return modelName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public long getLastConnectionTimeMillis() {
        return lastConnectionTimeMillis;
    }

    public boolean isPrinterInfoWasChanged() {
        return printerInfoWasChanged;
    }

    public boolean isPresencePublished() {
        return presencePublished;
    }

    /**
     * The componentN methods return the fields in declaration order for destructuring, ending with
     * presencePublished as component9.
     */
    public final String component1() {
        return macAddress;
    }

    public final String component2() {
        return internalId;
    }

    public final String component3() {
        return modelName;
    }

    public final String component4() {
        return friendlyName;
    }

    public final String component5() {
        return serialNumber;
    }

    public final String component6() {
        return firmwareVersion;
    }

    public final long component7() {
        return lastConnectionTimeMillis;
    }

    public final boolean component8() {
        return printerInfoWasChanged;
    }

    public final boolean component9() {
        return presencePublished;
    }

    @Override
    public String toString() {
        return "ZebraPrinterInfo(" +
                "macAddress=" + macAddress +
                ", internalId=" + internalId +
                ", modelName=" + modelName +
                ", friendlyName=" + friendlyName +
                ", serialNumber=" + serialNumber +
                ", firmwareVersion=" + firmwareVersion +
                ", lastConnectionTimeMillis=" + lastConnectionTimeMillis +
                ", printerInfoWasChanged=" + printerInfoWasChanged +
                ", presencePublished=" + presencePublished +
                ")";
    }

    @Override
    public int hashCode() {
        // Folds all nine fields in declaration order with multiplier 31. A null friendlyName adds
        // 0, which keeps the hash consistent with equals.
        int result = macAddress.hashCode();
        result = 31 * result + internalId.hashCode();
        result = 31 * result + modelName.hashCode();
        result = 31 * result + (friendlyName != null ? friendlyName.hashCode() : 0);
        result = 31 * result + serialNumber.hashCode();
        result = 31 * result + firmwareVersion.hashCode();
        result = 31 * result + Long.hashCode(lastConnectionTimeMillis);
        result = 31 * result + Boolean.hashCode(printerInfoWasChanged);
        result = 31 * result + Boolean.hashCode(presencePublished);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ZebraPrinterInfo)) {
            return false;
        }
        ZebraPrinterInfo that = (ZebraPrinterInfo) other;

        // areEqual treats two null friendlyName values as equal, so records that match elsewhere
        // and both lack a friendly name compare equal.
        if (!Intrinsics.areEqual(this.macAddress, that.macAddress)) return false;
        if (!Intrinsics.areEqual(this.internalId, that.internalId)) return false;
        if (!Intrinsics.areEqual(this.modelName, that.modelName)) return false;
        if (!Intrinsics.areEqual(this.friendlyName, that.friendlyName)) return false;
        if (!Intrinsics.areEqual(this.serialNumber, that.serialNumber)) return false;
        if (!Intrinsics.areEqual(this.firmwareVersion, that.firmwareVersion)) return false;
        if (this.lastConnectionTimeMillis != that.lastConnectionTimeMillis) return false;
        if (this.printerInfoWasChanged != that.printerInfoWasChanged) return false;
        if (this.presencePublished != that.presencePublished) return false;

        return true;
    }

    /**
     * Goes through the primary constructor, so the copy is null-checked just like a new record.
     */
    public ZebraPrinterInfo copy(
            String macAddress,
            String internalId,
            String modelName,
            String friendlyName,
            String serialNumber,
            String firmwareVersion,
            long lastConnectionTimeMillis,
            boolean printerInfoWasChanged,
            boolean presencePublished
    ) {
        return new ZebraPrinterInfo(
                macAddress,
                internalId,
                modelName,
                friendlyName,
                serialNumber,
                firmwareVersion,
                lastConnectionTimeMillis,
                printerInfoWasChanged,
                presencePublished
        );
    }

    public static ZebraPrinterInfo copy$default(
            ZebraPrinterInfo instance,
            String macAddress,
            String internalId,
            String modelName,
            String friendlyName,
            String serialNumber,
            String firmwareVersion,
            long lastConnectionTimeMillis,
            boolean printerInfoWasChanged,
            boolean presencePublished,
            int mask,
            Object marker
    ) {
        // Bits 1 to 0x100 map to the fields in declaration order, and a set bit keeps the
        // instance's current value. Mask 0x1FE keeps everything except macAddress, giving the same
        // printer under a new MAC. Unlike the masked constructor, bit 0x100 here keeps the current
        // presencePublished instead of forcing false.
        return instance.copy(
                (mask & 1) != 0 ? instance.macAddress : macAddress,
                (mask & 2) != 0 ? instance.internalId : internalId,
                (mask & 4) != 0 ? instance.modelName : modelName,
                (mask & 8) != 0 ? instance.friendlyName : friendlyName,
                (mask & 0x10) != 0 ? instance.serialNumber : serialNumber,
                (mask & 0x20) != 0 ? instance.firmwareVersion : firmwareVersion,
                (mask & 0x40) != 0 ? instance.lastConnectionTimeMillis : lastConnectionTimeMillis,
                (mask & 0x80) != 0 ? instance.printerInfoWasChanged : printerInfoWasChanged,
                (mask & 0x100) != 0 ? instance.presencePublished : presencePublished
        );
    }

}
