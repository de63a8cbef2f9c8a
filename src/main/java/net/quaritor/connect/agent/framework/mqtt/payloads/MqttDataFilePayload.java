/*
 * Models a file sent in an MQTT payload as content text, a name and a content type, plus a length.
 * kotlinx.serialization reads and writes the length, but the public constructor and copy always
 * derive it from content.length(). The nested $serializer decodes fields in any order into a
 * bitmask of seen fields and passes it to the mask-checking constructor. That constructor rejects
 * input that lacks any of the first three fields and fills in a missing length. Encoding goes
 * through write$Self, which leaves out a length equal to its default.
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
 * Represents MQTT file payload with its content, name and content type.
 * The content length defaults to the length of the content.
 */
public final class MqttDataFilePayload {
    /**
     * Exposes the generated serializer through serializer().
     */
    public static final Companion Companion = new Companion(null);
    private final String content;
    private final String contentName;
    private final String contentType;
    /**
     * By default this is the number of UTF-16 chars in content. Only the serializer constructor
     * can set another value, from an explicit contentLength field.
     */
    private final int contentLength;

    /**
     * Bits 1, 2, 4 and 8 of seenFields record content, contentName, contentType and contentLength.
     * The marker parameter only keeps this overload apart from the public one.
     */
    public MqttDataFilePayload(int seenFields, String content, String contentName, String contentType, int contentLength, SerializationConstructorMarker serializationConstructorMarker) {
        // The first three fields are required
        if (7 != (seenFields & 7)) {
            // For example, seenFields 5 (content and type only) fails because 5 & 7 is 5, not 7.
            // The library helper then throws MissingFieldException.
            PluginExceptionsKt.throwMissingFieldException(seenFields, 7, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.content = content;
        this.contentName = contentName;
        this.contentType = contentType;
        // With seenFields 7 the length comes from content, so "abc" gives 3 and the decoded 0 is
        // discarded. With 15 the decoded value is kept, even if it differs from the content's
        // length.
        if ((seenFields & 8) == 0) {
            this.contentLength = content.length();
            return;
        }
        this.contentLength = contentLength;
    }

    /**
     * The length always follows content here; for example, "" gives 0.
     */
    public MqttDataFilePayload(String content, String contentName, String contentType) {
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(contentName, "contentName");
        Intrinsics.checkNotNullParameter(contentType, "contentType");
        this.content = content;
        this.contentName = contentName;
        this.contentType = contentType;
        this.contentLength = content.length();
    }

    /**
     * Bridge for copy's default arguments: a set bit 1, 2 or 4 keeps this payload's content, name
     * or type. For example, mask 6 replaces only content. The result's length is recomputed from
     * the chosen content.
     */
    public static MqttDataFilePayload copy$default(MqttDataFilePayload payload, String content, String contentName, String contentType, int mask, Object unused) {
        return payload.copy((mask & 1) != 0 ? payload.content : content, (mask & 2) != 0 ? payload.contentName : contentName, (mask & 4) != 0 ? payload.contentType : contentType);
    }

    public static void getContent$annotations() {
    }

    public static void getContentLength$annotations() {
    }

    public static void getContentName$annotations() {
    }

    public static void getContentType$annotations() {
    }

    /**
     * Writes elements 0 to 2 on every call, in descriptor order.
     */
    public static final void write$Self(MqttDataFilePayload self, CompositeEncoder output, SerialDescriptor descriptor) {
        output.encodeStringElement(descriptor, 0, self.content);
        output.encodeStringElement(descriptor, 1, self.contentName);
        output.encodeStringElement(descriptor, 2, self.contentType);
        // The length is written only when defaults are encoded or it differs from the content length
        if (output.shouldEncodeElementDefault(descriptor, 3) || self.contentLength != self.content.length()) {
            output.encodeIntElement(descriptor, 3, self.contentLength);
        }
    }

    /**
     * component1 to component3 return content, name and type for destructuring; the length has no
     * component function.
     */
    public final String component1() {
        return content;
    }

    public final String component2() {
        return contentName;
    }

    public final String component3() {
        return contentType;
    }

    /**
     * Builds through the public constructor, so a copy never keeps a decoded length that differs
     * from its content.
     */
    public final MqttDataFilePayload copy(String content, String contentName, String contentType) {
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(contentName, "contentName");
        Intrinsics.checkNotNullParameter(contentType, "contentType");
        return new MqttDataFilePayload(content, contentName, contentType);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MqttDataFilePayload)) {
            return false;
        }
        MqttDataFilePayload other = (MqttDataFilePayload) o;
        if (!Intrinsics.areEqual(content, other.content)) {
            return false;
        }
        if (!Intrinsics.areEqual(contentName, other.contentName)) {
            return false;
        }
        if (!Intrinsics.areEqual(contentType, other.contentType)) {
            return false;
        }
        return true;
    }

    public final String getContent() {
        return content;
    }

    public final int getContentLength() {
        return contentLength;
    }

    @Override
    public int hashCode() {
        // Uses the 31-multiplier scheme over the same three fields that equals compares. With
        // hashes a, b and c it gives (a*31 + b)*31 + c.
        int partial = (content.hashCode() * 31 + contentName.hashCode()) * 31;
        return contentType.hashCode() + partial;
    }

    public final String getContentName() {
        return contentName;
    }

    public final String getContentType() {
        return contentType;
    }

    @Override
    public String toString() {
        // Leaves out contentLength and prints the whole content.
        String content = this.content;
        String contentName = this.contentName;
        String contentType = this.contentType;
        return new StringBuilder("MqttDataFilePayload(content=").append(content).append(", contentName=").append(contentName)
                .append(", contentType=").append(contentType).append(")").toString();
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // Declares four elements in constructor order. Only contentLength is optional, which
            // is what lets decoding succeed without it.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("net.quaritor.connect.agent.framework.mqtt.payloads.MqttDataFilePayload", INSTANCE, 4);
            serialDescriptor.addElement("content", false);
            serialDescriptor.addElement("contentName", false);
            serialDescriptor.addElement("contentType", false);
            serialDescriptor.addElement("contentLength", true);
            descriptor = serialDescriptor;
        }

        private $serializer() {
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (MqttDataFilePayload) value);
        }

        @Override
        public final KSerializer[] childSerializers() {
            // Element serializers by descriptor index, matching the encode and decode calls:
            // strings for 0 to 2 and an int for 3.
            KSerializer[] serializers = new KSerializer[4];
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            serializers[0] = stringSerializer;
            serializers[1] = stringSerializer;
            serializers[2] = stringSerializer;
            serializers[3] = IntSerializer.INSTANCE;
            return serializers;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final MqttDataFilePayload deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            int seenFields = 0;
            int contentLength = 0;
            String content = null;
            String contentName = null;
            String contentType = null;
            // Loops until decodeElementIndex returns -1 (CompositeDecoder.DECODE_DONE). An index
            // above 3 throws UnknownFieldException, and a repeated index overwrites the earlier
            // value. Missing strings stay null and are caught by the constructor's mask check.
            int reading = 1;
            while (reading != 0) {
                int index = input.decodeElementIndex(descriptor);
                if (index != -1) {
                    if (index != 0) {
                        if (index != 1) {
                            if (index != 2) {
                                if (index != 3) {
                                    throw new UnknownFieldException(index);
                                }
                                contentLength = input.decodeIntElement(descriptor, 3);
                                seenFields |= 8;
                                continue;
                            }
                            contentType = input.decodeStringElement(descriptor, 2);
                            seenFields |= 4;
                            continue;
                        }
                        contentName = input.decodeStringElement(descriptor, 1);
                        seenFields |= 2;
                        continue;
                    }
                    content = input.decodeStringElement(descriptor, 0);
                    seenFields |= 1;
                    continue;
                }
                reading = 0;
            }
            input.endStructure(descriptor);
            return new MqttDataFilePayload(seenFields, content, contentName, contentType, contentLength, null);
        }

        /**
         * Wraps the fields between beginStructure and endStructure; write$Self does the work for
         * each element.
         */
        public final void serialize(Encoder encoder, MqttDataFilePayload value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            MqttDataFilePayload.write$Self(value, output, descriptor);
            output.endStructure(descriptor);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns the single $serializer instance, the entry point for encoding and decoding this
         * class.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
