/*
 * Deletes one queued command row by its operation id: createQuery gives the DELETE with a single
 * placeholder, and bind fills that placeholder from the entity, ignoring its other fields.
 */
package net.quaritor.connect.agent.framework.storage;

import androidx.room.EntityDeleteOrUpdateAdapter;

import org.jetbrains.annotations.NotNull;

import androidx.sqlite.SQLiteStatement;

public final class DeleteCommandAdapter extends EntityDeleteOrUpdateAdapter<MqttCommandEntity> {
    public DeleteCommandAdapter() {
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `mqtt_commands_queue` WHERE `operation_id` = ?";
    }

    @Override
    public void bind(@NotNull SQLiteStatement statement, @NotNull MqttCommandEntity entity) {
        statement.bindText(1, entity.getOperationId());
    }
}
