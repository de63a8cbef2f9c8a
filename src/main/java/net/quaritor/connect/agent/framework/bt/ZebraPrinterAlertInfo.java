/*
 * Holds an immutable snapshot of six printer alert conditions: head cold, head open, head too hot,
 * paper out, ribbon out and paused, each paired with a matching ...Changed flag.
 * Companion.fromPrinterStatus copies the six conditions from a PrinterStatus and leaves every
 * change flag false. copy and copy$default derive new snapshots from an existing one without
 * touching it. The nested serializer writes all twelve booleans by element index and reads them
 * back in any order, leaving any absent element false. equals, hashCode and toString cover all
 * twelve fields.
 */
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
     * The flags appear here as state then ...Changed for each condition. That order is used
     * everywhere else: element index 0 to 11 in the descriptor, bit 1 << index in both mask
     * constructors and copy$default, and component1 to component12.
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

    /**
     * Singleton companion that exposes the serializer and the PrinterStatus factory.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Stores the twelve flags exactly as given; any combination of booleans is accepted.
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
        // Bit i of seenMask stands for element i. For example, seenMask 5, binary 101, keeps only
        // isHeadCold and isHeadOpen from the arguments and sets the other ten fields false.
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
        // For example, a defaultMask of 3 forces isHeadCold and isHeadColdChanged to false and
        // passes the other ten arguments through. The marker argument is not read.
        this((defaultMask & 1) != 0 ? false : isHeadCold, (defaultMask & 2) != 0 ? false : isHeadColdChanged,
                (defaultMask & 4) != 0 ? false : isHeadOpen, (defaultMask & 8) != 0 ? false : isHeadOpenChanged,
                (defaultMask & 16) != 0 ? false : isHeadTooHot, (defaultMask & 32) != 0 ? false : isHeadTooHotChanged,
                (defaultMask & 64) != 0 ? false : isPaperOut, (defaultMask & 128) != 0 ? false : isPaperOutChanged,
                (defaultMask & 256) != 0 ? false : isRibbonOut, (defaultMask & 512) != 0 ? false : isRibbonOutChanged,
                (defaultMask & 1024) != 0 ? false : isPaused, (defaultMask & 2048) != 0 ? false : isPausedChanged);
    }

    public ZebraPrinterAlertInfo() {
        // 4095 is 2^12 - 1, all twelve bits set, so every argument is replaced with false and the
        // no-argument snapshot has all twelve fields false.
        this(false, false, false, false, false, false, false, false, false, false, false, false, 4095, null);
    }

    /**
     * Each getter returns the field stored at construction, which never changes afterwards.
     */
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
     * Positional accessors in field order, from component1 returning isHeadCold through
     * component12 returning isPausedChanged; they return the same values as the named getters.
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

    /**
     * kotlinx.serialization serializer for this class, used as a stateless singleton through
     * INSTANCE and Companion.serializer(). The descriptor built once in the static block fixes the
     * element names and indices that both directions rely on.
     */
    public static final class ZebraPrinterAlertInfoSerializer implements GeneratedSerializer {
        public static final ZebraPrinterAlertInfoSerializer INSTANCE;
        /**
         * Shared by every serialize and deserialize call; it is the only descriptor passed to the
         * encoder and decoder here.
         */
        private static final SerialDescriptor descriptor;

        private ZebraPrinterAlertInfoSerializer() {
        }

        static {
            ZebraPrinterAlertInfoSerializer serializer = new ZebraPrinterAlertInfoSerializer();
            INSTANCE = serializer;
            // The serial name is the fully qualified class name and the element count is 12, one
            // per field.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("net.quaritor.connect.agent.framework.bt.ZebraPrinterAlertInfo", serializer, 12);
            // The true argument marks each element optional, so input may leave any of them out
            // and deserialize falls back to false for it.
            serialDescriptor.addElement("isHeadCold", true);
            serialDescriptor.addElement("isHeadColdChanged", true);
            serialDescriptor.addElement("isHeadOpen", true);
            serialDescriptor.addElement("isHeadOpenChanged", true);
            serialDescriptor.addElement("isHeadTooHot", true);
            serialDescriptor.addElement("isHeadTooHotChanged", true);
            serialDescriptor.addElement("isPaperOut", true);
            serialDescriptor.addElement("isPaperOutChanged", true);
            serialDescriptor.addElement("isRibbonOut", true);
            serialDescriptor.addElement("isRibbonOutChanged", true);
            serialDescriptor.addElement("isPaused", true);
            serialDescriptor.addElement("isPausedChanged", true);
            descriptor = serialDescriptor;
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            // The class has no type parameters, so there are no serializers to supply for them.
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // The value is cast without a check, so anything other than a ZebraPrinterAlertInfo
            // throws ClassCastException before any output is written.
            write(encoder, (ZebraPrinterAlertInfo) value);
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            // One BooleanSerializer per element, in index order 0 to 11, matching the descriptor.
            BooleanSerializer booleanSerializer = BooleanSerializer.INSTANCE;
            return new KSerializer[]{booleanSerializer, booleanSerializer, booleanSerializer, booleanSerializer, booleanSerializer, booleanSerializer, booleanSerializer, booleanSerializer, booleanSerializer, booleanSerializer, booleanSerializer, booleanSerializer};
        }

        @Override
        public ZebraPrinterAlertInfo deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            // All element reads go through this composite decoder. endStructure below is reached
            // only after the loop ends normally.
            CompositeDecoder input = decoder.beginStructure(descriptor);
            // Flips to false only on the -1 index; an exception from the decoder leaves the method
            // instead.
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
            // Records which element indices actually arrived; it becomes the seenMask argument of
            // the deserialization constructor.
            int seenMask = 0;
            while (decoding) {
                // Returns the next element's index in whatever order the input holds them, or -1
                // once the structure is exhausted.
                int index = input.decodeElementIndex(descriptor);
                switch (index) {
                    case -1:
                        decoding = false;
                        break;
                    case 0:
                        // Each case decodes one boolean and sets bit 1 << index. If an index
                        // repeats, the later value overwrites the earlier one and the bit simply
                        // stays set.
                        isHeadCold = input.decodeBooleanElement(descriptor, 0);
                        seenMask |= 1;
                        break;
                    case 1:
                        isHeadColdChanged = input.decodeBooleanElement(descriptor, 1);
                        seenMask |= 2;
                        break;
                    case 2:
                        isHeadOpen = input.decodeBooleanElement(descriptor, 2);
                        seenMask |= 4;
                        break;
                    case 3:
                        isHeadOpenChanged = input.decodeBooleanElement(descriptor, 3);
                        seenMask |= 8;
                        break;
                    case 4:
                        isHeadTooHot = input.decodeBooleanElement(descriptor, 4);
                        seenMask |= 16;
                        break;
                    case 5:
                        isHeadTooHotChanged = input.decodeBooleanElement(descriptor, 5);
                        seenMask |= 32;
                        break;
                    case 6:
                        isPaperOut = input.decodeBooleanElement(descriptor, 6);
                        seenMask |= 64;
                        break;
                    case 7:
                        isPaperOutChanged = input.decodeBooleanElement(descriptor, 7);
                        seenMask |= 128;
                        break;
                    case 8:
                        isRibbonOut = input.decodeBooleanElement(descriptor, 8);
                        seenMask |= 256;
                        break;
                    case 9:
                        isRibbonOutChanged = input.decodeBooleanElement(descriptor, 9);
                        seenMask |= 512;
                        break;
                    case 10:
                        isPaused = input.decodeBooleanElement(descriptor, 10);
                        seenMask |= 1024;
                        break;
                    case 11:
                        isPausedChanged = input.decodeBooleanElement(descriptor, 11);
                        seenMask |= 2048;
                        break;
                    default:
                        // Any index outside 0 to 11 aborts decoding with UnknownFieldException
                        // carrying that index, and endStructure is then skipped.
                        throw new UnknownFieldException(index);
                }
            }
            // Closes the composite decoder after every element has been read; only then is the
            // snapshot built.
            input.endStructure(descriptor);
            // Elements never seen keep their local false and a clear mask bit, so they come out
            // false either way. For input holding only isPaused true, seenMask is 1024 and every
            // other field is false.
            return new ZebraPrinterAlertInfo(seenMask, isHeadCold, isHeadColdChanged, isHeadOpen, isHeadOpenChanged, isHeadTooHot, isHeadTooHotChanged, isPaperOut, isPaperOutChanged, isRibbonOut, isRibbonOutChanged, isPaused, isPausedChanged, null);
        }

        /**
         * Typed entry point used by serialize. It rejects null arguments, then opens the
         * structure, writes all elements through write$Self and closes it, in that order.
         */
        public final void write(Encoder encoder, ZebraPrinterAlertInfo value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // write$Self neither opens nor closes the structure, which is why the calls around it
            // are needed.
            ZebraPrinterAlertInfo.write$Self(value, output, descriptor);
            output.endStructure(descriptor);
        }
    }

    /**
     * Default-argument copy: a set bit in mask keeps the instance's own field for that position
     * instead of the argument. For example, mask 4094, every bit except bit 0, takes only
     * isHeadCold from the arguments and copies the other eleven from instance. The marker argument
     * is not read.
     */
    public static ZebraPrinterAlertInfo copy$default(ZebraPrinterAlertInfo instance, boolean isHeadCold, boolean isHeadColdChanged, boolean isHeadOpen, boolean isHeadOpenChanged, boolean isHeadTooHot, boolean isHeadTooHotChanged, boolean isPaperOut, boolean isPaperOutChanged, boolean isRibbonOut, boolean isRibbonOutChanged, boolean isPaused, boolean isPausedChanged, int mask, Object marker) {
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
            headCold = instance.isHeadCold;
        } else {
            headCold = isHeadCold;
        }
        if ((mask & 2) != 0) {
            headColdChanged = instance.isHeadColdChanged;
        } else {
            headColdChanged = isHeadColdChanged;
        }
        if ((mask & 4) != 0) {
            headOpen = instance.isHeadOpen;
        } else {
            headOpen = isHeadOpen;
        }
        if ((mask & 8) != 0) {
            headOpenChanged = instance.isHeadOpenChanged;
        } else {
            headOpenChanged = isHeadOpenChanged;
        }
        if ((mask & 16) != 0) {
            headTooHot = instance.isHeadTooHot;
        } else {
            headTooHot = isHeadTooHot;
        }
        if ((mask & 32) != 0) {
            headTooHotChanged = instance.isHeadTooHotChanged;
        } else {
            headTooHotChanged = isHeadTooHotChanged;
        }
        if ((mask & 64) != 0) {
            paperOut = instance.isPaperOut;
        } else {
            paperOut = isPaperOut;
        }
        if ((mask & 128) != 0) {
            paperOutChanged = instance.isPaperOutChanged;
        } else {
            paperOutChanged = isPaperOutChanged;
        }
        if ((mask & 256) != 0) {
            ribbonOut = instance.isRibbonOut;
        } else {
            ribbonOut = isRibbonOut;
        }
        if ((mask & 512) != 0) {
            ribbonOutChanged = instance.isRibbonOutChanged;
        } else {
            ribbonOutChanged = isRibbonOutChanged;
        }
        if ((mask & 1024) != 0) {
            paused = instance.isPaused;
        } else {
            paused = isPaused;
        }
        if ((mask & 2048) != 0) {
            pausedChanged = instance.isPausedChanged;
        } else {
            pausedChanged = isPausedChanged;
        }
        // The chosen values go through copy, so instance itself stays unchanged.
        return instance.copy(headCold, headColdChanged, headOpen, headOpenChanged, headTooHot, headTooHotChanged, paperOut, paperOutChanged, ribbonOut, ribbonOutChanged, paused, pausedChanged);
    }

    /**
     * Builds a new instance from exactly the twelve arguments; no field of this is read.
     */
    public final ZebraPrinterAlertInfo copy(boolean isHeadCold, boolean isHeadColdChanged, boolean isHeadOpen, boolean isHeadOpenChanged, boolean isHeadTooHot, boolean isHeadTooHotChanged, boolean isPaperOut, boolean isPaperOutChanged, boolean isRibbonOut, boolean isRibbonOutChanged, boolean isPaused, boolean isPausedChanged) {
        return new ZebraPrinterAlertInfo(isHeadCold, isHeadColdChanged, isHeadOpen, isHeadOpenChanged, isHeadTooHot, isHeadTooHotChanged, isPaperOut, isPaperOutChanged, isRibbonOut, isRibbonOutChanged, isPaused, isPausedChanged);
    }

    @Override
    public String toString() {
        // Lists every field as name=value in declaration order, for example starting
        // "ZebraPrinterAlertInfo(isHeadCold=false, isHeadColdChanged=false".
        return "ZebraPrinterAlertInfo(isHeadCold=" + this.isHeadCold + ", isHeadColdChanged=" + this.isHeadColdChanged + ", isHeadOpen=" + this.isHeadOpen + ", isHeadOpenChanged=" + this.isHeadOpenChanged + ", isHeadTooHot=" + this.isHeadTooHot + ", isHeadTooHotChanged=" + this.isHeadTooHotChanged + ", isPaperOut=" + this.isPaperOut + ", isPaperOutChanged=" + this.isPaperOutChanged + ", isRibbonOut=" + this.isRibbonOut + ", isRibbonOutChanged=" + this.isRibbonOutChanged + ", isPaused=" + this.isPaused + ", isPausedChanged=" + this.isPausedChanged + ")";
    }

    /**
     * Arrays.hashCode starts at 1 and folds in 1231 for each true and 1237 for each false, so the
     * result depends on both the values and their positions.
     */
    @Override
    public int hashCode() {
        // Combines the fields in declaration order with multiplier 31, starting from isHeadCold,
        // and ends with isPausedChanged. This keeps it consistent with equals.
        return java.util.Arrays.hashCode(new boolean[]{this.isHeadCold, this.isHeadColdChanged, this.isHeadOpen, this.isHeadOpenChanged, this.isHeadTooHot, this.isHeadTooHotChanged, this.isPaperOut, this.isPaperOutChanged, this.isRibbonOut, this.isRibbonOutChanged, this.isPaused, this.isPausedChanged});
    }

    @Override
    public boolean equals(Object other) {
        // The same reference returns true at once. The instanceof test also rejects null, so
        // equals(null) returns false.
        if (this == other) {
            return true;
        }
        if (!(other instanceof ZebraPrinterAlertInfo)) {
            return false;
        }
        ZebraPrinterAlertInfo that = (ZebraPrinterAlertInfo) other;
        // All twelve fields must match, change flags included. Two snapshots with the same
        // conditions but different ...Changed flags are not equal.
        if (this.isHeadCold != that.isHeadCold || this.isHeadColdChanged != that.isHeadColdChanged || this.isHeadOpen != that.isHeadOpen || this.isHeadOpenChanged != that.isHeadOpenChanged || this.isHeadTooHot != that.isHeadTooHot || this.isHeadTooHotChanged != that.isHeadTooHotChanged || this.isPaperOut != that.isPaperOut || this.isPaperOutChanged != that.isPaperOutChanged || this.isRibbonOut != that.isRibbonOut || this.isRibbonOutChanged != that.isRibbonOutChanged || this.isPaused != that.isPaused || this.isPausedChanged != that.isPausedChanged) {
            return false;
        }
        return true;
    }

    /**
     * The public constructor taking a marker only delegates to the private one.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        /**
         * Returns the same singleton serializer on every call.
         */
        public final KSerializer serializer() {
            return ZebraPrinterAlertInfoSerializer.INSTANCE;
        }

        /**
         * Copies the six condition flags straight from the PrinterStatus fields, and a null
         * printerStatus is rejected before any field is read. The ...Changed arguments are false,
         * and the mask 2730, binary 101010101010, sets bits 1, 3, 5, 7, 9 and 11, which forces
         * exactly those six ...Changed fields to false again.
         */
        public static ZebraPrinterAlertInfo fromPrinterStatus(PrinterStatus printerStatus) {
            Intrinsics.checkNotNullParameter(printerStatus, "printerStatus");
            return new ZebraPrinterAlertInfo(printerStatus.isHeadCold, false, printerStatus.isHeadOpen, false, printerStatus.isHeadTooHot, false, printerStatus.isPaperOut, false, printerStatus.isRibbonOut, false, printerStatus.isPaused, false, 2730, null);
        }
    }

    /**
     * Writes all twelve elements unconditionally, false values included, using the same indices 0
     * to 11 that deserialize switches on. The caller must already have opened output with
     * beginStructure and must close it afterwards, as write does.
     */
    public static final void write$Self(ZebraPrinterAlertInfo self, CompositeEncoder output, SerialDescriptor serialDesc) {
        output.encodeBooleanElement(serialDesc, 0, self.isHeadCold);
        output.encodeBooleanElement(serialDesc, 1, self.isHeadColdChanged);
        output.encodeBooleanElement(serialDesc, 2, self.isHeadOpen);
        output.encodeBooleanElement(serialDesc, 3, self.isHeadOpenChanged);
        output.encodeBooleanElement(serialDesc, 4, self.isHeadTooHot);
        output.encodeBooleanElement(serialDesc, 5, self.isHeadTooHotChanged);
        output.encodeBooleanElement(serialDesc, 6, self.isPaperOut);
        output.encodeBooleanElement(serialDesc, 7, self.isPaperOutChanged);
        output.encodeBooleanElement(serialDesc, 8, self.isRibbonOut);
        output.encodeBooleanElement(serialDesc, 9, self.isRibbonOutChanged);
        output.encodeBooleanElement(serialDesc, 10, self.isPaused);
        output.encodeBooleanElement(serialDesc, 11, self.isPausedChanged);
    }
}
