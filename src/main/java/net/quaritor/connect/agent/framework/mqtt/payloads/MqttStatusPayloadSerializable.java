/*
 * Converts an MqttStatusPayload into a status message with a required Id and From and an optional
 * Resource block, and encodes and decodes that message through kotlinx.serialization. Each of the
 * two classes has a singleton Serializer whose descriptor fixes the wire names and element
 * indexes. serialize calls the static write$Self method between beginStructure and endStructure.
 * deserialize collects elements into locals plus a seenFields bit set, then hands them to a
 * constructor that checks the bits. The outer Serializer delegates the Resource element to
 * Resource.Serializer, and element index i maps to bit 1 << i in every decode loop and constructor
 * check.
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
 * Fields are final and set only by the constructors; the public constructor requires messageId and
 * from to be non-null, while resource may be null.
 */
public final class MqttStatusPayloadSerializable {
    public static final Companion Companion = new Companion(null);
    /**
     * Serialized under the name From; when built from an MqttStatusPayload it holds that status's
     * identifier.
     */
    private final String from;
    /**
     * Serialized under the name Id; when built from an MqttStatusPayload it holds Connected or
     * Disconnected, not an identifier.
     */
    private final String messageId;
    /**
     * Serialized under the name Resource; it is null for offline statuses built from an
     * MqttStatusPayload, and it is omitted when null unless the encoder asks for defaults.
     */
    private final Resource resource;

    /**
     * Nested value with three required strings (id, type, version) and two optional strings
     * (agentId, linkedDeviceId) that default to null.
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

            /**
             * Returns the shared Resource.Serializer singleton, so every caller uses the same
             * descriptor instance.
             */
            public final KSerializer serializer() {
                return Serializer.INSTANCE;
            }
        }

        /**
         * Deserialization constructor; bits 1, 2 and 4 of seenFields mark the three required fields as
         * read, so any of them missing fails before a field is assigned.
         */
        public Resource(int seenFields, String resourceId, String type, String version, String agentId, String linkedDeviceId, SerializationConstructorMarker serializationConstructorMarker) {
            // For example, seenFields = 5 (Id and Version read, Type absent) gives 5 & 7 = 5,
            // which is not 7, so decoding fails and names the missing element.
            if (7 != (seenFields & 7)) {
                PluginExceptionsKt.throwMissingFieldException(seenFields, 7, Serializer.INSTANCE.getDescriptor());
                // The helper throws MissingFieldException; the throw null only ends the branch, so
                // the final fields need no assignment on this path.
                throw null;
            }
            this.resourceId = resourceId;
            this.type = type;
            this.version = version;
            // An optional field that was not seen becomes null whatever the local held; for
            // example, seenFields = 7 leaves both agentId and linkedDeviceId null.
            if ((seenFields & 8) == 0) {
                this.agentId = null;
            } else {
                this.agentId = agentId;
            }
            if ((seenFields & 16) == 0) {
                this.linkedDeviceId = null;
            } else {
                this.linkedDeviceId = linkedDeviceId;
            }
        }

        /**
         * Fails fast if id, type or version is null; agentId and linkedDeviceId are accepted as
         * null.
         */
        public Resource(String resourceId, String type, String version, String agentId, String linkedDeviceId) {
            Intrinsics.checkNotNullParameter(resourceId, "id");
            Intrinsics.checkNotNullParameter(type, "type");
            Intrinsics.checkNotNullParameter(version, "version");
            this.resourceId = resourceId;
            this.type = type;
            this.version = version;
            this.agentId = agentId;
            this.linkedDeviceId = linkedDeviceId;
        }

        public /* synthetic */ Resource(String resourceId, String type, String version, String agentId, String linkedDeviceId, int mask, DefaultConstructorMarker defaultConstructorMarker) {
            // Bits 8 and 16 in mask mean "argument omitted", which turns agentId and linkedDeviceId
            // into null.
            this(resourceId, type, version, (mask & 8) != 0 ? null : agentId, (mask & 16) != 0 ? null : linkedDeviceId);
        }

        /**
         * Each set bit in mask keeps the current field instead of the argument; for example mask =
         * 24 copies with new id, type and version but the same agentId and linkedDeviceId.
         */
        public static /* synthetic */ Resource copy$default(Resource resource, String resourceId, String type, String version, String agentId, String linkedDeviceId, int mask, Object unused) {
            if ((mask & 1) != 0) {
                resourceId = resource.resourceId;
            }
            if ((mask & 2) != 0) {
                type = resource.type;
            }
            if ((mask & 4) != 0) {
                version = resource.version;
            }
            if ((mask & 8) != 0) {
                agentId = resource.agentId;
            }
            if ((mask & 16) != 0) {
                linkedDeviceId = resource.linkedDeviceId;
            }
            // Delegates to copy, so the merged values still pass the non-null checks on id, type
            // and version.
            return resource.copy(resourceId, type, version, agentId, linkedDeviceId);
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
         * Writes elements in descriptor order 0 to 4. The three required strings are always
         * written; each optional one is written only when it is non-null or when
         * shouldEncodeElementDefault asks for defaults. With defaults off, a Resource with no
         * agentId or linkedDeviceId therefore emits only Id, Type and Version.
         */
        public static final void write$Self$MqttStatus_release(Resource self, CompositeEncoder output, SerialDescriptor serialDesc) {
            output.encodeStringElement(serialDesc, 0, self.resourceId);
            output.encodeStringElement(serialDesc, 1, self.type);
            output.encodeStringElement(serialDesc, 2, self.version);
            if (output.shouldEncodeElementDefault(serialDesc, 3) || self.agentId != null) {
                output.encodeNullableSerializableElement(serialDesc, 3, StringSerializer.INSTANCE, self.agentId);
            }
            if (output.shouldEncodeElementDefault(serialDesc, 4) || self.linkedDeviceId != null) {
                output.encodeNullableSerializableElement(serialDesc, 4, StringSerializer.INSTANCE, self.linkedDeviceId);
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
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Resource)) {
                return false;
            }
            Resource resource = (Resource) other;
            // Compares all five fields with the null-safe areEqual, so two resources that both
            // lack agentId are equal on that field.
            return Intrinsics.areEqual(this.resourceId, resource.resourceId) && Intrinsics.areEqual(this.type, resource.type) && Intrinsics.areEqual(this.version, resource.version) && Intrinsics.areEqual(this.agentId, resource.agentId) && Intrinsics.areEqual(this.linkedDeviceId, resource.linkedDeviceId);
        }

        @Override
        public int hashCode() {
            // Folds the fields in declaration order with multiplier 31 and uses 0 for a null
            // optional field, which keeps the hash consistent with equals.
            int result = ((this.resourceId.hashCode() * 31 + this.type.hashCode()) * 31 + this.version.hashCode()) * 31;
            String agentId = this.agentId;
            int hashCode = (result + (agentId == null ? 0 : agentId.hashCode())) * 31;
            String linkedDeviceId = this.linkedDeviceId;
            return hashCode + (linkedDeviceId != null ? linkedDeviceId.hashCode() : 0);
        }

        /**
         * These read accessors return the same fields as the get accessors above.
         */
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

        public final Resource copy(String resourceId, String type, String version, String agentId, String linkedDeviceId) {
            Intrinsics.checkNotNullParameter(resourceId, "id");
            Intrinsics.checkNotNullParameter(type, "type");
            Intrinsics.checkNotNullParameter(version, "version");
            return new Resource(resourceId, type, version, agentId, linkedDeviceId);
        }

        @Override
        public String toString() {
            String resourceId = this.resourceId;
            String type = this.type;
            String version = this.version;
            String agentId = this.agentId;
            String linkedDeviceId = this.linkedDeviceId;
            // Labels resourceId as id in the text, matching its wire name Id rather than the field
            // name.
            StringBuilder builder = new StringBuilder("Resource(id=").append(resourceId).append(", type=").append(type).append(", version=");
            builder.append(version).append(", agentId=").append(agentId).append(", linkedDeviceId=");
            return builder.append(linkedDeviceId).append(")").toString();
        }

        /**
         * Stateless singleton; its descriptor is built once in the static initializer and shared
         * by serialize, deserialize and the companion.
         */
        public static final class Serializer implements GeneratedSerializer {
            public static final Serializer INSTANCE = new Serializer();
            private static final SerialDescriptor descriptor;

            static {
                // Element order sets the indexes that write$Self and deserialize rely on: Id=0,
                // Type=1, Version=2, AgentId=3, LinkedDeviceId=4. The boolean marks the last two
                // as optional. Reordering here means changing both methods and the bit masks.
                PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("net.quaritor.connect.agent.framework.mqtt.payloads.MqttStatusPayloadSerializable.Resource", INSTANCE, 5);
                serialDescriptor.addElement("Id", false);
                serialDescriptor.addElement("Type", false);
                serialDescriptor.addElement("Version", false);
                serialDescriptor.addElement("AgentId", true);
                serialDescriptor.addElement("LinkedDeviceId", true);
                descriptor = serialDescriptor;
            }

            private Serializer() {
            }

            @Override
            public void serialize(Encoder encoder, Object value) {
                // Bridges the untyped interface method; a value that is not a Resource fails with
                // ClassCastException.
                serialize(encoder, (Resource) value);
            }

            public final void serialize(Encoder encoder, Resource value) {
                Intrinsics.checkNotNullParameter(encoder, "encoder");
                Intrinsics.checkNotNullParameter(value, "value");
                SerialDescriptor serialDesc = descriptor;
                // The element writes must sit between beginStructure and endStructure so that the
                // format can open and close the object around them.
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
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                // Entries follow descriptor order, and the two optional elements get nullable
                // wrappers so that a null agentId or linkedDeviceId can be written and read.
                return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer)};
            }

            @Override
            public final SerialDescriptor getDescriptor() {
                return descriptor;
            }

            @Override
            public final Resource deserialize(Decoder decoder) {
                Intrinsics.checkNotNullParameter(decoder, "decoder");
                SerialDescriptor serialDesc = descriptor;
                // Reads fields in any order until -1, recording each one in seenFields so the constructor
                // can check required fields.
                CompositeDecoder serialInput = decoder.beginStructure(serialDesc);
                String resourceId = null;
                String type = null;
                String version = null;
                String agentId = null;
                String linkedDeviceId = null;
                int seenFields = 0;
                boolean reading = true;
                while (reading) {
                    int index = serialInput.decodeElementIndex(serialDesc);
                    // -1 is the decoder's signal that no elements remain.
                    if (index == -1) {
                        reading = false;
                    } else if (index == 0) {
                        resourceId = serialInput.decodeStringElement(serialDesc, 0);
                        seenFields |= 1;
                    } else if (index == 1) {
                        type = serialInput.decodeStringElement(serialDesc, 1);
                        seenFields |= 2;
                    } else if (index == 2) {
                        version = serialInput.decodeStringElement(serialDesc, 2);
                        seenFields |= 4;
                    } else if (index == 3) {
                        // The current local is passed as the previous value, so if the key
                        // repeats, the later value is the one kept.
                        agentId = serialInput.decodeNullableSerializableElement(serialDesc, 3, StringSerializer.INSTANCE, agentId);
                        seenFields |= 8;
                    } else {
                        // Any index beyond the five defined elements raises UnknownFieldException
                        // instead of being ignored.
                        if (index != 4) {
                            throw new UnknownFieldException(index);
                        }
                        linkedDeviceId = serialInput.decodeNullableSerializableElement(serialDesc, 4, StringSerializer.INSTANCE, linkedDeviceId);
                        seenFields |= 16;
                    }
                }
                serialInput.endStructure(serialDesc);
                // The null marker only selects the bit-checking constructor, which validates
                // seenFields before any field is set.
                return new Resource(seenFields, resourceId, type, version, agentId, linkedDeviceId, null);
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Returns the outer Serializer singleton, the entry point for encoding or decoding a whole
         * status message.
         */
        public final KSerializer serializer() {
            return Serializer.INSTANCE;
        }
    }

    /**
     * Requires bits 1 and 2 (Id and From); for example, seenFields = 2 gives 2 & 3 = 2, which is
     * not 3, so decoding throws for the missing Id. resource stays null unless bit 4 was set.
     */
    public /* synthetic */ MqttStatusPayloadSerializable(int seenFields, String messageId, String from, Resource resource, SerializationConstructorMarker serializationConstructorMarker) {
        if (3 != (seenFields & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 3, Serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.messageId = messageId;
        this.from = from;
        if ((seenFields & 4) == 0) {
            this.resource = null;
        } else {
            this.resource = resource;
        }
    }

    /**
     * Fails fast on a null messageId or from; resource may be null.
     */
    public MqttStatusPayloadSerializable(String messageId, String from, Resource resource) {
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        Intrinsics.checkNotNullParameter(from, "from");
        this.messageId = messageId;
        this.from = from;
        this.resource = resource;
    }

    public /* synthetic */ MqttStatusPayloadSerializable(String messageId, String from, Resource resource, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 4 set in mask means the resource argument was omitted and is taken as null.
        this(messageId, from, (mask & 4) != 0 ? null : resource);
    }

    // Holders for the serial name annotations of the properties.
    public static void getFrom$annotations() {
    }

    public static void getMessageId$annotations() {
    }

    public static void getResource$annotations() {
    }

    /**
     * Id and From are always written. Resource is passed to Resource.Serializer only when it is
     * non-null or defaults are requested, so by default an offline status encodes as just Id and
     * From.
     */
    public static final void write$Self$MqttStatus_release(MqttStatusPayloadSerializable self, CompositeEncoder output, SerialDescriptor serialDesc) {
        output.encodeStringElement(serialDesc, 0, self.messageId);
        output.encodeStringElement(serialDesc, 1, self.from);
        if (output.shouldEncodeElementDefault(serialDesc, 2) || self.resource != null) {
            output.encodeNullableSerializableElement(serialDesc, 2, Resource.Serializer.INSTANCE, self.resource);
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
            // Indexes are Id=0, From=1 and Resource=2; only Resource is optional, which matches
            // mask 3 in the decoding constructor.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("net.quaritor.connect.agent.framework.mqtt.payloads.MqttStatusPayloadSerializable", INSTANCE, 3);
            serialDescriptor.addElement("Id", false);
            serialDescriptor.addElement("From", false);
            serialDescriptor.addElement("Resource", true);
            descriptor = serialDescriptor;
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
            // The Resource entry is wrapped as nullable because an offline status carries no
            // resource.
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
            String messageId = null;
            String from = null;
            Resource resource = null;
            int seenFields = 0;
            boolean reading = true;
            while (reading) {
                int index = serialInput.decodeElementIndex(serialDesc);
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    messageId = serialInput.decodeStringElement(serialDesc, 0);
                    seenFields |= 1;
                } else if (index == 1) {
                    from = serialInput.decodeStringElement(serialDesc, 1);
                    seenFields |= 2;
                } else {
                    if (index != 2) {
                        throw new UnknownFieldException(index);
                    }
                    // Decodes the nested object with Resource.Serializer, so that object's own
                    // required-field check runs first and can fail the whole message.
                    resource = (Resource) serialInput.decodeNullableSerializableElement(serialDesc, 2, Resource.Serializer.INSTANCE, resource);
                    seenFields |= 4;
                }
            }
            serialInput.endStructure(serialDesc);
            // Passes the collected bits to the checking constructor, which rejects a message
            // without Id or From.
            return new MqttStatusPayloadSerializable(seenFields, messageId, from, resource, null);
        }
    }

    // Resource details are only sent while the status is online.
    public MqttStatusPayloadSerializable(MqttStatusPayload libStatus) {
        // isOnline is read twice. For example, an online status with identifier X yields messageId
        // Connected, from X and a Resource built from the status; an offline one yields
        // Disconnected, X and null.
        this(libStatus.isOnline() ? "Connected" : "Disconnected", libStatus.getIdentifier(), libStatus.isOnline() ? resourceFrom(libStatus) : null);
    }

    /**
     * The identifier is used again as the resource id. checkNotNull fails when an online status
     * has no device type or agent version, so both must be set before conversion. The agent
     * identifier and linked device id pass through even if null.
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
