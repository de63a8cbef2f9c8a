package net.quaritor.connect.agent.framework.mqtt.payloads;

import kotlin.jvm.internal.Intrinsics;

/**
 * Status report of an agent or device; only id is required, every other text field may be null.
 */
public final class MqttStatusPayload {

    private final boolean connected;
    private final String id;
    private final String type;
    private final String version;
    private final String agentId;
    private final String linkedDeviceId;

    public MqttStatusPayload(boolean connected, String id, String type, String version, String agentId, String linkedDevice) {
        Intrinsics.checkNotNullParameter(id, "id");
        this.connected = connected;
        this.id = id;
        this.type = type;
        this.version = version;
        this.agentId = agentId;
        this.linkedDeviceId = linkedDevice;
    }

    /**
     * Copies the payload, taking each field selected by the mask from the original.
     */
    public static MqttStatusPayload copyWithDefaults(MqttStatusPayload mqttStatusPayload, boolean connected, String str, String str2, String str3, String str4, String str5, int mask, Object unused) {
        // Each set mask bit keeps the original field, e.g. mask 33 keeps connected and the linked
        // device id and takes the rest from the arguments.
        if ((mask & 1) != 0) {
            connected = mqttStatusPayload.connected;
        }
        if ((mask & 2) != 0) {
            str = mqttStatusPayload.id;
        }
        String id = str;
        if ((mask & 4) != 0) {
            str2 = mqttStatusPayload.type;
        }
        String type = str2;
        if ((mask & 8) != 0) {
            str3 = mqttStatusPayload.version;
        }
        String version = str3;
        if ((mask & 16) != 0) {
            str4 = mqttStatusPayload.agentId;
        }
        String agentId = str4;
        if ((mask & 32) != 0) {
            str5 = mqttStatusPayload.linkedDeviceId;
        }
        return mqttStatusPayload.copy(connected, id, type, version, agentId, str5);
    }

    /**
     * Same value as isConnected.
     */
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

    /**
     * Same value as getAgentId.
     */
    public final String getAgentIdentifier() {
        return this.agentId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MqttStatusPayload)) {
            return false;
        }
        MqttStatusPayload mqttStatusPayload = (MqttStatusPayload) obj;
        return this.connected == mqttStatusPayload.connected && Intrinsics.areEqual(this.id, mqttStatusPayload.id) && Intrinsics.areEqual(this.type, mqttStatusPayload.type) && Intrinsics.areEqual(this.version, mqttStatusPayload.version) && Intrinsics.areEqual(this.agentId, mqttStatusPayload.agentId) && Intrinsics.areEqual(this.linkedDeviceId, mqttStatusPayload.linkedDeviceId);
    }

    /**
     * Same value as getLinkedDeviceId.
     */
    public final String getLinkedDevice() {
        return this.linkedDeviceId;
    }

    public final MqttStatusPayload copy(boolean connected, String str, String str2, String str3, String str4, String str5) {
        Intrinsics.checkNotNullParameter(str, "id");
        return new MqttStatusPayload(connected, str, str2, str3, str4, str5);
    }

    @Override
    public int hashCode() {
        // Null fields hash as 0, so it stays consistent with equals when optional fields are null.
        int result = (Boolean.hashCode(this.connected) * 31 + this.id.hashCode()) * 31;
        String str = this.type;
        int hashCode = (result + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.version;
        int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.agentId;
        int hashCode3 = (hashCode2 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.linkedDeviceId;
        return hashCode3 + (str4 != null ? str4.hashCode() : 0);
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
        String str = this.id;
        String str2 = this.type;
        String str3 = this.version;
        String str4 = this.agentId;
        String str5 = this.linkedDeviceId;
        StringBuilder builder = new StringBuilder("MqttStatusPayload(connected=");
        builder.append(connected);
        builder.append(", id=");
        builder.append(str);
        builder.append(", type=");
        builder.append(str2).append(", version=").append(str3).append(", agentId=");
        builder.append(str4);
        builder.append(", linkedDeviceId=");
        builder.append(str5);
        builder.append(")");
        return builder.toString();
    }
}
