/*
 * Holds a printer alert made of four required strings (Id, Description, Type, Timestamp) and
 * encodes and decodes it through kotlinx.serialization. A singleton Serializer fixes the wire
 * names at indexes 0 to 3. serialize wraps write$Self in beginStructure and endStructure, and
 * deserialize reads elements in any order into locals while setting one bit per element in
 * seenFields. The constructor requires all four bits, so a payload missing any field fails to
 * decode, and with no optional fields every element is always written.
 */
package net.quaritor.connect.agent.framework.mqtt.payloads;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;


/**
 * Immutable: all four fields are final and, through every constructor shown, end up non-null.
 */
public final class ZebraPrinterAlertPayload {
    public static final Companion Companion = new Companion(null);
    private final String alertId;
    private final String description;
    private final String timestamp;
    private final String type;

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final KSerializer serializer() {
            return Serializer.INSTANCE;
        }
    }

    /**
     * Static shortcut that returns the same singleton as the companion's serializer().
     */
    public static KSerializer<ZebraPrinterAlertPayload> serializer() {
        return Serializer.INSTANCE;
    }

    public /* synthetic */ ZebraPrinterAlertPayload(int seenFields, String alertId, String description, String type, String timestamp, SerializationConstructorMarker serializationConstructorMarker) {
        // Mask 15 covers bits 1, 2, 4 and 8; for example, seenFields = 7 (Timestamp absent) gives
        // 7 & 15 = 7, which is not 15, so decoding throws and names Timestamp as missing.
        if (15 != (seenFields & 15)) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 15, Serializer.INSTANCE.getDescriptor());
            // The helper throws MissingFieldException; throw null only ends the branch so the
            // final fields are not assigned here.
            throw null;
        }
        this.alertId = alertId;
        this.description = description;
        this.type = type;
        this.timestamp = timestamp;
    }

    /**
     * Fails fast if any of the four strings is null, so this class has no optional fields.
     */
    public ZebraPrinterAlertPayload(String alertId, String description, String type, String timestamp) {
        Intrinsics.checkNotNullParameter(alertId, "id");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(timestamp, "timestamp");
        this.alertId = alertId;
        this.description = description;
        this.type = type;
        this.timestamp = timestamp;
    }

    /**
     * Each set bit in mask keeps the current field; for example mask = 8 copies with new id,
     * description and type but the same timestamp.
     */
    public static /* synthetic */ ZebraPrinterAlertPayload copy$default(ZebraPrinterAlertPayload zebraPrinterAlertPayload, String alertId, String description, String type, String timestamp, int mask, Object unused) {
        if ((mask & 1) != 0) {
            alertId = zebraPrinterAlertPayload.alertId;
        }
        if ((mask & 2) != 0) {
            description = zebraPrinterAlertPayload.description;
        }
        if ((mask & 4) != 0) {
            type = zebraPrinterAlertPayload.type;
        }
        if ((mask & 8) != 0) {
            timestamp = zebraPrinterAlertPayload.timestamp;
        }
        // Goes through copy, so the merged values pass the same four non-null checks.
        return zebraPrinterAlertPayload.copy(alertId, description, type, timestamp);
    }

    // Holders for the serial name annotations of the properties.
    public static void readDescription$annotations() {
    }

    public static void readAlertId$annotations() {
    }

    public static void readTimestamp$annotations() {
    }

    public static void readType$annotations() {
    }

    /**
     * Writes all four strings unconditionally in descriptor order; there are no defaults to skip.
     */
    public static final void write$Self$MqttStatus_release(ZebraPrinterAlertPayload self, CompositeEncoder output, SerialDescriptor serialDesc) {
        output.encodeStringElement(serialDesc, 0, self.alertId);
        output.encodeStringElement(serialDesc, 1, self.description);
        output.encodeStringElement(serialDesc, 2, self.type);
        output.encodeStringElement(serialDesc, 3, self.timestamp);
    }

    public final String getAlertId() {
        return this.alertId;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getType() {
        return this.type;
    }

    public final String getTimestamp() {
        return this.timestamp;
    }

    public final ZebraPrinterAlertPayload copy(String alertId, String description, String type, String timestamp) {
        Intrinsics.checkNotNullParameter(alertId, "id");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(timestamp, "timestamp");
        return new ZebraPrinterAlertPayload(alertId, description, type, timestamp);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ZebraPrinterAlertPayload)) {
            return false;
        }
        ZebraPrinterAlertPayload zebraPrinterAlertPayload = (ZebraPrinterAlertPayload) other;
        // Compares all four fields in order with areEqual.
        return Intrinsics.areEqual(this.alertId, zebraPrinterAlertPayload.alertId) && Intrinsics.areEqual(this.description, zebraPrinterAlertPayload.description) && Intrinsics.areEqual(this.type, zebraPrinterAlertPayload.type) && Intrinsics.areEqual(this.timestamp, zebraPrinterAlertPayload.timestamp);
    }

    @Override
    public int hashCode() {
        // Combines id, description and type with multiplier 31, then adds timestamp's hash; it
        // uses the same fields as equals, so equal alerts hash equally.
        int result = ((this.alertId.hashCode() * 31 + this.description.hashCode()) * 31 + this.type.hashCode()) * 31;
        return this.timestamp.hashCode() + result;
    }

    /**
     * These read accessors return the same fields as the get accessors above.
     */
    public final String readAlertId() {
        return this.alertId;
    }

    public final String readDescription() {
        return this.description;
    }

    public final String readTimestamp() {
        return this.timestamp;
    }

    public final String readType() {
        return this.type;
    }

    @Override
    public String toString() {
        String alertId = this.alertId;
        String description = this.description;
        String type = this.type;
        String timestamp = this.timestamp;
        // Labels alertId as id, matching its wire name Id.
        StringBuilder builder = new StringBuilder("ZebraPrinterAlertPayload(id=").append(alertId).append(", description=").append(description).append(", type=");
        builder.append(type);
        builder.append(", timestamp=");
        builder.append(timestamp);
        builder.append(")");
        return builder.toString();
    }

    /**
     * Stateless singleton; the descriptor built in the static initializer is shared by serialize,
     * deserialize and both serializer() entry points.
     */
    public static final class Serializer implements GeneratedSerializer {
        public static final Serializer INSTANCE = new Serializer();
        private static final SerialDescriptor descriptor;

        static {
            // Element order fixes the indexes Id=0, Description=1, Type=2, Timestamp=3. Every
            // false flag means the element is required, which is why the decoding constructor
            // checks mask 15.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("net.quaritor.connect.agent.framework.mqtt.payloads.ZebraPrinterAlertPayload", INSTANCE, 4);
            serialDescriptor.addElement("Id", false);
            serialDescriptor.addElement("Description", false);
            serialDescriptor.addElement("Type", false);
            serialDescriptor.addElement("Timestamp", false);
            descriptor = serialDescriptor;
        }

        private Serializer() {
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Bridges the untyped interface method; a value of another type fails with
            // ClassCastException.
            serialize(encoder, (ZebraPrinterAlertPayload) value);
        }

        public final void serialize(Encoder encoder, ZebraPrinterAlertPayload value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = descriptor;
            CompositeEncoder compositeOutput = encoder.beginStructure(serialDesc);
            // The element writes must sit between beginStructure and endStructure so the format
            // can frame the object.
            ZebraPrinterAlertPayload.write$Self$MqttStatus_release(value, compositeOutput, serialDesc);
            compositeOutput.endStructure(serialDesc);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public final KSerializer[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // One plain, non-nullable string serializer per element, in descriptor order.
            return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer, stringSerializer};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final ZebraPrinterAlertPayload deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDesc = descriptor;
            CompositeDecoder serialInput = decoder.beginStructure(serialDesc);
            String alertId = null;
            String description = null;
            String type = null;
            String timestamp = null;
            int seenFields = 0;
            boolean reading = true;
            // Fields may arrive in any order; seenFields records which ones were read so the constructor
            // can reject a payload that lacks one.
            while (reading) {
                int index = serialInput.decodeElementIndex(serialDesc);
                // -1 means the decoder has no more elements for this object.
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    alertId = serialInput.decodeStringElement(serialDesc, 0);
                    seenFields |= 1;
                } else if (index == 1) {
                    description = serialInput.decodeStringElement(serialDesc, 1);
                    seenFields |= 2;
                } else if (index == 2) {
                    type = serialInput.decodeStringElement(serialDesc, 2);
                    seenFields |= 4;
                } else {
                    // An index outside 0 to 3 raises UnknownFieldException.
                    if (index != 3) {
                        throw new UnknownFieldException(index);
                    }
                    timestamp = serialInput.decodeStringElement(serialDesc, 3);
                    seenFields |= 8;
                }
            }
            serialInput.endStructure(serialDesc);
            // The null marker selects the checking constructor, which throws before assigning
            // anything if seenFields is not 15.
            return new ZebraPrinterAlertPayload(seenFields, alertId, description, type, timestamp, null);
        }
    }
}
