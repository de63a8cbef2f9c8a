/*
 * Immutable status record for an agent or device: a connected flag, a required id, and nullable
 * type, version, agent id and linked device id. Each field can be read under two getter names; for
 * example, isOnline and isConnected both return connected. copy and copyWithDefaults build new
 * instances, and equals, hashCode and toString cover all six fields.
 */
package net.quaritor.connect.agent.framework.mqtt.payloads;

import kotlin.jvm.internal.Intrinsics;

public final class MqttStatusPayload {

    private final boolean connected;
    private final String id;
    private final String type;
    private final String version;
    private final String agentId;
    private final String linkedDeviceId;

    /**
     * Only id is null-checked; the other five may be null, which the factory's disconnected
     * payload depends on.
     */
    public MqttStatusPayload(boolean connected, String id, String type, String version, String agentId, String linkedDeviceId) {
        Intrinsics.checkNotNullParameter(id, "id");
        this.connected = connected;
        this.id = id;
        this.type = type;
        this.version = version;
        this.agentId = agentId;
        this.linkedDeviceId = linkedDeviceId;
    }

    /**
     * Copies the payload, taking each field selected by the mask from the original.
     */
    public static MqttStatusPayload copyWithDefaults(MqttStatusPayload mqttStatusPayload, boolean connected, String id, String type, String version, String agentId, String linkedDeviceId, int mask, Object unused) {
        // Bit 1 << i takes field i, in constructor order, from the original. Example: mask 62
        // (2+4+8+16+32) keeps id through linkedDeviceId and uses only the connected argument.
        if ((mask & 1) != 0) {
            connected = mqttStatusPayload.connected;
        }
        if ((mask & 2) != 0) {
            id = mqttStatusPayload.id;
        }
        if ((mask & 4) != 0) {
            type = mqttStatusPayload.type;
        }
        if ((mask & 8) != 0) {
            version = mqttStatusPayload.version;
        }
        if ((mask & 16) != 0) {
            agentId = mqttStatusPayload.agentId;
        }
        if ((mask & 32) != 0) {
            linkedDeviceId = mqttStatusPayload.linkedDeviceId;
        }
        // copy checks id again, so a mask without bit 2 and a null id argument throws.
        return mqttStatusPayload.copy(connected, id, type, version, agentId, linkedDeviceId);
    }

    public final boolean isOnline() {
        return this.connected;
    }

    public final String getIdentifier() {
        return this.id;
    }

    public final String getDeviceType() {
        return this.type;
    }

    public final String getAgentVersion() {
        return this.version;
    }

    public final String getAgentIdentifier() {
        return this.agentId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MqttStatusPayload)) {
            return false;
        }
        MqttStatusPayload mqttStatusPayload = (MqttStatusPayload) other;
        // Compares all six fields; a null type, version or id equals only null.
        return this.connected == mqttStatusPayload.connected && Intrinsics.areEqual(this.id, mqttStatusPayload.id) && Intrinsics.areEqual(this.type, mqttStatusPayload.type) && Intrinsics.areEqual(this.version, mqttStatusPayload.version) && Intrinsics.areEqual(this.agentId, mqttStatusPayload.agentId) && Intrinsics.areEqual(this.linkedDeviceId, mqttStatusPayload.linkedDeviceId);
    }

    public final String getLinkedDevice() {
        return this.linkedDeviceId;
    }

    public final MqttStatusPayload copy(boolean connected, String id, String type, String version, String agentId, String linkedDeviceId) {
        Intrinsics.checkNotNullParameter(id, "id");
        return new MqttStatusPayload(connected, id, type, version, agentId, linkedDeviceId);
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false. Each later field adds its hash,
        // or 0 when null, after a multiply by 31.
        int result = (Boolean.hashCode(this.connected) * 31 + this.id.hashCode()) * 31;
        String type = this.type;
        int hashCode = (result + (type == null ? 0 : type.hashCode())) * 31;
        String version = this.version;
        int hashCode2 = (hashCode + (version == null ? 0 : version.hashCode())) * 31;
        String agentId = this.agentId;
        int hashCode3 = (hashCode2 + (agentId == null ? 0 : agentId.hashCode())) * 31;
        String linkedDeviceId = this.linkedDeviceId;
        return hashCode3 + (linkedDeviceId != null ? linkedDeviceId.hashCode() : 0);
    }

    public final String getAgentId() {
        return this.agentId;
    }

    public final boolean isConnected() {
        return this.connected;
    }

    public final String getId() {
        return this.id;
    }

    public final String getLinkedDeviceId() {
        return this.linkedDeviceId;
    }

    public final String getType() {
        return this.type;
    }

    public final String getVersion() {
        return this.version;
    }

    @Override
    public String toString() {
        boolean connected = this.connected;
        String id = this.id;
        String type = this.type;
        String version = this.version;
        String agentId = this.agentId;
        String linkedDeviceId = this.linkedDeviceId;
        // Null fields print as the text null, e.g. MqttStatusPayload(connected=false, id=a,
        // type=null, version=null, agentId=null, linkedDeviceId=null).
        StringBuilder builder = new StringBuilder("MqttStatusPayload(connected=");
        builder.append(connected);
        builder.append(", id=");
        builder.append(id);
        builder.append(", type=");
        builder.append(type).append(", version=").append(version).append(", agentId=");
        builder.append(agentId);
        builder.append(", linkedDeviceId=");
        builder.append(linkedDeviceId);
        builder.append(")");
        return builder.toString();
    }
}
