package modules;

import android.content.Context;

import androidx.room.Room;

import net.quaritor.connect.agent.framework.storage.ApplicationDatabase;

/**
 * Builds the Room database that holds the MQTT command queue, kept in one file in the app's
 * database folder.
 */
public final class DatabaseFactory {
    /**
     * Changing this name opens a new, empty database file; the old file stays on disk.
     */
    public static final String DATABASE_NAME = "connect_agent.db";

    /**
     * Holds only a static factory and is never instantiated.
     */
    private DatabaseFactory() {
    }

    public static ApplicationDatabase create(UtilModule utilModule, Context context) {
        // Each call builds a new instance over the same file.
        return Room.databaseBuilder(context, ApplicationDatabase.class, DATABASE_NAME).build();
    }
}
