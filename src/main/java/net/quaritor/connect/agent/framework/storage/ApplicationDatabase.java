/*
 * Declares the application's Room database, whose only exposed DAO handles queued MQTT commands.
 */
package net.quaritor.connect.agent.framework.storage;

import androidx.room.RoomDatabase;

public abstract class ApplicationDatabase extends RoomDatabase {
    public abstract MqttCommandDao getCommandDao();
}
