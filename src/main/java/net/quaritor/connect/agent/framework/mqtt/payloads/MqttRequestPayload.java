/*
 * Immutable envelope for requests received and replies sent over MQTT, with its own
 * kotlinx.serialization serializer. From, to, transactionId and messageId are required;
 * operationId, resource and operationResult are optional and nullable. The serializer numbers the
 * fields 0 to 6 under the JSON names From, To, TransactionId, Id, OperationId, Resource and
 * OperationResult. That same numbering drives the bit masks, where field i is bit 1 << i, in
 * deserialize, the mask constructors and copyWithDefaults. Decoding runs deserialize and then the
 * seen-mask constructor, which enforces the required bits; encoding runs serialize and then
 * write$Self. Equality, hashing, copy and the componentN accessors cover all seven fields in the
 * same order.
 */
package net.quaritor.connect.agent.framework.mqtt.payloads;

import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementSerializer;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.ULongSerializer;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;

public final class MqttRequestPayload {

    public static final Companion Companion = new Companion(null);
    private final String from;
    private final String to;
    /**
     * An unsigned 64-bit value held in a signed long; the serializer and toString treat it as
     * unsigned, so -1 here is read and written as 18446744073709551615.
     */
    private final long transactionId;
    /**
     * Serialized under the JSON name Id, not MessageId.
     */
    private final String messageId;
    private final String operationId;
    /**
     * Kept as a parsed JSON tree so it nests in the output as JSON rather than as an escaped
     * string.
     */
    private final JsonElement resource;
    private final String operationResult;

    /**
     * Called by deserialize with null markers; the marker parameters only make this signature
     * distinct.
     */
    public MqttRequestPayload(int seenMask, String from, String to, long transactionId, String messageId, String operationId, JsonElement resource, String operationResult, SerializationConstructorMarker serializationConstructorMarker, DefaultConstructorMarker defaultConstructorMarker) {
        this(seenMask, from, to, transactionId, messageId, operationId, resource, operationResult, serializationConstructorMarker);
    }

    /**
     * Lets copy and other classes reach the private primary constructor; the marker argument is
     * not read.
     */
    public MqttRequestPayload(String from, String to, long transactionId, String messageId, String operationId, JsonElement resource, String operationResult, DefaultConstructorMarker defaultConstructorMarker) {
        this(from, to, transactionId, messageId, operationId, resource, operationResult);
    }

    /**
     * Example: input with From, To and Id but no TransactionId gives seenMask 1|2|8 = 11, and 11 &
     * 15 is not 15, so a missing-field exception is thrown that lists TransactionId.
     */
    private MqttRequestPayload(int seenMask, String from, String to, long transactionId, String messageId, String operationId, JsonElement resource, String operationResult, SerializationConstructorMarker serializationConstructorMarker) {
        // The first four fields are required
        if ((seenMask & 15) != 15) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 15, Serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.from = from;
        this.to = to;
        this.transactionId = transactionId;
        this.messageId = messageId;
        // An optional field missing from the input is null, and a JSON null that is present also
        // ends as null.
        if ((seenMask & 16) == 0) {
            this.operationId = null;
        } else {
            this.operationId = operationId;
        }
        if ((seenMask & 32) == 0) {
            this.resource = null;
        } else {
            this.resource = resource;
        }
        if ((seenMask & 64) == 0) {
            this.operationResult = null;
        } else {
            this.operationResult = operationResult;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns the same singleton as the static serializer method.
         */
        public final KSerializer serializer() {
            return Serializer.INSTANCE;
        }
    }

    public static KSerializer<MqttRequestPayload> serializer() {
        return Serializer.INSTANCE;
    }

    /**
     * Only from, to and messageId are null-checked; the three optional values may be null.
     */
    private MqttRequestPayload(String senderId, String recipient, long transactionNumber, String requestMessageId, String operationIdentifier, JsonElement resourcePayload, String operationOutcome) {
        Intrinsics.checkNotNullParameter(senderId, "from");
        Intrinsics.checkNotNullParameter(recipient, "to");
        Intrinsics.checkNotNullParameter(requestMessageId, "messageId");
        this.from = senderId;
        this.to = recipient;
        this.transactionId = transactionNumber;
        this.messageId = requestMessageId;
        this.operationId = operationIdentifier;
        this.resource = resourcePayload;
        this.operationResult = operationOutcome;
    }

    /**
     * Leaves operationId (bit 0x10), resource (bit 0x20) and operationResult (bit 0x40) empty when selected by the mask.
     */
    public MqttRequestPayload(String senderId, String recipient, long transactionNumber, String requestMessageId, String operationIdentifier, JsonElement resourcePayload, String operationOutcome, int mask, DefaultConstructorMarker marker) {
        // Example: mask 64, as the factory passes, keeps operationId and resource and forces
        // operationResult to null, while mask 0 keeps all three; bits below 0x10 have no effect
        // here.
        this(senderId, recipient, transactionNumber, requestMessageId, (mask & 0x10) != 0 ? null : operationIdentifier, (mask & 0x20) != 0 ? null : resourcePayload, (mask & 0x40) != 0 ? null : operationOutcome, null);
    }

    public static final class Serializer implements GeneratedSerializer {
        public static final Serializer INSTANCE = new Serializer();
        private static final SerialDescriptor descriptor;

        private Serializer() {
        }

        static {
            // The order of addElement calls fixes indices 0 to 6 for childSerializers, deserialize
            // and write$Self. The boolean marks an element optional, so only the last three may be
            // absent from input.
            PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("net.quaritor.connect.agent.framework.mqtt.payloads.MqttRequestPayload", INSTANCE, 7);
            pluginDescriptor.addElement("From", false);
            pluginDescriptor.addElement("To", false);
            pluginDescriptor.addElement("TransactionId", false);
            pluginDescriptor.addElement("Id", false);
            pluginDescriptor.addElement("OperationId", true);
            pluginDescriptor.addElement("Resource", true);
            pluginDescriptor.addElement("OperationResult", true);
            descriptor = pluginDescriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Bridge for the untyped interface method; a value of any other type fails the cast
            // with ClassCastException.
            serialize(encoder, (MqttRequestPayload) value);
        }

        @Override
        public final KSerializer[] childSerializers() {
            // One serializer per element index; the transaction id uses the unsigned-long
            // serializer, and the three optional elements are wrapped as nullable.
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            return new KSerializer[]{stringSerializer, stringSerializer, ULongSerializer.INSTANCE, stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(JsonElementSerializer.INSTANCE), BuiltinSerializersKt.getNullable(stringSerializer)};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final MqttRequestPayload deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = Serializer.descriptor;
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            String from = null;
            String to = null;
            long transactionIdValue = 0L;
            String messageId = null;
            String operationId = null;
            JsonElement resourcePayload = null;
            String operationResult = null;
            boolean continueReading = true;
            int seenMask = 0;
            while (continueReading) {
                // Reads fields in whatever order the input has them, until -1 signals the end of
                // the object.
                int elementIndex = composite.decodeElementIndex(descriptor);
                switch (elementIndex) {
                    case -1:
                        continueReading = false;
                        continue;
                    case 0:
                        from = composite.decodeStringElement(descriptor, 0);
                        // Each case sets the bit for its field index, 1 << index.
                        seenMask |= 1;
                        continue;
                    case 1:
                        to = composite.decodeStringElement(descriptor, 1);
                        seenMask |= 2;
                        continue;
                    case 2:
                        // Read through the unsigned-long element, so 18446744073709551615 in the
                        // input comes back as the long -1.
                        transactionIdValue = composite.decodeInlineElement(descriptor, 2).decodeLong();
                        seenMask |= 4;
                        continue;
                    case 3:
                        messageId = composite.decodeStringElement(descriptor, 3);
                        seenMask |= 8;
                        continue;
                    case 4:
                        // The current value is passed as the previous value the call takes; an
                        // explicit JSON null still sets the seen bit.
                        operationId = composite.decodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, operationId);
                        seenMask |= 16;
                        continue;
                    case 5:
                        resourcePayload = composite.decodeNullableSerializableElement(descriptor, 5, JsonElementSerializer.INSTANCE, resourcePayload);
                        seenMask |= 32;
                        continue;
                    case 6:
                        operationResult = composite.decodeNullableSerializableElement(descriptor, 6, StringSerializer.INSTANCE, operationResult);
                        seenMask |= 64;
                        continue;
                    default:
                        // Any index other than -1 or 0 to 6 throws.
                        throw new UnknownFieldException(elementIndex);
                }
            }
            // The structure is closed before construction, so a missing required field is reported
            // only after the whole object is consumed.
            composite.endStructure(descriptor);
            return new MqttRequestPayload(seenMask, from, to, transactionIdValue, messageId, operationId, resourcePayload, operationResult, null, null);
        }

        /**
         * Fields are written by write$Self between beginStructure and endStructure.
         */
        public final void serialize(Encoder encoder, MqttRequestPayload value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = Serializer.descriptor;
            CompositeEncoder composite = encoder.beginStructure(descriptor);
            MqttRequestPayload.write$Self(value, composite, descriptor);
            composite.endStructure(descriptor);
        }
    }

    /**
     * Copies the payload, taking each field selected by the mask from the original.
     */
    public static MqttRequestPayload copyWithDefaults(MqttRequestPayload self, String senderId, String recipient, long transactionNumber, String requestMessageId, String operationIdentifier, JsonElement resourcePayload, String operationOutcome, int mask, Object unused) {
        // Example: mask 126 (every bit except 1) takes from from senderId and all other fields
        // from self. Mask 0 uses only the arguments, which copy then null-checks.
        String sender = (mask & 1) != 0 ? self.from : senderId;
        return self.copy(sender, (mask & 2) != 0 ? self.to : recipient, (mask & 4) != 0 ? self.transactionId : transactionNumber, (mask & 8) != 0 ? self.messageId : requestMessageId, (mask & 16) != 0 ? self.operationId : operationIdentifier, (mask & 32) != 0 ? self.resource : resourcePayload, (mask & 64) != 0 ? self.operationResult : operationOutcome);
    }

    /**
     * These empty static methods do nothing when called.
     */
    public static void getFrom$annotations() {
    }

    public static void getMessageId$annotations() {
    }

    public static void getOperationId$annotations() {
    }

    public static void getOperationResult$annotations() {
    }

    public static void getResource$annotations() {
    }

    public static void getTo$annotations() {
    }

    public static void getTransactionId$annotations() {
    }

    public static final void write$Self(MqttRequestPayload self, CompositeEncoder output, SerialDescriptor serialDesc) {
        // Required elements 0 to 3 are always written, in descriptor order, with messageId under
        // the name Id.
        output.encodeStringElement(serialDesc, 0, self.from);
        output.encodeStringElement(serialDesc, 1, self.to);
        output.encodeInlineElement(serialDesc, 2).encodeLong(self.transactionId);
        output.encodeStringElement(serialDesc, 3, self.messageId);
        // Optional fields are written when set or when defaults are encoded
        if (output.shouldEncodeElementDefault(serialDesc, 4) || self.operationId != null) {
            // With Json.Default, which does not encode defaults, a null optional field is left out
            // of the output.
            output.encodeNullableSerializableElement(serialDesc, 4, StringSerializer.INSTANCE, self.operationId);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 5) || self.resource != null) {
            output.encodeNullableSerializableElement(serialDesc, 5, JsonElementSerializer.INSTANCE, self.resource);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 6) || self.operationResult != null) {
            output.encodeNullableSerializableElement(serialDesc, 6, StringSerializer.INSTANCE, self.operationResult);
        }
    }

    /**
     * Positional accessors in constructor order, from component1 for from through component7 for
     * operationResult.
     */
    public final String component1() {
        return this.from;
    }

    public final String component2() {
        return this.to;
    }

    public final long component3() {
        return this.transactionId;
    }

    public final String component4() {
        return this.messageId;
    }

    public final String component5() {
        return this.operationId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MqttRequestPayload)) {
            return false;
        }
        MqttRequestPayload payload = (MqttRequestPayload) other;
        // Compares all seven fields, with null equal only to null; the transaction id compares as
        // raw bits, so the signed or unsigned view does not matter.
        return Intrinsics.areEqual(this.from, payload.from) && Intrinsics.areEqual(this.to, payload.to) && this.transactionId == payload.transactionId && Intrinsics.areEqual(this.messageId, payload.messageId) && Intrinsics.areEqual(this.operationId, payload.operationId) && Intrinsics.areEqual(this.resource, payload.resource) && Intrinsics.areEqual(this.operationResult, payload.operationResult);
    }

    public final JsonElement component6() {
        return this.resource;
    }

    public final String component7() {
        return this.operationResult;
    }

    public final MqttRequestPayload copy(String from, String to, long transactionId, String messageId, String operationId, JsonElement resource, String operationResult) {
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(to, "to");
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        return new MqttRequestPayload(from, to, transactionId, messageId, operationId, resource, operationResult, null);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields as equals, in the same order, multiplying by 31 between
        // steps and counting a null optional field as 0. So equal payloads hash equally.
        int result = ((((this.from.hashCode() * 31 + this.to.hashCode()) * 31) + Long.hashCode(this.transactionId)) * 31 + this.messageId.hashCode()) * 31;
        String operationIdValue = this.operationId;
        int hashCode = operationIdValue == null ? 0 : operationIdValue.hashCode();
        int hashCode2 = (result + hashCode) * 31;
        JsonElement resourceValue = this.resource;
        int hashCode3 = resourceValue == null ? 0 : resourceValue.hashCode();
        int hashCode4 = (hashCode2 + hashCode3) * 31;
        String operationOutcomeValue = this.operationResult;
        return hashCode4 + (operationOutcomeValue != null ? operationOutcomeValue.hashCode() : 0);
    }

    public final String getFrom() {
        return this.from;
    }

    public final String getMessageId() {
        return this.messageId;
    }

    public final String getOperationId() {
        return this.operationId;
    }

    public final String getOperationResult() {
        return this.operationResult;
    }

    public final JsonElement getResource() {
        return this.resource;
    }

    public final String getTo() {
        return this.to;
    }

    @Override
    public String toString() {
        String from = this.from;
        String to = this.to;
        // Printed unsigned to match the wire form, so -1 prints as 18446744073709551615.
        String transactionIdText = Long.toUnsignedString(this.transactionId);
        String messageId = this.messageId;
        String operationIdValue = this.operationId;
        // Only whether a resource exists is printed, so its JSON content never appears in the
        // text.
        boolean hasResource = this.resource != null;
        String operationOutcomeValue = this.operationResult;
        return "MqttRequestPayload(from=" + from + ", to=" + to + ", transactionId=" + transactionIdText + ", messageId=" + messageId + ", operationId=" + operationIdValue + ", resource=" + (hasResource ? "(present)" : "null") + ", operationResult=" + operationOutcomeValue + ")";
    }

    public final long getTransactionId() {
        return this.transactionId;
    }
}
