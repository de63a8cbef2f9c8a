package net.quaritor.connect.agent.framework.mqtt.payloads;

import mb.a1_2;
import mb.c0_2;
import mb.n0_2;
import mb.p0_2;
import mb.w0_2;
import mb.w_2;

import ob.o_2;

/**
 * Represents MQTT file payload with its content, name and content type.
 * The content length defaults to the length of the content.
 */
public final class MqttDataFilePayload {
    public static final Companion Companion = new Companion(null);
    private final String content;
    private final String contentName;
    private final String contentType;
    private final int contentLength;

    /**
     * Used by deserialization; bit 0 is content, bit 1 is contentName, bit 2 is contentType and
     * bit 3 is contentLength.
     */
    public MqttDataFilePayload(int seenFields, String content, String contentName, String contentType, int contentLength, w0_2 marker) {
        // The first three fields are required
        if (7 != (seenFields & 7)) {
            // This reports which of the required fields are missing; the throw below is never
            // reached.
            n0_2.e(seenFields, 7, $serializer.INSTANCE.e());
            throw null;
        }
        this.content = content;
        this.contentName = contentName;
        this.contentType = contentType;
        // When no length was decoded, it falls back to the content length, for example 5 for
        // "hello".
        if ((seenFields & 8) == 0) {
            this.contentLength = content.length();
            return;
        }
        this.contentLength = contentLength;
    }

    public MqttDataFilePayload(String content, String contentName, String contentType) {
        oa.j_2.f(content, "content");
        oa.j_2.f(contentName, "contentName");
        oa.j_2.f(contentType, "contentType");
        this.content = content;
        this.contentName = contentName;
        this.contentType = contentType;
        this.contentLength = content.length();
    }

    /**
     * Every set bit in the mask keeps the current value of that field; a copy always recomputes
     * contentLength from its content.
     */
    public static MqttDataFilePayload copy$default(MqttDataFilePayload payload, String content, String contentName, String contentType, int mask, Object marker) {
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

    public static final void write$Self(MqttDataFilePayload self, lb.b_2 output, kb.f_2 descriptor) {
        String content = self.content;
        o_2 encoder = (o_2) output;
        encoder.v(descriptor, 0, content);
        encoder.v(descriptor, 1, self.contentName);
        encoder.v(descriptor, 2, self.contentType);
        // The length is written only when defaults are encoded or it differs from the content length
        if (encoder.l(descriptor) || self.contentLength != self.content.length()) {
            int contentLength = self.contentLength;
            encoder.s(descriptor, 3);
            encoder.o(contentLength);
        }
    }

    public final String component1() {
        return content;
    }

    public final String component2() {
        return contentName;
    }

    public final String component3() {
        return contentType;
    }

    public final MqttDataFilePayload copy(String content, String contentName, String contentType) {
        oa.j_2.f(content, "content");
        oa.j_2.f(contentName, "contentName");
        oa.j_2.f(contentType, "contentType");
        return new MqttDataFilePayload(content, contentName, contentType);
    }

    /**
     * contentLength is left out of equals and hashCode, so payloads that differ only in length are
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MqttDataFilePayload)) {
            return false;
        }
        MqttDataFilePayload other = (MqttDataFilePayload) o;
        if (!oa.j_2.a(content, other.content)) {
            return false;
        }
        if (!oa.j_2.a(contentName, other.contentName)) {
            return false;
        }
        if (!oa.j_2.a(contentType, other.contentType)) {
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
        // Combines the three fields in the usual 31-multiplier order, matching equals.
        int partial = androidx.activity.b_2.f(content.hashCode() * 31, 31, contentName);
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
        String content = this.content;
        String contentName = this.contentName;
        String contentType = this.contentType;
        return androidx.activity.b_2.s(androidx.activity.b_2.v("MqttDataFilePayload(content=", content, ", contentName=", contentName,
                ", contentType="), contentType, ")");
    }

    @y9.c_2
    public static final class $serializer implements w_2 {
        public static final $serializer INSTANCE = new $serializer();
        private static final kb.f_2 descriptor;

        static {
            p0_2 serialDescriptor = new p0_2("net.quaritor.connect.agent.framework.mqtt.payloads.MqttDataFilePayload", INSTANCE, 4);
            serialDescriptor.k("content", false);
            serialDescriptor.k("contentName", false);
            serialDescriptor.k("contentType", false);
            // The true flag marks contentLength as optional, which matches bit 3 in the
            // constructor.
            serialDescriptor.k("contentLength", true);
            descriptor = serialDescriptor;
        }

        private $serializer() {
        }

        @Override
        public ib.a_2[] a() {
            return n0_2.b;
        }

        @Override
        public void b(lb.d_2 encoder, Object value) {
            serialize(encoder, (MqttDataFilePayload) value);
        }

        @Override
        public final ib.a_2[] d() {
            ib.a_2[] serializers = new ib.a_2[4];
            a1_2 stringSerializer = a1_2.a;
            serializers[0] = stringSerializer;
            serializers[1] = stringSerializer;
            serializers[2] = stringSerializer;
            // The fourth serializer handles the int length; the three before it handle the
            // strings.
            serializers[3] = c0_2.a;
            return serializers;
        }

        @Override
        public final kb.f_2 e() {
            return descriptor;
        }

        @Override
        public final MqttDataFilePayload c(lb.c_2 decoder) {
            oa.j_2.f(decoder, "decoder");
            kb.f_2 descriptor = $serializer.descriptor;
            lb.a_2 input = decoder.c(descriptor);
            int seenFields = 0;
            int contentLength = 0;
            String content = null;
            String contentName = null;
            String contentType = null;
            int reading = 1;
            while (reading != 0) {
                // A return of -1 means the input is finished; any index above 3 is an unknown
                // field and is thrown as an error.
                int index = input.u(descriptor);
                if (index != -1) {
                    if (index != 0) {
                        if (index != 1) {
                            if (index != 2) {
                                if (index != 3) {
                                    throw new ib.e_2(index);
                                }
                                contentLength = input.w(descriptor, 3);
                                seenFields |= 8;
                                continue;
                            }
                            contentType = input.B(descriptor, 2);
                            seenFields |= 4;
                            continue;
                        }
                        contentName = input.B(descriptor, 1);
                        seenFields |= 2;
                        continue;
                    }
                    content = input.B(descriptor, 0);
                    seenFields |= 1;
                    continue;
                }
                reading = 0;
            }
            // The structure is closed before the payload is built, so a missing required field
            // fails only after all the input has been read.
            input.a(descriptor);
            return new MqttDataFilePayload(seenFields, content, contentName, contentType, contentLength, null);
        }

        public final void serialize(lb.d_2 encoder, MqttDataFilePayload value) {
            oa.j_2.f(encoder, "encoder");
            oa.j_2.f(value, "value");
            kb.f_2 descriptor = $serializer.descriptor;
            lb.b_2 output = encoder.c(descriptor);
            MqttDataFilePayload.write$Self(value, output, descriptor);
            output.a(descriptor);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(oa.f_2 marker) {
            this();
        }

        public final ib.a_2 serializer() {
            return $serializer.INSTANCE;
        }
    }
}
