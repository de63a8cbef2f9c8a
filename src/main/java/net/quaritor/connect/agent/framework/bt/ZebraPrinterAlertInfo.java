package net.quaritor.connect.agent.framework.bt;

import com.zebra.sdk.printer.PrinterStatus;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.SerializationConstructorMarker;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;

/**
 * Snapshot of printer alert flags plus change markers.
 */
public final class ZebraPrinterAlertInfo {
    /**
     * Every flag has a paired Changed marker; the twelve fields keep this order, and element
     * indexes 0 to 11 follow it.
     */
    private final boolean isHeadCold;
    private final boolean isHeadColdChanged;
    private final boolean isHeadOpen;
    private final boolean isHeadOpenChanged;
    private final boolean isHeadTooHot;
    private final boolean isHeadTooHotChanged;
    private final boolean isPaperOut;
    private final boolean isPaperOutChanged;
    private final boolean isRibbonOut;
    private final boolean isRibbonOutChanged;
    private final boolean isPaused;
    private final boolean isPausedChanged;

    public static final Companion Companion = new Companion(null);

    /**
     * Plain constructor; every argument is stored as given.
     */
    public ZebraPrinterAlertInfo(boolean isHeadCold, boolean isHeadColdChanged, boolean isHeadOpen, boolean isHeadOpenChanged, boolean isHeadTooHot, boolean isHeadTooHotChanged, boolean isPaperOut, boolean isPaperOutChanged, boolean isRibbonOut, boolean isRibbonOutChanged, boolean isPaused, boolean isPausedChanged) {
        this.isHeadCold = isHeadCold;
        this.isHeadColdChanged = isHeadColdChanged;
        this.isHeadOpen = isHeadOpen;
        this.isHeadOpenChanged = isHeadOpenChanged;
        this.isHeadTooHot = isHeadTooHot;
        this.isHeadTooHotChanged = isHeadTooHotChanged;
        this.isPaperOut = isPaperOut;
        this.isPaperOutChanged = isPaperOutChanged;
        this.isRibbonOut = isRibbonOut;
        this.isRibbonOutChanged = isRibbonOutChanged;
        this.isPaused = isPaused;
        this.isPausedChanged = isPausedChanged;
    }

    // Used by the deserializer; a cleared bit in seenMask leaves that element false.
    public ZebraPrinterAlertInfo(int seenMask, boolean isHeadCold, boolean isHeadColdChanged, boolean isHeadOpen, boolean isHeadOpenChanged, boolean isHeadTooHot, boolean isHeadTooHotChanged, boolean isPaperOut, boolean isPaperOutChanged, boolean isRibbonOut, boolean isRibbonOutChanged, boolean isPaused, boolean isPausedChanged, SerializationConstructorMarker serializationConstructorMarker) {
        // Bit n of seenMask is element index n, for example 1 is isHeadCold, 4 is isHeadOpen and
        // 2048 is isPausedChanged. An element absent from the input ends up false.
        if ((seenMask & 1) == 0) {
            this.isHeadCold = false;
        } else {
            this.isHeadCold = isHeadCold;
        }
        if ((seenMask & 2) == 0) {
            this.isHeadColdChanged = false;
        } else {
            this.isHeadColdChanged = isHeadColdChanged;
        }
        if ((seenMask & 4) == 0) {
            this.isHeadOpen = false;
        } else {
            this.isHeadOpen = isHeadOpen;
        }
        if ((seenMask & 8) == 0) {
            this.isHeadOpenChanged = false;
        } else {
            this.isHeadOpenChanged = isHeadOpenChanged;
        }
        if ((seenMask & 16) == 0) {
            this.isHeadTooHot = false;
        } else {
            this.isHeadTooHot = isHeadTooHot;
        }
        if ((seenMask & 32) == 0) {
            this.isHeadTooHotChanged = false;
        } else {
            this.isHeadTooHotChanged = isHeadTooHotChanged;
        }
        if ((seenMask & 64) == 0) {
            this.isPaperOut = false;
        } else {
            this.isPaperOut = isPaperOut;
        }
        if ((seenMask & 128) == 0) {
            this.isPaperOutChanged = false;
        } else {
            this.isPaperOutChanged = isPaperOutChanged;
        }
        if ((seenMask & 256) == 0) {
            this.isRibbonOut = false;
        } else {
            this.isRibbonOut = isRibbonOut;
        }
        if ((seenMask & 512) == 0) {
            this.isRibbonOutChanged = false;
        } else {
            this.isRibbonOutChanged = isRibbonOutChanged;
        }
        if ((seenMask & 1024) == 0) {
            this.isPaused = false;
        } else {
            this.isPaused = isPaused;
        }
        if ((seenMask & 2048) == 0) {
            this.isPausedChanged = false;
        } else {
            this.isPausedChanged = isPausedChanged;
        }
    }

    // A set bit in defaultMask replaces that argument with false.
    public ZebraPrinterAlertInfo(boolean isHeadCold, boolean isHeadColdChanged, boolean isHeadOpen, boolean isHeadOpenChanged, boolean isHeadTooHot, boolean isHeadTooHotChanged, boolean isPaperOut, boolean isPaperOutChanged, boolean isRibbonOut, boolean isRibbonOutChanged, boolean isPaused, boolean isPausedChanged, int defaultMask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit values match the element indexes used by the serializer, for example defaultMask 3
        // clears both head-cold values.
        this((defaultMask & 1) != 0 ? false : isHeadCold, (defaultMask & 2) != 0 ? false : isHeadColdChanged,
                (defaultMask & 4) != 0 ? false : isHeadOpen, (defaultMask & 8) != 0 ? false : isHeadOpenChanged,
                (defaultMask & 16) != 0 ? false : isHeadTooHot, (defaultMask & 32) != 0 ? false : isHeadTooHotChanged,
                (defaultMask & 64) != 0 ? false : isPaperOut, (defaultMask & 128) != 0 ? false : isPaperOutChanged,
                (defaultMask & 256) != 0 ? false : isRibbonOut, (defaultMask & 512) != 0 ? false : isRibbonOutChanged,
                (defaultMask & 1024) != 0 ? false : isPaused, (defaultMask & 2048) != 0 ? false : isPausedChanged);
    }

    public ZebraPrinterAlertInfo() {
        // 4095 sets all twelve low bits, so every field is false.
        this(false, false, false, false, false, false, false, false, false, false, false, false, 4095, null);
    }

    public final boolean isHeadCold() {
        return this.isHeadCold;
    }

    public final boolean isHeadColdChanged() {
        return this.isHeadColdChanged;
    }

    public final boolean isHeadOpen() {
        return this.isHeadOpen;
    }

    public final boolean isHeadOpenChanged() {
        return this.isHeadOpenChanged;
    }

    public final boolean isHeadTooHot() {
        return this.isHeadTooHot;
    }

    public final boolean isHeadTooHotChanged() {
        return this.isHeadTooHotChanged;
    }

    public final boolean isPaperOut() {
        return this.isPaperOut;
    }

    public final boolean isPaperOutChanged() {
        return this.isPaperOutChanged;
    }

    public final boolean isRibbonOut() {
        return this.isRibbonOut;
    }

    public final boolean isRibbonOutChanged() {
        return this.isRibbonOutChanged;
    }

    public final boolean isPaused() {
        return this.isPaused;
    }

    public final boolean isPausedChanged() {
        return this.isPausedChanged;
    }

    /**
     * componentN returns the Nth field in declaration order and must follow the constructor order.
     */
    public final boolean component1() {
        return this.isHeadCold;
    }

    public final boolean component2() {
        return this.isHeadColdChanged;
    }

    public final boolean component3() {
        return this.isHeadOpen;
    }

    public final boolean component4() {
        return this.isHeadOpenChanged;
    }

    public final boolean component5() {
        return this.isHeadTooHot;
    }

    public final boolean component6() {
        return this.isHeadTooHotChanged;
    }

    public final boolean component7() {
        return this.isPaperOut;
    }

    public final boolean component8() {
        return this.isPaperOutChanged;
    }

    public final boolean component9() {
        return this.isRibbonOut;
    }

    public final boolean component10() {
        return this.isRibbonOutChanged;
    }

    public final boolean component11() {
        return this.isPaused;
    }

    public final boolean component12() {
        return this.isPausedChanged;
    }

    public static final class ZebraPrinterAlertInfoSerializer implements GeneratedSerializer {
        public static final ZebraPrinterAlertInfoSerializer INSTANCE;
        private static final SerialDescriptor descriptor;

        private ZebraPrinterAlertInfoSerializer() {
        }

        static {
            ZebraPrinterAlertInfoSerializer zebraPrinterAlertInfoSerializer = new ZebraPrinterAlertInfoSerializer();
            INSTANCE = zebraPrinterAlertInfoSerializer;
            // The name string and element count 12 define the serialized form. Renaming or
            // reordering elements changes what stored or sent data decodes to.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("net.quaritor.connect.agent.framework.bt.ZebraPrinterAlertInfo", zebraPrinterAlertInfoSerializer, 12);
            // The true flag marks every element optional, which lets input omit any of them.
            pluginGeneratedSerialDescriptor.addElement("isHeadCold", true);
            pluginGeneratedSerialDescriptor.addElement("isHeadColdChanged", true);
            pluginGeneratedSerialDescriptor.addElement("isHeadOpen", true);
            pluginGeneratedSerialDescriptor.addElement("isHeadOpenChanged", true);
            pluginGeneratedSerialDescriptor.addElement("isHeadTooHot", true);
            pluginGeneratedSerialDescriptor.addElement("isHeadTooHotChanged", true);
            pluginGeneratedSerialDescriptor.addElement("isPaperOut", true);
            pluginGeneratedSerialDescriptor.addElement("isPaperOutChanged", true);
            pluginGeneratedSerialDescriptor.addElement("isRibbonOut", true);
            pluginGeneratedSerialDescriptor.addElement("isRibbonOutChanged", true);
            pluginGeneratedSerialDescriptor.addElement("isPaused", true);
            pluginGeneratedSerialDescriptor.addElement("isPausedChanged", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            write(encoder, (ZebraPrinterAlertInfo) value);
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            BooleanSerializer booleanSerializer = BooleanSerializer.INSTANCE;
            // One boolean serializer per element, in element index order.
            return new KSerializer[]{booleanSerializer, booleanSerializer, booleanSerializer, booleanSerializer, booleanSerializer, booleanSerializer, booleanSerializer, booleanSerializer, booleanSerializer, booleanSerializer, booleanSerializer, booleanSerializer};
        }

        @Override
        public ZebraPrinterAlertInfo deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
            boolean decoding = true;
            boolean isHeadCold = false;
            boolean isHeadColdChanged = false;
            boolean isHeadOpen = false;
            boolean isHeadOpenChanged = false;
            boolean isHeadTooHot = false;
            boolean isHeadTooHotChanged = false;
            boolean isPaperOut = false;
            boolean isPaperOutChanged = false;
            boolean isRibbonOut = false;
            boolean isRibbonOutChanged = false;
            boolean isPaused = false;
            boolean isPausedChanged = false;
            int seenMask = 0;
            // Reads elements in whatever order the input gives them; a repeated element overwrites
            // the earlier value.
            while (decoding) {
                int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
                switch (decodeElementIndex) {
                    // -1 means the decoder has no more elements.
                    case -1:
                        decoding = false;
                        break;
                    case 0:
                        isHeadCold = beginStructure.decodeBooleanElement(serialDescriptor, 0);
                        seenMask |= 1;
                        break;
                    case 1:
                        isHeadColdChanged = beginStructure.decodeBooleanElement(serialDescriptor, 1);
                        seenMask |= 2;
                        break;
                    case 2:
                        isHeadOpen = beginStructure.decodeBooleanElement(serialDescriptor, 2);
                        seenMask |= 4;
                        break;
                    case 3:
                        isHeadOpenChanged = beginStructure.decodeBooleanElement(serialDescriptor, 3);
                        seenMask |= 8;
                        break;
                    case 4:
                        isHeadTooHot = beginStructure.decodeBooleanElement(serialDescriptor, 4);
                        seenMask |= 16;
                        break;
                    case 5:
                        isHeadTooHotChanged = beginStructure.decodeBooleanElement(serialDescriptor, 5);
                        seenMask |= 32;
                        break;
                    case 6:
                        isPaperOut = beginStructure.decodeBooleanElement(serialDescriptor, 6);
                        seenMask |= 64;
                        break;
                    case 7:
                        isPaperOutChanged = beginStructure.decodeBooleanElement(serialDescriptor, 7);
                        seenMask |= 128;
                        break;
                    case 8:
                        isRibbonOut = beginStructure.decodeBooleanElement(serialDescriptor, 8);
                        seenMask |= 256;
                        break;
                    case 9:
                        isRibbonOutChanged = beginStructure.decodeBooleanElement(serialDescriptor, 9);
                        seenMask |= 512;
                        break;
                    case 10:
                        isPaused = beginStructure.decodeBooleanElement(serialDescriptor, 10);
                        seenMask |= 1024;
                        break;
                    case 11:
                        isPausedChanged = beginStructure.decodeBooleanElement(serialDescriptor, 11);
                        seenMask |= 2048;
                        break;
                    // Indexes beyond 11 are rejected instead of being skipped.
                    default:
                        throw new UnknownFieldException(decodeElementIndex);
                }
            }
            beginStructure.endStructure(serialDescriptor);
            // The seenMask is passed through so elements that were never read become false.
            return new ZebraPrinterAlertInfo(seenMask, isHeadCold, isHeadColdChanged, isHeadOpen, isHeadOpenChanged, isHeadTooHot, isHeadTooHotChanged, isPaperOut, isPaperOutChanged, isRibbonOut, isRibbonOutChanged, isPaused, isPausedChanged, null);
        }

        /**
         * Always writes all twelve elements, including ones that are false.
         */
        public final void write(Encoder encoder, ZebraPrinterAlertInfo value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
            ZebraPrinterAlertInfo.write$Self(value, beginStructure, serialDescriptor);
            beginStructure.endStructure(serialDescriptor);
        }
    }

    /**
     * A set bit in mask keeps the existing field from the source object; a clear bit takes the
     * argument. For example, mask 4094 replaces only isHeadCold.
     */
    public static ZebraPrinterAlertInfo copy$default(ZebraPrinterAlertInfo zebraPrinterAlertInfo, boolean isHeadCold, boolean isHeadColdChanged, boolean isHeadOpen, boolean isHeadOpenChanged, boolean isHeadTooHot, boolean isHeadTooHotChanged, boolean isPaperOut, boolean isPaperOutChanged, boolean isRibbonOut, boolean isRibbonOutChanged, boolean isPaused, boolean isPausedChanged, int mask, Object obj) {
        boolean headCold;
        boolean headColdChanged;
        boolean headOpen;
        boolean headOpenChanged;
        boolean headTooHot;
        boolean headTooHotChanged;
        boolean paperOut;
        boolean paperOutChanged;
        boolean ribbonOut;
        boolean ribbonOutChanged;
        boolean paused;
        boolean pausedChanged;
        if ((mask & 1) != 0) {
            headCold = zebraPrinterAlertInfo.isHeadCold;
        } else {
            headCold = isHeadCold;
        }
        boolean copiedHeadCold = headCold;
        if ((mask & 2) != 0) {
            headColdChanged = zebraPrinterAlertInfo.isHeadColdChanged;
        } else {
            headColdChanged = isHeadColdChanged;
        }
        boolean copiedHeadColdChanged = headColdChanged;
        if ((mask & 4) != 0) {
            headOpen = zebraPrinterAlertInfo.isHeadOpen;
        } else {
            headOpen = isHeadOpen;
        }
        boolean copiedHeadOpen = headOpen;
        if ((mask & 8) != 0) {
            headOpenChanged = zebraPrinterAlertInfo.isHeadOpenChanged;
        } else {
            headOpenChanged = isHeadOpenChanged;
        }
        boolean copiedHeadOpenChanged = headOpenChanged;
        if ((mask & 16) != 0) {
            headTooHot = zebraPrinterAlertInfo.isHeadTooHot;
        } else {
            headTooHot = isHeadTooHot;
        }
        boolean copiedHeadTooHot = headTooHot;
        if ((mask & 32) != 0) {
            headTooHotChanged = zebraPrinterAlertInfo.isHeadTooHotChanged;
        } else {
            headTooHotChanged = isHeadTooHotChanged;
        }
        boolean copiedHeadTooHotChanged = headTooHotChanged;
        if ((mask & 64) != 0) {
            paperOut = zebraPrinterAlertInfo.isPaperOut;
        } else {
            paperOut = isPaperOut;
        }
        boolean copiedPaperOut = paperOut;
        if ((mask & 128) != 0) {
            paperOutChanged = zebraPrinterAlertInfo.isPaperOutChanged;
        } else {
            paperOutChanged = isPaperOutChanged;
        }
        boolean copiedPaperOutChanged = paperOutChanged;
        if ((mask & 256) != 0) {
            ribbonOut = zebraPrinterAlertInfo.isRibbonOut;
        } else {
            ribbonOut = isRibbonOut;
        }
        boolean copiedRibbonOut = ribbonOut;
        if ((mask & 512) != 0) {
            ribbonOutChanged = zebraPrinterAlertInfo.isRibbonOutChanged;
        } else {
            ribbonOutChanged = isRibbonOutChanged;
        }
        boolean copiedRibbonOutChanged = ribbonOutChanged;
        if ((mask & 1024) != 0) {
            paused = zebraPrinterAlertInfo.isPaused;
        } else {
            paused = isPaused;
        }
        boolean copiedPaused = paused;
        if ((mask & 2048) != 0) {
            pausedChanged = zebraPrinterAlertInfo.isPausedChanged;
        } else {
            pausedChanged = isPausedChanged;
        }
        // The last value is passed straight through, so pausedChanged needs no extra copy.
        return zebraPrinterAlertInfo.copy(copiedHeadCold, copiedHeadColdChanged, copiedHeadOpen, copiedHeadOpenChanged, copiedHeadTooHot, copiedHeadTooHotChanged, copiedPaperOut, copiedPaperOutChanged, copiedRibbonOut, copiedRibbonOutChanged, copiedPaused, pausedChanged);
    }

    public final ZebraPrinterAlertInfo copy(boolean isHeadCold, boolean isHeadColdChanged, boolean isHeadOpen, boolean isHeadOpenChanged, boolean isHeadTooHot, boolean isHeadTooHotChanged, boolean isPaperOut, boolean isPaperOutChanged, boolean isRibbonOut, boolean isRibbonOutChanged, boolean isPaused, boolean isPausedChanged) {
        return new ZebraPrinterAlertInfo(isHeadCold, isHeadColdChanged, isHeadOpen, isHeadOpenChanged, isHeadTooHot, isHeadTooHotChanged, isPaperOut, isPaperOutChanged, isRibbonOut, isRibbonOutChanged, isPaused, isPausedChanged);
    }

    @Override
    public String toString() {
        return "ZebraPrinterAlertInfo(isHeadCold=" + this.isHeadCold + ", isHeadColdChanged=" + this.isHeadColdChanged + ", isHeadOpen=" + this.isHeadOpen + ", isHeadOpenChanged=" + this.isHeadOpenChanged + ", isHeadTooHot=" + this.isHeadTooHot + ", isHeadTooHotChanged=" + this.isHeadTooHotChanged + ", isPaperOut=" + this.isPaperOut + ", isPaperOutChanged=" + this.isPaperOutChanged + ", isRibbonOut=" + this.isRibbonOut + ", isRibbonOutChanged=" + this.isRibbonOutChanged + ", isPaused=" + this.isPaused + ", isPausedChanged=" + this.isPausedChanged + ")";
    }

    @Override
    public int hashCode() {
        // Combines the fields in declaration order with multiplier 31, starting from isHeadCold,
        // and ends with isPausedChanged. This keeps it consistent with equals.
        return java.util.Arrays.hashCode(new boolean[]{this.isHeadCold, this.isHeadColdChanged, this.isHeadOpen, this.isHeadOpenChanged, this.isHeadTooHot, this.isHeadTooHotChanged, this.isPaperOut, this.isPaperOutChanged, this.isRibbonOut, this.isRibbonOutChanged, this.isPaused, this.isPausedChanged});
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ZebraPrinterAlertInfo)) {
            return false;
        }
        ZebraPrinterAlertInfo zebraPrinterAlertInfo = (ZebraPrinterAlertInfo) obj;
        // All twelve fields take part in equality, change markers included.
        if (this.isHeadCold != zebraPrinterAlertInfo.isHeadCold || this.isHeadColdChanged != zebraPrinterAlertInfo.isHeadColdChanged || this.isHeadOpen != zebraPrinterAlertInfo.isHeadOpen || this.isHeadOpenChanged != zebraPrinterAlertInfo.isHeadOpenChanged || this.isHeadTooHot != zebraPrinterAlertInfo.isHeadTooHot || this.isHeadTooHotChanged != zebraPrinterAlertInfo.isHeadTooHotChanged || this.isPaperOut != zebraPrinterAlertInfo.isPaperOut || this.isPaperOutChanged != zebraPrinterAlertInfo.isPaperOutChanged || this.isRibbonOut != zebraPrinterAlertInfo.isRibbonOut || this.isRibbonOutChanged != zebraPrinterAlertInfo.isRibbonOutChanged || this.isPaused != zebraPrinterAlertInfo.isPaused || this.isPausedChanged != zebraPrinterAlertInfo.isPausedChanged) {
            return false;
        }
        return true;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        public final KSerializer serializer() {
            return ZebraPrinterAlertInfoSerializer.INSTANCE;
        }

        public static ZebraPrinterAlertInfo fromPrinterStatus(PrinterStatus printerStatus) {
            Intrinsics.checkNotNullParameter(printerStatus, "printerStatus");
            // Mask 2730 has bits 2, 8, 32, 128, 512 and 2048 set, so every Changed marker is
            // forced to false. Only the six status flags are copied from printerStatus.
            return new ZebraPrinterAlertInfo(printerStatus.isHeadCold, false, printerStatus.isHeadOpen, false, printerStatus.isHeadTooHot, false, printerStatus.isPaperOut, false, printerStatus.isRibbonOut, false, printerStatus.isPaused, false, 2730, null);
        }
    }

    public static final void write$Self(ZebraPrinterAlertInfo self, CompositeEncoder output, SerialDescriptor serialDesc) {
        boolean headCold = self.isHeadCold;
        CompositeEncoder encoder = output;
        encoder.encodeBooleanElement(serialDesc, 0, headCold);
        encoder.encodeBooleanElement(serialDesc, 1, self.isHeadColdChanged);
        encoder.encodeBooleanElement(serialDesc, 2, self.isHeadOpen);
        encoder.encodeBooleanElement(serialDesc, 3, self.isHeadOpenChanged);
        encoder.encodeBooleanElement(serialDesc, 4, self.isHeadTooHot);
        encoder.encodeBooleanElement(serialDesc, 5, self.isHeadTooHotChanged);
        encoder.encodeBooleanElement(serialDesc, 6, self.isPaperOut);
        encoder.encodeBooleanElement(serialDesc, 7, self.isPaperOutChanged);
        encoder.encodeBooleanElement(serialDesc, 8, self.isRibbonOut);
        encoder.encodeBooleanElement(serialDesc, 9, self.isRibbonOutChanged);
        encoder.encodeBooleanElement(serialDesc, 10, self.isPaused);
        // Element indexes must match those in the descriptor and in deserialize.
        encoder.encodeBooleanElement(serialDesc, 11, self.isPausedChanged);
    }
}
