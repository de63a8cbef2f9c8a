/*
 * Holds one queued MQTT command as an immutable value: an operation id, a command type, a command
 * payload, a state, the time it was added in milliseconds and an optional response payload.
 * Besides getters it offers positional componentN accessors, copy, and a masked copyWithDefaults
 * for changing single fields. equals, hashCode and toString are all value-based over the six
 * fields.
 */
package net.quaritor.connect.agent.framework.storage;

import net.quaritor.connect.agent.core.mqtt.CommandState;
import net.quaritor.connect.agent.core.mqtt.MqttCommandType;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Room entity that stores an MQTT command in the local queue.
 *
 * <p>Command payload and response payload are persisted as raw string representations.</p>
 */
public final class MqttCommandEntity {
    private final String operationId;

    private final MqttCommandType messageId;

    private final String commandPayload;

    private final CommandState state;

    /**
     * equals compares this value exactly, and hashCode folds it in with Long.hashCode.
     */
    private final long timeAddedMillis;

    /**
     * The only field that may be null: equals and hashCode handle a null here, while hashCode
     * dereferences the other object fields directly and so needs them non-null.
     */
    private final String commandResponsePayload;

    public MqttCommandEntity(
        String operationId,
        MqttCommandType messageId,
        String commandPayload,
        CommandState state,
        long timeAddedMillis,
        String commandResponsePayload
    ) {
        this.operationId = operationId;
        this.messageId = messageId;
        this.commandPayload = commandPayload;
        this.state = state;
        this.timeAddedMillis = timeAddedMillis;
        this.commandResponsePayload = commandResponsePayload;
    }

    // Bit 0x20 of the mask leaves the response payload null.
    public MqttCommandEntity(
        String operationId,
        MqttCommandType messageId,
        String commandPayload,
        CommandState state,
        long timeAddedMillis,
        String commandResponsePayload,
        int mask,
        DefaultConstructorMarker marker
    ) {
        // Only bit 0x20 is read; other mask bits and the marker have no effect, so the first five
        // arguments are always used as given.
        this(operationId, messageId, commandPayload, state, timeAddedMillis,
                (mask & 0x20) != 0 ? null : commandResponsePayload);
    }

    public String getOperationId() {
        return operationId;
    }

    public MqttCommandType getMessageId() {
        return messageId;
    }

    public String getCommandPayload() {
        return commandPayload;
    }

    public CommandState getState() {
        return state;
    }

    public long getTimeAddedMillis() {
        return timeAddedMillis;
    }

    public String getCommandResponsePayload() {
        return commandResponsePayload;
    }

    /**
     * component1 to component6 return the fields in constructor order, which allows positional
     * destructuring.
     */
    public final String component1() {
        return operationId;
    }

    public final MqttCommandType component2() {
        return messageId;
    }

    public final String component3() {
        return commandPayload;
    }

    public final CommandState component4() {
        return state;
    }

    public final long component5() {
        return timeAddedMillis;
    }

    public final String component6() {
        return commandResponsePayload;
    }

    /**
     * Builds the new entity from the six arguments alone and reuses nothing from this instance.
     */
    public final MqttCommandEntity copy(
        String operationId,
        MqttCommandType messageId,
        String commandPayload,
        CommandState state,
        long timeAddedMillis,
        String commandResponsePayload
    ) {
        return new MqttCommandEntity(operationId, messageId, commandPayload, state, timeAddedMillis, commandResponsePayload);
    }

    // Each set bit of the mask keeps the original entity's value for that field.
    public static MqttCommandEntity copyWithDefaults(
        MqttCommandEntity entity,
        String operationId,
        MqttCommandType messageId,
        String commandPayload,
        CommandState state,
        long timeAddedMillis,
        String commandResponsePayload,
        int mask,
        Object marker
    ) {
        // Example: mask 0x28 (8 | 0x20) keeps the entity's state and response and takes the other
        // four fields from the arguments; mask 0 takes all six from the arguments, and the marker
        // is ignored.
        return entity.copy((mask & 1) != 0 ? entity.operationId : operationId,
                (mask & 2) != 0 ? entity.messageId : messageId,
                (mask & 4) != 0 ? entity.commandPayload : commandPayload,
                (mask & 8) != 0 ? entity.state : state,
                (mask & 0x10) != 0 ? entity.timeAddedMillis : timeAddedMillis,
                (mask & 0x20) != 0 ? entity.commandResponsePayload : commandResponsePayload);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof rejects null and foreign types before the cast.
        if (!(o instanceof MqttCommandEntity)) {
            return false;
        }
        MqttCommandEntity other = (MqttCommandEntity) o;
        if (!Intrinsics.areEqual(operationId, other.operationId)) {
            return false;
        }
        // messageId and state are compared by reference, while the string fields go through the
        // null-tolerant Intrinsics.areEqual.
        if (messageId != other.messageId) {
            return false;
        }
        if (!Intrinsics.areEqual(commandPayload, other.commandPayload)) {
            return false;
        }
        if (state != other.state) {
            return false;
        }
        if (timeAddedMillis != other.timeAddedMillis) {
            return false;
        }
        if (!Intrinsics.areEqual(commandResponsePayload, other.commandResponsePayload)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the fields in order with multiplier 31 as
        // ((((h1*31+h2)*31+h3)*31+h4)*31+h5)*31+h6, where h6 is 0 for a null response and int
        // overflow simply wraps.
        int result = operationId.hashCode() * 31;
        int withPayload = ((messageId.hashCode() + result) * 31 + commandPayload.hashCode()) * 31;
        int withTime = ((state.hashCode() + withPayload) * 31 + Long.hashCode(timeAddedMillis)) * 31;
        String response = this.commandResponsePayload;
        return withTime + (response == null ? 0 : response.hashCode());
    }

    @Override
    public String toString() {
        // Names all six fields, and a null response shows as the text null.
        return "MqttCommandEntity(operationId=" + operationId + ", messageId=" + messageId + ", commandPayload="
                + commandPayload + ", state=" + state + ", timeAddedMillis=" + timeAddedMillis
                + ", commandResponsePayload=" + commandResponsePayload + ")";
    }
}
