/*
 * Builds the UTF-8 JSON bytes the agent publishes over MQTT, in two shapes. The agent status,
 * agent linked, device status and disconnected payloads all go through
 * serializeStatusPayloadDefault. Its mask blanks the agent id or the linked device id, and
 * serializeStatusPayload then wraps an MqttStatusPayload and encodes it with Json.Default. Inline
 * responses and alerts are encoded as MqttRequestPayload objects whose resource is JSON parsed
 * from text. Null required arguments throw at the null checks. Any failure inside serialization is
 * logged and turned into a null return, so callers must handle null bytes.
 */
package net.quaritor.connect.agent.framework.mqtt.payloads;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.nio.charset.StandardCharsets;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.json.Json;
import payload.PayloadFactory;
import utils.AgentAndroidUtils;

public final class MqttPayloadFactory implements PayloadFactory {

    public static final Companion Companion = new Companion(null);
    private static final Logger LOGGER;
    /**
     * Type string for the agent's own status and linked payloads; device payloads use the wrapped
     * type from zebraType instead.
     */
    public static final String AGENT_TYPE = "SOTI@@ConnectAgent@@1";
    private static final String SUCCESS_MESSAGE = "Command received successfully";
    private static final String FAILURE_MESSAGE = "Failed to process command";
    private static final String ZEBRA_TYPE_PREFIX = "ZebraBT@@";
    private static final String ZEBRA_TYPE_SUFFIX = "@@1";
    /**
     * Read only for the app version that goes into the agent status and linked payloads.
     */
    private final AgentAndroidUtils agentAndroidUtils;

    static {
        // The logger is null-checked once at class load, so a null from the factory fails class
        // initialisation rather than a later log call.
        Logger logger = LoggerFactory.getLogger(MqttPayloadFactory.class);
        Intrinsics.checkNotNullExpressionValue(logger, "getLogger(...)");
        LOGGER = logger;
    }

    @Inject
    public MqttPayloadFactory(AgentAndroidUtils agentAndroidUtils) {
        Intrinsics.checkNotNullParameter(agentAndroidUtils, "agentAndroidUtils");
        this.agentAndroidUtils = agentAndroidUtils;
    }

    /**
     * Success always gives the fixed success object and ignores message. A failure with no message
     * gives the fixed failure object. A failure with text is escaped through wrapMessage, so
     * (false, "timeout") gives {"message": "timeout"}.
     */
    private final String buildResultMessage(boolean success, String message) {
        if (success) {
            return "{\"message\": \"Command received successfully\"}";
        } else if (message == null) {
            return "{\"message\": \"Failed to process command\"}";
        } else {
            return wrapMessage(message);
        }
    }

    /**
     * Mask 48 is 0x10 | 0x20, so both agentId and linkedDeviceId go out as null.
     */
    private final byte[] createStatusPayload(String id, String type, String version) {
        return serializeStatusPayloadDefault(this, false, id, type, version, null, null, 48, null);
    }

    /**
     * Mask 16 (0x10) blanks only the agent id, so the linked device id is kept and connected is
     * reported as true.
     */
    private final byte[] createLinkedStatusPayload(String id, String type, String version, String linkedDevice) {
        return serializeStatusPayloadDefault(this, true, id, type, version, null, linkedDevice, 16, null);
    }

    /**
     * Returns a one-field JSON object whose text is escaped here, as in the MqttPayloadUtils
     * variant, so arbitrary failure text still parses as JSON downstream.
     */
    private final String wrapMessage(String message) {
        // Escape the text so it stays a single JSON string value
        String escaped = message.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n")
                .replace("\r", "\\r").replace("\t", "\\t");
        // Backslashes are replaced first so the backslashes added before quotes and control
        // characters are not doubled. For example, the text a"b becomes {"message": "a\"b"}.
        return "{\"message\": \"" + escaped + "\"}";
    }

    /**
     * Any exception thrown while building or encoding the payload is caught and logged, and null
     * is returned in place of bytes.
     */
    private final byte[] serializeStatusPayload(boolean connected, String id, String type, String version,
            String agentId, String linkedDeviceId) {
        try {
            MqttStatusPayload mqttStatusPayload = new MqttStatusPayload(connected, id, type, version, agentId, linkedDeviceId);
            MqttStatusPayloadSerializable mqttStatusPayloadSerializable = new MqttStatusPayloadSerializable(mqttStatusPayload);
            String jsonText = Json.Default.encodeToString(MqttStatusPayloadSerializable.Companion.serializer(), mqttStatusPayloadSerializable);
            byte[] bytes = jsonText.getBytes(StandardCharsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            return bytes;
        } catch (Exception e) {
            LOGGER.error("Exception when serializing status payload", e);
            return null;
        }
    }

    /**
     * Clears the agent id (bit 0x10) and linked device id (bit 0x20) selected by the mask before serializing.
     */
    public static byte[] serializeStatusPayloadDefault(MqttPayloadFactory factory, boolean connected, String id,
            String type, String version, String agentId, String linkedDeviceId, int mask, Object unused) {
        // For example, mask 32 (0x20) keeps agentId and nulls linkedDeviceId, mask 48 nulls both,
        // and mask 0 keeps both; bits other than 0x10 and 0x20 change nothing.
        return factory.serializeStatusPayload(connected, id, type, version, (mask & 0x10) != 0 ? null : agentId,
                (mask & 0x20) != 0 ? null : linkedDeviceId);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    /**
     * Plain concatenation, so type "abc" becomes prefix + "abc" + suffix;
     * createDeviceStatusPayload rejects a null type before it gets here.
     */
    private final String zebraType(String type) {
        return ZEBRA_TYPE_PREFIX + type + ZEBRA_TYPE_SUFFIX;
    }

    /**
     * The version is fetched from agentAndroidUtils on every call, not cached here.
     */
    @Override
    public byte[] createAgentStatusPayload(String agentId) {
        Intrinsics.checkNotNullParameter(agentId, "agentId");
        return createStatusPayload(agentId, AGENT_TYPE, this.agentAndroidUtils.getAppVersion());
    }

    /**
     * linkedDevice is not null-checked, and a null one becomes a null linked device id in the
     * payload.
     */
    @Override
    public byte[] createAgentLinkedPayload(String agentId, String linkedDevice) {
        Intrinsics.checkNotNullParameter(agentId, "agentId");
        return createLinkedStatusPayload(agentId, AGENT_TYPE, this.agentAndroidUtils.getAppVersion(), linkedDevice);
    }

    /**
     * from, to and messageId are checked before the try, so a null there throws instead of
     * returning null. The result text is parsed into a JsonElement so it nests as an object rather
     * than a quoted string. Mask 64 leaves operationResult null.
     */
    @Override
    public byte[] createInlineResponsePayload(String from, String to, long transactionId, String messageId,
            String operationId, boolean success, String message) {
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(to, "to");
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        try {
            byte[] bytes = Json.Default.encodeToString(MqttRequestPayload.Companion.serializer(), new MqttRequestPayload(from, to, transactionId, messageId, operationId, Json.Default.parseToJsonElement(buildResultMessage(success, message)), null, 64, null)).getBytes(StandardCharsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            return bytes;
        } catch (Exception e) {
            LOGGER.error("Exception when serializing inline response payload", e);
            return null;
        }
    }

    @Override
    public byte[] createDeviceStatusPayload(String id, String type, String version, String agentId) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(version, "version");
        Intrinsics.checkNotNullParameter(agentId, "agentId");
        // The type is rewritten by zebraType, and mask 32 drops the linked device id while the
        // given agent id is kept with connected true.
        return serializeStatusPayloadDefault(this, true, id, zebraType(type), version, agentId, null, 32, null);
    }

    @Override
    public byte[] createAlertPayload(String from, String to, String messageId, String body) {
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(to, "to");
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        Intrinsics.checkNotNullParameter(body, "body");
        try {
            // body must be JSON text because it is parsed into the resource; plain text such as
            // hello fails parsing, is logged and gives null. The transaction id is 0, and
            // operationId and operationResult stay null.
            byte[] bytes = Json.Default.encodeToString(MqttRequestPayload.Companion.serializer(), new MqttRequestPayload(from, to, 0L, messageId, null, Json.Default.parseToJsonElement(body), null, 64, null)).getBytes(StandardCharsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            return bytes;
        } catch (Exception e) {
            LOGGER.error("Exception when serializing alert payload", e);
            return null;
        }
    }

    @Override
    public byte[] createDisconnectedPayload(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        // Only the id and connected = false are set; the type, the version and both optional ids
        // are null.
        return serializeStatusPayloadDefault(this, false, id, null, null, null, null, 48, null);
    }
}
