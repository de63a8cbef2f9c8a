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
 * Wire form of an MQTT status message: required "Id" and "From" strings plus an optional
 * "Resource" object that is left out when null.
 */
public final class MqttStatusPayloadSerializable {
    public static final Companion Companion = new Companion(null);
    private final String from;
    private final String messageId;
    private final Resource resource;

    /**
     * Resource block of a status message; "Id", "Type" and "Version" are required, "AgentId" and
     * "LinkedDeviceId" are optional and null when absent.
     */
    public static final class Resource {
        public static final Companion Companion = new Companion(null);
        private final String agentId;
        private final String linkedDeviceId;
        private final String resourceId;
        private final String type;
        private final String version;

        public static final class Companion {
            private Companion() {
            }

            public Companion(DefaultConstructorMarker defaultConstructorMarker) {
                this();
            }

            public final KSerializer serializer() {
                return Serializer.INSTANCE;
            }
        }

        /**
         * Deserialization constructor; bits 1, 2 and 4 of i10 mark the three required fields as
         * read, so any of them missing fails before a field is assigned.
         */
        public Resource(int i10, String str, String str2, String str3, String str4, String str5, SerializationConstructorMarker w0_2Var) {
            if (7 != (i10 & 7)) {
                // This call reports the missing fields and throws, so the "throw null" after it is
                // never reached.
                PluginExceptionsKt.throwMissingFieldException(i10, 7, Serializer.INSTANCE.getDescriptor());
                throw null;
            }
            this.resourceId = str;
            this.type = str2;
            this.version = str3;
            // Bits 8 and 16 mark the optional fields; an unread optional field becomes null even
            // if a value was passed in.
            if ((i10 & 8) == 0) {
                this.agentId = null;
            } else {
                this.agentId = str4;
            }
            if ((i10 & 16) == 0) {
                this.linkedDeviceId = null;
            } else {
                this.linkedDeviceId = str5;
            }
        }

        public Resource(String id2, String type, String version, String str, String str2) {
            Intrinsics.checkNotNullParameter(id2, "id");
            Intrinsics.checkNotNullParameter(type, "type");
            Intrinsics.checkNotNullParameter(version, "version");
            this.resourceId = id2;
            this.type = type;
            this.version = version;
            this.agentId = str;
            this.linkedDeviceId = str2;
        }

        public /* synthetic */ Resource(String str, String str2, String str3, String str4, String str5, int i10, DefaultConstructorMarker defaultConstructorMarker) {
            // Bits 8 and 16 in i10 mean "argument omitted", which turns agentId and linkedDeviceId
            // into null.
            this(str, str2, str3, (i10 & 8) != 0 ? null : str4, (i10 & 16) != 0 ? null : str5);
        }

        /**
         * Each set bit in i10 keeps the current field instead of the argument; for example i10 =
         * 24 copies with new id, type and version but the same agentId and linkedDeviceId.
         */
        public static /* synthetic */ Resource copy$default(Resource resource, String str, String str2, String str3, String str4, String str5, int i10, Object obj) {
            if ((i10 & 1) != 0) {
                str = resource.resourceId;
            }
            if ((i10 & 2) != 0) {
                str2 = resource.type;
            }
            String str6 = str2;
            if ((i10 & 4) != 0) {
                str3 = resource.version;
            }
            String str7 = str3;
            if ((i10 & 8) != 0) {
                str4 = resource.agentId;
            }
            String str8 = str4;
            if ((i10 & 16) != 0) {
                str5 = resource.linkedDeviceId;
            }
            return resource.copy(str, str6, str7, str8, str5);
        }

        // Holders for the serial name annotations of the properties.
        public static void readAgentId$annotations() {
        }

        public static void readResourceId$annotations() {
        }

        public static void readLinkedDeviceId$annotations() {
        }

        public static void readType$annotations() {
        }

        public static void readVersion$annotations() {
        }

        /**
         * Field indexes 0 to 4 must match the order of names in the Serializer descriptor.
         * Optional fields are skipped when null unless the output asks for defaults to be written.
         */
        public static final void write$Self$MqttStatus_release(Resource self, CompositeEncoder output, SerialDescriptor serialDesc) {
            CompositeEncoder compositeOutput = output;
            compositeOutput.encodeStringElement(serialDesc, 0, self.resourceId);
            compositeOutput.encodeStringElement(serialDesc, 1, self.type);
            compositeOutput.encodeStringElement(serialDesc, 2, self.version);
            if (compositeOutput.shouldEncodeElementDefault(serialDesc, 3) || self.agentId != null) {
                compositeOutput.encodeNullableSerializableElement(serialDesc, 3, StringSerializer.INSTANCE, self.agentId);
            }
            if (compositeOutput.shouldEncodeElementDefault(serialDesc, 4) || self.linkedDeviceId != null) {
                compositeOutput.encodeNullableSerializableElement(serialDesc, 4, StringSerializer.INSTANCE, self.linkedDeviceId);
            }
        }

        public final String getResourceId() {
            return this.resourceId;
        }

        public final String getType() {
            return this.type;
        }

        public final String getVersion() {
            return this.version;
        }

        public final String getAgentId() {
            return this.agentId;
        }

        public final String getLinkedDeviceId() {
            return this.linkedDeviceId;
        }

        @Override
        public boolean equals(Object o10) {
            if (this == o10) {
                return true;
            }
            if (!(o10 instanceof Resource)) {
                return false;
            }
            Resource resource = (Resource) o10;
            return Intrinsics.areEqual(this.resourceId, resource.resourceId) && Intrinsics.areEqual(this.type, resource.type) && Intrinsics.areEqual(this.version, resource.version) && Intrinsics.areEqual(this.agentId, resource.agentId) && Intrinsics.areEqual(this.linkedDeviceId, resource.linkedDeviceId);
        }

        @Override
        public int hashCode() {
            // Combines fields in declaration order with factor 31; null optional fields add 0,
            // matching equals.
            int iF = ((this.resourceId.hashCode() * 31 + this.type.hashCode()) * 31 + this.version.hashCode()) * 31;
            String str = this.agentId;
            int iHashCode = (iF + (str == null ? 0 : str.hashCode())) * 31;
            String str2 = this.linkedDeviceId;
            return iHashCode + (str2 != null ? str2.hashCode() : 0);
        }

        public final String readAgentId() {
            return this.agentId;
        }

        public final String readResourceId() {
            return this.resourceId;
        }

        public final String readLinkedDeviceId() {
            return this.linkedDeviceId;
        }

        public final String readType() {
            return this.type;
        }

        public final String readVersion() {
            return this.version;
        }

        public final Resource copy(String resourceId, String type, String version, String str, String str2) {
            Intrinsics.checkNotNullParameter(resourceId, "id");
            Intrinsics.checkNotNullParameter(type, "type");
            Intrinsics.checkNotNullParameter(version, "version");
            return new Resource(resourceId, type, version, str, str2);
        }

        @Override
        public String toString() {
            String str = this.resourceId;
            String str2 = this.type;
            String str3 = this.version;
            String str4 = this.agentId;
            String str5 = this.linkedDeviceId;
            // The label "id=" prints resourceId, the same name used on the wire.
            StringBuilder sbV = new StringBuilder("Resource(id=").append(str).append(", type=").append(str2).append(", version=");
            sbV.append(str3).append(", agentId=").append(str4).append(", linkedDeviceId=");
            return sbV.append(str5).append(")").toString();
        }

        public static final class Serializer implements GeneratedSerializer {
            public static final Serializer INSTANCE = new Serializer();
            private static final SerialDescriptor descriptor;

            static {
                // Declaration order sets the field indexes used by write$Self and by the decoder;
                // true marks a field as optional.
                PluginGeneratedSerialDescriptor p0_2Var = new PluginGeneratedSerialDescriptor("net.quaritor.connect.agent.framework.mqtt.payloads.MqttStatusPayloadSerializable.Resource", INSTANCE, 5);
                p0_2Var.addElement("Id", false);
                p0_2Var.addElement("Type", false);
                p0_2Var.addElement("Version", false);
                p0_2Var.addElement("AgentId", true);
                p0_2Var.addElement("LinkedDeviceId", true);
                descriptor = p0_2Var;
            }

            private Serializer() {
            }

            @Override
            public void serialize(Encoder encoder, Object value) {
                serialize(encoder, (Resource) value);
            }

            public final void serialize(Encoder encoder, Resource value) {
                Intrinsics.checkNotNullParameter(encoder, "encoder");
                Intrinsics.checkNotNullParameter(value, "value");
                SerialDescriptor serialDesc = descriptor;
                CompositeEncoder compositeOutput = encoder.beginStructure(serialDesc);
                Resource.write$Self$MqttStatus_release(value, compositeOutput, serialDesc);
                compositeOutput.endStructure(serialDesc);
            }

            @Override
            public KSerializer[] typeParametersSerializers() {
                return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
            }

            @Override
            public final KSerializer[] childSerializers() {
                // Element serializers in index order; the two trailing ones accept null for the
                // optional fields.
                StringSerializer a1_2VarInstance = StringSerializer.INSTANCE;
                return new KSerializer[]{a1_2VarInstance, a1_2VarInstance, a1_2VarInstance, BuiltinSerializersKt.getNullable(a1_2VarInstance), BuiltinSerializersKt.getNullable(a1_2VarInstance)};
            }

            @Override
            public final SerialDescriptor getDescriptor() {
                return descriptor;
            }

            @Override
            public final Resource deserialize(Decoder decoder) {
                Intrinsics.checkNotNullParameter(decoder, "decoder");
                SerialDescriptor serialDesc = descriptor;
                // Reads fields in any order until -1, recording each one in i10 so the constructor
                // can check required fields.
                CompositeDecoder serialInput = decoder.beginStructure(serialDesc);
                String strB = null;
                String strB2 = null;
                String strB3 = null;
                String str = null;
                String str2 = null;
                int i10 = 0;
                boolean z5 = true;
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
                    } else if (iU == 3) {
                        // The current value is passed as the previous one, so a repeated key is
                        // decoded with it in hand rather than from scratch.
                        str = (String) serialInput.decodeNullableSerializableElement(serialDesc, 3, StringSerializer.INSTANCE, str);
                        i10 |= 8;
                    } else {
                        if (iU != 4) {
                            // An index outside 0 to 4 is rejected here instead of being ignored.
                            throw new UnknownFieldException(iU);
                        }
                        str2 = (String) serialInput.decodeNullableSerializableElement(serialDesc, 4, StringSerializer.INSTANCE, str2);
                        i10 |= 16;
                    }
                }
                serialInput.endStructure(serialDesc);
                return new Resource(i10, strB, strB2, strB3, str, str2, (SerializationConstructorMarker) null);
            }
        }
    }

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
     * Bits 1 and 2 mark messageId and from as required; bit 4 is the optional resource, null when
     * not read.
     */
    public /* synthetic */ MqttStatusPayloadSerializable(int i10, String str, String str2, Resource resource, SerializationConstructorMarker w0_2Var) {
        if (3 != (i10 & 3)) {
            PluginExceptionsKt.throwMissingFieldException(i10, 3, Serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.messageId = str;
        this.from = str2;
        if ((i10 & 4) == 0) {
            this.resource = null;
        } else {
            this.resource = resource;
        }
    }

    public MqttStatusPayloadSerializable(String messageId, String from, Resource resource) {
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        Intrinsics.checkNotNullParameter(from, "from");
        this.messageId = messageId;
        this.from = from;
        this.resource = resource;
    }

    public /* synthetic */ MqttStatusPayloadSerializable(String str, String str2, Resource resource, int i10, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 4 set in i10 means the resource argument was omitted and is taken as null.
        this(str, str2, (i10 & 4) != 0 ? null : resource);
    }

    // Holders for the serial name annotations of the properties.
    public static void getFrom$annotations() {
    }

    public static void getMessageId$annotations() {
    }

    public static void getResource$annotations() {
    }

    /**
     * Index order 0, 1, 2 must match the descriptor. A null resource is left out unless the output
     * writes defaults.
     */
    public static final void write$Self$MqttStatus_release(MqttStatusPayloadSerializable self, CompositeEncoder output, SerialDescriptor serialDesc) {
        CompositeEncoder compositeOutput = output;
        compositeOutput.encodeStringElement(serialDesc, 0, self.messageId);
        compositeOutput.encodeStringElement(serialDesc, 1, self.from);
        if (compositeOutput.shouldEncodeElementDefault(serialDesc, 2) || self.resource != null) {
            compositeOutput.encodeNullableSerializableElement(serialDesc, 2, Resource.Serializer.INSTANCE, self.resource);
        }
    }

    public final String getFrom() {
        return this.from;
    }

    public final String getMessageId() {
        return this.messageId;
    }

    public final Resource getResource() {
        return this.resource;
    }

    public static final class Serializer implements GeneratedSerializer {
        public static final Serializer INSTANCE = new Serializer();
        private static final SerialDescriptor descriptor;

        static {
            // Field indexes follow this order; "Id" holds messageId, and only "Resource" may be
            // missing.
            PluginGeneratedSerialDescriptor p0_2Var = new PluginGeneratedSerialDescriptor("net.quaritor.connect.agent.framework.mqtt.payloads.MqttStatusPayloadSerializable", INSTANCE, 3);
            p0_2Var.addElement("Id", false);
            p0_2Var.addElement("From", false);
            p0_2Var.addElement("Resource", true);
            descriptor = p0_2Var;
        }

        private Serializer() {
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (MqttStatusPayloadSerializable) value);
        }

        public final void serialize(Encoder encoder, MqttStatusPayloadSerializable value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = descriptor;
            CompositeEncoder compositeOutput = encoder.beginStructure(serialDesc);
            MqttStatusPayloadSerializable.write$Self$MqttStatus_release(value, compositeOutput, serialDesc);
            compositeOutput.endStructure(serialDesc);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public final KSerializer[] childSerializers() {
            // The resource serializer is wrapped so a null or absent value can be handled.
            return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE, BuiltinSerializersKt.getNullable(Resource.Serializer.INSTANCE)};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final MqttStatusPayloadSerializable deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDesc = descriptor;
            CompositeDecoder serialInput = decoder.beginStructure(serialDesc);
            String strB = null;
            String strB2 = null;
            Resource resource = null;
            int i10 = 0;
            boolean z5 = true;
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
                } else {
                    if (iU != 2) {
                        throw new UnknownFieldException(iU);
                    }
                    // A repeated "Resource" key is decoded with the previous value passed in.
                    resource = (Resource) serialInput.decodeNullableSerializableElement(serialDesc, 2, Resource.Serializer.INSTANCE, resource);
                    i10 |= 4;
                }
            }
            serialInput.endStructure(serialDesc);
            return new MqttStatusPayloadSerializable(i10, strB, strB2, resource, (SerializationConstructorMarker) null);
        }
    }

    // Resource details are only sent while the status is online.
    public MqttStatusPayloadSerializable(MqttStatusPayload libStatus) {
        // The online flag decides both the message id text and whether a Resource is built.
        this(libStatus.isOnline() ? "Connected" : "Disconnected", libStatus.getIdentifier(), libStatus.isOnline() ? resourceFrom(libStatus) : null);
    }

    /**
     * Device type and agent version must be non-null here; a null value throws instead of building
     * a Resource with missing required fields.
     */
    private static final Resource resourceFrom(MqttStatusPayload libStatus) {
        String identifier = libStatus.getIdentifier();
        String deviceType = libStatus.getDeviceType();
        Intrinsics.checkNotNull(deviceType);
        String agentVersion = libStatus.getAgentVersion();
        Intrinsics.checkNotNull(agentVersion);
        return new Resource(identifier, deviceType, agentVersion, libStatus.getAgentIdentifier(), libStatus.getLinkedDeviceId());
    }
}
