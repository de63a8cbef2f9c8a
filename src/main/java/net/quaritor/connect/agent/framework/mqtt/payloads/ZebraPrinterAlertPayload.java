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
 * Wire form of a printer alert; all four fields, "Id", "Description", "Type" and "Timestamp", are
 * required strings.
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

    public static KSerializer<ZebraPrinterAlertPayload> serializer() {
        return Serializer.INSTANCE;
    }

    /**
     * Deserialization constructor; 15 means bits 1, 2, 4 and 8, so every field must have been
     * read, otherwise it reports the missing ones and throws.
     */
    public /* synthetic */ ZebraPrinterAlertPayload(int i10, String str, String str2, String str3, String str4, SerializationConstructorMarker w0_2Var) {
        if (15 != (i10 & 15)) {
            PluginExceptionsKt.throwMissingFieldException(i10, 15, Serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.alertId = str;
        this.description = str2;
        this.type = str3;
        this.timestamp = str4;
    }

    public ZebraPrinterAlertPayload(String id2, String description, String type, String timestamp) {
        Intrinsics.checkNotNullParameter(id2, "id");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(timestamp, "timestamp");
        this.alertId = id2;
        this.description = description;
        this.type = type;
        this.timestamp = timestamp;
    }

    /**
     * Each set bit in i10 keeps the current field; for example i10 = 8 copies with new id,
     * description and type but the same timestamp.
     */
    public static /* synthetic */ ZebraPrinterAlertPayload copy$default(ZebraPrinterAlertPayload zebraPrinterAlertPayload, String str, String str2, String str3, String str4, int i10, Object obj) {
        if ((i10 & 1) != 0) {
            str = zebraPrinterAlertPayload.alertId;
        }
        if ((i10 & 2) != 0) {
            str2 = zebraPrinterAlertPayload.description;
        }
        if ((i10 & 4) != 0) {
            str3 = zebraPrinterAlertPayload.type;
        }
        if ((i10 & 8) != 0) {
            str4 = zebraPrinterAlertPayload.timestamp;
        }
        return zebraPrinterAlertPayload.copy(str, str2, str3, str4);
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
     * Field indexes 0 to 3 must match the descriptor order. Every field is always written because
     * none is optional.
     */
    public static final void write$Self$MqttStatus_release(ZebraPrinterAlertPayload self, CompositeEncoder output, SerialDescriptor serialDesc) {
        CompositeEncoder compositeOutput = output;
        compositeOutput.encodeStringElement(serialDesc, 0, self.alertId);
        compositeOutput.encodeStringElement(serialDesc, 1, self.description);
        compositeOutput.encodeStringElement(serialDesc, 2, self.type);
        compositeOutput.encodeStringElement(serialDesc, 3, self.timestamp);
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

    public final ZebraPrinterAlertPayload copy(String id2, String description, String type, String timestamp) {
        Intrinsics.checkNotNullParameter(id2, "id");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(timestamp, "timestamp");
        return new ZebraPrinterAlertPayload(id2, description, type, timestamp);
    }

    @Override
    public boolean equals(Object o10) {
        if (this == o10) {
            return true;
        }
        if (!(o10 instanceof ZebraPrinterAlertPayload)) {
            return false;
        }
        ZebraPrinterAlertPayload zebraPrinterAlertPayload = (ZebraPrinterAlertPayload) o10;
        return Intrinsics.areEqual(this.alertId, zebraPrinterAlertPayload.alertId) && Intrinsics.areEqual(this.description, zebraPrinterAlertPayload.description) && Intrinsics.areEqual(this.type, zebraPrinterAlertPayload.type) && Intrinsics.areEqual(this.timestamp, zebraPrinterAlertPayload.timestamp);
    }

    @Override
    public int hashCode() {
        // The timestamp hash is added last without a further multiply by 31.
        int iF = ((this.alertId.hashCode() * 31 + this.description.hashCode()) * 31 + this.type.hashCode()) * 31;
        return this.timestamp.hashCode() + iF;
    }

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
        String str = this.alertId;
        String str2 = this.description;
        String str3 = this.type;
        String str4 = this.timestamp;
        StringBuilder sbV = new StringBuilder("ZebraPrinterAlertPayload(id=").append(str).append(", description=").append(str2).append(", type=");
        sbV.append(str3);
        sbV.append(", timestamp=");
        sbV.append(str4);
        sbV.append(")");
        return sbV.toString();
    }

    public static final class Serializer implements GeneratedSerializer {
        public static final Serializer INSTANCE = new Serializer();
        private static final SerialDescriptor descriptor;

        static {
            // Declaration order sets the field indexes the writer and decoder use; false marks
            // every field as required.
            PluginGeneratedSerialDescriptor p0_2Var = new PluginGeneratedSerialDescriptor("net.quaritor.connect.agent.framework.mqtt.payloads.ZebraPrinterAlertPayload", INSTANCE, 4);
            p0_2Var.addElement("Id", false);
            p0_2Var.addElement("Description", false);
            p0_2Var.addElement("Type", false);
            p0_2Var.addElement("Timestamp", false);
            descriptor = p0_2Var;
        }

        private Serializer() {
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (ZebraPrinterAlertPayload) value);
        }

        public final void serialize(Encoder encoder, ZebraPrinterAlertPayload value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = descriptor;
            CompositeEncoder compositeOutput = encoder.beginStructure(serialDesc);
            ZebraPrinterAlertPayload.write$Self$MqttStatus_release(value, compositeOutput, serialDesc);
            compositeOutput.endStructure(serialDesc);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public final KSerializer[] childSerializers() {
            StringSerializer a1_2Var = StringSerializer.INSTANCE;
            return new KSerializer[]{a1_2Var, a1_2Var, a1_2Var, a1_2Var};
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
            String strB = null;
            String strB2 = null;
            String strB3 = null;
            String str = null;
            int i10 = 0;
            boolean z5 = true;
            // Fields may arrive in any order; i10 records which ones were read so the constructor
            // can reject a payload that lacks one.
            while (z5) {
                int iU = serialInput.decodeElementIndex(serialDesc);
                if (iU == -1) {
                    z5 = false;
                } else if (iU == 0) {
                    strB = serialInput.decodeStringElement(serialDesc, 0);
                    i10 |= 1;
                } else if (iU == 1) {
                    strB2 = serialInput.decodeStringElement(serialDesc, 1);
                    i10 |= 2;
                } else if (iU == 2) {
                    strB3 = serialInput.decodeStringElement(serialDesc, 2);
                    i10 |= 4;
                } else {
                    if (iU != 3) {
                        // An index outside 0 to 3 is rejected rather than skipped.
                        throw new UnknownFieldException(iU);
                    }
                    str = serialInput.decodeStringElement(serialDesc, 3);
                    i10 |= 8;
                }
            }
            serialInput.endStructure(serialDesc);
            return new ZebraPrinterAlertPayload(i10, strB, strB2, strB3, str, (SerializationConstructorMarker) null);
        }
    }
}
