/*
 * Turns a received MqttRequestPayload into its reply payload. The request's message id is used to
 * look up the reply id and result code in the alert-response lookup object. buildResponse does the
 * work, buildLogResponse and buildResponseDefault feed it, and wrapMessage builds a one-field JSON
 * object from text. Failed lookups become IllegalArgumentException and invalid JSON message text a
 * SerializationException; nothing is caught here.
 */
package net.quaritor.connect.agent.framework.mqtt.payloads;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;

/**
 * Utility helpers for working with MQTT payloads.
 */
public final class MqttPayloadUtils {

    public static final MqttPayloadUtils INSTANCE = new MqttPayloadUtils();

    private static final String TEXT_PLAIN = "text/plain";

    private MqttPayloadUtils() {
    }

    /**
     * The text goes in as a JSON string literal, so quotes, backslashes and line breaks are escaped.
     */
    public final String wrapMessage(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        // For example, the text say "hi" becomes {"message": "say \"hi\""}.
        return "{\"message\": " + JsonElementKt.JsonPrimitive(message) + "}";
    }

    public final MqttRequestPayload buildLogResponse(MqttRequestPayload requestPayload, String logDataText, String logFileName) throws IllegalArgumentException, SerializationException {
        Intrinsics.checkNotNullParameter(requestPayload, "requestPayload");
        Intrinsics.checkNotNullParameter(logDataText, "logDataText");
        Intrinsics.checkNotNullParameter(logFileName, "logFileName");
        // The log text is encoded as a data-file JSON object with the plain-text content type,
        // then sent as an inline success reply. So the reply id comes from the success-message
        // lookup and the request's transaction id is kept.
        MqttDataFilePayload mqttDataFilePayload = new MqttDataFilePayload(logDataText, logFileName, TEXT_PLAIN);
        return buildResponse(requestPayload, Json.Default.encodeToString(MqttDataFilePayload.Companion.serializer(), mqttDataFilePayload), true, true);
    }

    public final MqttRequestPayload buildResponse(MqttRequestPayload requestPayload, String message, boolean success, boolean inlineResponse) throws IllegalArgumentException, SerializationException {
        String responseMessageId;
        String resultCode;
        JsonElement resource;
        Intrinsics.checkNotNullParameter(requestPayload, "requestPayload");
        if (inlineResponse) {
            if (success) {
                responseMessageId = ZebraBtAlertResponses.INSTANCE.getResultMessage(requestPayload.getMessageId());
            } else {
                // The error-text lookup falls back to a fixed label, so an inline failure reply
                // always gets an id, even for an unknown request id.
                responseMessageId = ZebraBtAlertResponses.INSTANCE.getErrorText(requestPayload.getMessageId());
            }
        } else {
            responseMessageId = ZebraBtAlertResponses.INSTANCE.getResponseAlertType(requestPayload.getMessageId());
        }
        // A null id, from an unknown request in the success or alert-type lookups, ends at the
        // exception below.
        if (responseMessageId != null) {
            if (!inlineResponse) {
                resultCode = success ? ZebraBtAlertResponses.INSTANCE.getSuccessResultCode(requestPayload.getMessageId()) : ZebraBtAlertResponses.INSTANCE.getFailureResultCode(requestPayload.getMessageId());
            } else {
                resultCode = null;
            }
            // Non-inline replies must carry a result code, while inline replies always carry none.
            if (!inlineResponse && resultCode == null) {
                throw new IllegalArgumentException(("Unable to find operation result code for request message ID " + requestPayload.getMessageId() + " (command execution success: " + success + ")").toString());
            }
            // A non-null message must be JSON text, and a null one leaves the resource empty. The
            // transaction id is kept only for inline replies and is 0 otherwise.
            if (message != null) {
                resource = Json.Default.parseToJsonElement(message);
            } else {
                resource = null;
            }
            // The response goes back to the sender, so from and to are swapped
            return new MqttRequestPayload(requestPayload.getTo(), requestPayload.getFrom(), inlineResponse ? requestPayload.getTransactionId() : 0L, responseMessageId, requestPayload.getOperationId(), resource, resultCode, null);
        }
        throw new IllegalArgumentException(("Unable to find response message ID for request message ID " + requestPayload.getMessageId()).toString());
    }

    /**
     * Uses a non-inline response when bit 8 of the mask is set.
     */
    public static MqttRequestPayload buildResponseDefault(MqttPayloadUtils mqttPayloadUtils, MqttRequestPayload mqttRequestPayload, String message, boolean success, boolean inlineResponse, int mask, Object unused) throws IllegalArgumentException, SerializationException {
        // Without bit 8 the caller's flag is kept; mask 8 with inlineResponse true still builds a
        // non-inline reply.
        if ((mask & 8) != 0) {
            inlineResponse = false;
        }
        return mqttPayloadUtils.buildResponse(mqttRequestPayload, message, success, inlineResponse);
    }
}
