/*
 * Looks up per-command reply details by request message id. Each lookup scans the payload-type
 * entries for the first whose command name equals the id, then reads one property from it. An
 * unknown id gives null, with two exceptions: getErrorText falls back to a fixed label, and
 * isAsync and isSync both return false. MqttPayloadUtils uses these lookups to choose reply ids
 * and result codes.
 */
package net.quaritor.connect.agent.framework.mqtt.payloads;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class ZebraBtAlertResponses {

    public static final ZebraBtAlertResponses INSTANCE = new ZebraBtAlertResponses();
    public static final String ZEBRA_BT_ALERT = "ZebraBTAlert";
    public static final String ERROR = "ERROR";
    private static final String DEFAULT_ERROR_LABEL = "Error";

    private ZebraBtAlertResponses() {
    }

    /**
     * Linear scan in entry order, so with duplicate command names the earlier entry wins; no match
     * leaves null.
     */
    private final ZebraBtPayloadType findPayloadType(String messageId) {
        ZebraBtPayloadType zebraBtPayloadType;
        Iterator<ZebraBtPayloadType> it = ZebraBtPayloadType.getEntries().iterator();
        while (true) {
            if (!it.hasNext()) {
                zebraBtPayloadType = null;
                break;
            }
            zebraBtPayloadType = it.next();
            if (Intrinsics.areEqual(zebraBtPayloadType.getCommandName(), messageId)) {
                break;
            }
        }
        return zebraBtPayloadType;
    }

    public final String getFailureResultCode(String requestMessageId) {
        Intrinsics.checkNotNullParameter(requestMessageId, "requestMessageId");
        ZebraBtPayloadType payloadType = findPayloadType(requestMessageId);
        if (payloadType != null) {
            // A null here makes a failed non-inline reply throw in buildResponse.
            return payloadType.getExpectedFailureCode();
        }
        return null;
    }

    public final String getErrorText(String requestMessageId) {
        String errorLabel;
        Intrinsics.checkNotNullParameter(requestMessageId, "requestMessageId");
        ZebraBtPayloadType payloadType = findPayloadType(requestMessageId);
        // The fixed label is returned both for an unknown id and for an entry without a failure
        // message, so this never returns null.
        return (payloadType == null || (errorLabel = payloadType.getFailureMessage()) == null) ? DEFAULT_ERROR_LABEL : errorLabel;
    }

    public final String getResultMessage(String requestMessageId) {
        Intrinsics.checkNotNullParameter(requestMessageId, "requestMessageId");
        ZebraBtPayloadType payloadType = findPayloadType(requestMessageId);
        if (payloadType != null) {
            // A null here makes an inline success reply throw in buildResponse.
            return payloadType.getSuccessMessage();
        }
        return null;
    }

    public final String getResponseAlertType(String requestMessageId) {
        Intrinsics.checkNotNullParameter(requestMessageId, "requestMessageId");
        ZebraBtPayloadType payloadType = findPayloadType(requestMessageId);
        if (payloadType != null) {
            // The alert type, which buildResponse uses as the non-inline response message id.
            return payloadType.getExpectedAlertType();
        }
        return null;
    }

    public final String getSuccessResultCode(String requestMessageId) {
        Intrinsics.checkNotNullParameter(requestMessageId, "requestMessageId");
        ZebraBtPayloadType payloadType = findPayloadType(requestMessageId);
        if (payloadType != null) {
            // The success code, used as the operation result on success.
            return payloadType.getExpectedSuccessCode();
        }
        return null;
    }

    public final boolean isAsync(String messageId) {
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        ZebraBtPayloadType payloadType = findPayloadType(messageId);
        // An unknown id gives null, which is not TRUE, so it counts as not async.
        return Boolean.TRUE.equals(payloadType != null ? Boolean.valueOf(payloadType.isAsync()) : null);
    }

    public final boolean isSync(String messageId) {
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        ZebraBtPayloadType payloadType = findPayloadType(messageId);
        // Only a found, non-async entry gives true, so an unknown id is neither sync nor async,
        // and isSync is not simply the negation of isAsync.
        return Boolean.FALSE.equals(payloadType != null ? Boolean.valueOf(payloadType.isAsync()) : null);
    }
}
