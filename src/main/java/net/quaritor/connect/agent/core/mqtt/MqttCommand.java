/*
 * Immutable value object for one MQTT command: an operation id, its command type, the raw request
 * payload, a CommandState, the time it was added and an optional response payload. New commands
 * come from Companion.create, which stamps the current time, sets state NEW and leaves the
 * response null. Later states are produced by copy or copy$default rather than by mutation. equals
 * and hashCode cover all six fields, so two commands that differ only in state or response are not
 * equal.
 */
package net.quaritor.connect.agent.core.mqtt;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;
import time.TimeUtils;

public final class MqttCommand {
    /**
     * Holder for the create factory, exposed as a static field.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * hashCode dereferences this without a null check, so it must be non-null.
     */
    private final String operationId;

    private final MqttCommandType messageId;

    /**
     * Must be non-null: both hashCode and toString read it unconditionally.
     */
    private final String requestPayload;

    private final CommandState state;

    /**
     * Milliseconds from TimeUtils.currentTimeMillis when the command is built through create.
     */
    private final long timeAddedMillis;

    /**
     * Null until a response exists; hashCode and toString both handle the null case.
     */
    private final String responsePayload;

    public MqttCommand(
            String operationId,
            MqttCommandType messageId,
            String requestPayload,
            CommandState state,
            long timeAddedMillis,
            String responsePayload
    ) {
        this.operationId = operationId;
        this.messageId = messageId;
        this.requestPayload = requestPayload;
        this.state = state;
        this.timeAddedMillis = timeAddedMillis;
        this.responsePayload = responsePayload;
    }

    /**
     * Default-argument constructor: bit 32 of mask marks responsePayload as omitted, so it becomes
     * null whatever was passed. Companion.create passes 32. No other bit is read.
     */
    public MqttCommand(String operationId, MqttCommandType messageId, String requestPayload, CommandState state, long timeAddedMillis, String responsePayload, int mask, DefaultConstructorMarker marker) {
        this(operationId, messageId, requestPayload, state, timeAddedMillis, (mask & 32) != 0 ? null : responsePayload);
    }

    /**
     * componentN accessors follow declaration order, from component1 as operationId to component6
     * as responsePayload, which allows destructuring.
     */
    public final String component1() {
        return this.operationId;
    }

    public final MqttCommandType component2() {
        return this.messageId;
    }

    public final String component3() {
        return this.requestPayload;
    }

    public final CommandState component4() {
        return this.state;
    }

    public final long component5() {
        return this.timeAddedMillis;
    }

    public final String component6() {
        return this.responsePayload;
    }

    /**
     * Builds a new command from the six given values; no field of the receiver is read.
     */
    public final MqttCommand copy(
            String operationId,
            MqttCommandType messageId,
            String requestPayload,
            CommandState state,
            long timeAddedMillis,
            String responsePayload
    ) {
        return new MqttCommand(
                operationId,
                messageId,
                requestPayload,
                state,
                timeAddedMillis,
                responsePayload
        );
    }

    /**
     * Default-argument form of copy: each set bit in mask keeps that field from command, and each
     * clear bit takes the passed argument. Bits follow declaration order: 1 operationId, 2
     * messageId, 4 requestPayload, 8 state, 16 timeAddedMillis, 32 responsePayload. For example,
     * mask 55 (every bit but 8) with state SUCCESS returns a copy that differs only in state. The
     * last parameter is not read.
     */
    public static MqttCommand copy$default(
            MqttCommand command,
            String operationId,
            MqttCommandType messageId,
            String requestPayload,
            CommandState state,
            long timeAddedMillis,
            String responsePayload,
            int mask,
            Object unused
    ) {
        String newOperationId, newRequestPayload, newResponsePayload;
        MqttCommandType newMessageId;
        CommandState newState;
        long newTimeAddedMillis;
        if ((mask & 1) != 0) {
            newOperationId = command.operationId;
        } else {
            newOperationId = operationId;
        }
        if ((mask & 2) != 0) {
            newMessageId = command.messageId;
        } else {
            newMessageId = messageId;
        }
        if ((mask & 4) != 0) {
            newRequestPayload = command.requestPayload;
        } else {
            newRequestPayload = requestPayload;
        }
        if ((mask & 8) != 0) {
            newState = command.state;
        } else {
            newState = state;
        }
        if ((mask & 16) != 0) {
            newTimeAddedMillis = command.timeAddedMillis;
        } else {
            newTimeAddedMillis = timeAddedMillis;
        }
        if ((mask & 32) != 0) {
            newResponsePayload = command.responsePayload;
        } else {
            newResponsePayload = responsePayload;
        }
        return command.copy(newOperationId, newMessageId, newRequestPayload, newState, newTimeAddedMillis, newResponsePayload);
    }

    public final String getResponsePayload() {
        return this.responsePayload;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31; a null responsePayload
        // contributes 0.
        int hashCode = this.operationId.hashCode() * 31;
        hashCode = ((this.messageId.hashCode() + hashCode) * 31 + this.requestPayload.hashCode()) * 31;
        hashCode = ((this.state.hashCode() + hashCode) * 31 + Long.hashCode(this.timeAddedMillis)) * 31;
        return hashCode + (this.responsePayload == null ? 0 : this.responsePayload.hashCode());
    }

    public final String getOperationId() {
        return this.operationId;
    }

    public final MqttCommandType getMessageId() {
        return this.messageId;
    }

    public final String getRequestPayload() {
        return this.requestPayload;
    }

    public final CommandState getState() {
        return this.state;
    }

    public final long getTimeAddedMillis() {
        return this.timeAddedMillis;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Constructor used for the static Companion field; the marker is not read.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Mask 32 makes the constructor drop the null passed for responsePayload, so new commands
         * start without a response.
         */
        public static MqttCommand create(
                String operationId,
                MqttCommandType messageId,
                String requestPayload
        ) {
            return new MqttCommand(
                    operationId,
                    messageId,
                    requestPayload,
                    CommandState.NEW,
                    TimeUtils.currentTimeMillis(),
                    null,
                    32,
                    null
            );
        }
    }

    @Override
    public boolean equals(Object other) {
        boolean isEqual;
        if (this == other) {
            return true;
        }
        if (!(other instanceof MqttCommand)) {
            return false;
        }
        MqttCommand mqttCommand = (MqttCommand) other;
        // Fields are compared in declaration order and the first mismatch decides. Enums compare
        // by identity and strings by Objects.equals.
        if (!Objects.equals(this.operationId, mqttCommand.operationId)) {
            isEqual = false;
        } else if (this.messageId != mqttCommand.messageId) {
            isEqual = false;
        } else if (!Objects.equals(this.requestPayload, mqttCommand.requestPayload)) {
            isEqual = false;
        } else if (this.state != mqttCommand.state) {
            isEqual = false;
        } else if (this.timeAddedMillis != mqttCommand.timeAddedMillis) {
            isEqual = false;
        } else isEqual = Objects.equals(this.responsePayload, mqttCommand.responsePayload);
        return isEqual;
    }

    @Override
    public String toString() {
        String operationId = this.operationId;
        MqttCommandType messageId = this.messageId;
        int length = this.requestPayload.length();
        CommandState state = this.state;
        long timeAddedMillis = this.timeAddedMillis;
        String responsePayload = this.responsePayload;
        // Payloads are shown only by their length
        StringBuilder builder = new StringBuilder("MqttCommand(operationId=");
        builder.append(operationId);
        builder.append(", messageId=");
        builder.append(messageId);
        builder.append(", requestPayload=(");
        builder.append(length);
        builder.append(" chars), state=");
        builder.append(state);
        builder.append(", timeAddedMillis=");
        builder.append(timeAddedMillis);
        builder.append(", responsePayload=");
        // The response may be null and is then printed literally as null.
        builder.append(responsePayload != null ? "(" + responsePayload.length() + " chars)" : "null");
        builder.append(")");
        return builder.toString();
    }
}
