/*
 * Backs the application database with one table, mqtt_commands_queue, and hands out a single
 * lazily built MqttCommandQueueDao through getCommandDao. The open delegate from
 * createOpenDelegate creates, drops, pre-migrates and validates that table on a SQLiteConnection,
 * and its onOpen sets up the invalidation tracker, which watches only that same table. The table
 * name, columns and primary key appear in the CREATE statement, the validation map and the tracker
 * and clear calls, so all of them must change together.
 */
package net.quaritor.connect.agent.framework.storage;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.RoomOpenDelegate.ValidationResult;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import kotlin.jdk7.AutoCloseableKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.text.StringsKt;

public final class ApplicationDatabase_Impl extends ApplicationDatabase {
    /**
     * Kotlin's lazy defaults to synchronized initialization, so the first getCommandDao call
     * builds the DAO once and every later call returns that same instance.
     */
    private final Lazy<MqttCommandQueueDao> commandDao = LazyKt.lazy(() -> createCommandDao(this));

    /**
     * Builds a fresh DAO on every call; only the lazy field above caches one, so calling this
     * directly bypasses the shared instance.
     */
    public static MqttCommandQueueDao createCommandDao(ApplicationDatabase_Impl database) {
        return newCommandDao(database);
    }

    private static final MqttCommandQueueDao newCommandDao(ApplicationDatabase_Impl database) {
        return new MqttCommandQueueDao(database);
    }

    /**
     * Performs the same tracker setup as the delegate's onOpen, for a database and connection
     * passed in explicitly.
     */
    public static final void notifyOpened(ApplicationDatabase_Impl database, SQLiteConnection connection) {
        database.internalInitInvalidationTracker(connection);
    }

    @Override
    public MqttCommandDao getCommandDao() {
        return this.commandDao.getValue();
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps stay empty because the schema has no shadow tables and no views, so only the
        // listed table is tracked.
        LinkedHashMap shadowTablesMap = new LinkedHashMap();
        LinkedHashMap viewTables = new LinkedHashMap();
        return new InvalidationTracker(this, shadowTablesMap, viewTables, new String[]{"mqtt_commands_queue"});
    }

    @Override
    public void clearAllTables() {
        // Removes every row of the single table; the false flag fits a schema without foreign
        // keys, which the empty foreign-key set in validation also expects.
        performClear(false, "mqtt_commands_queue");
    }

    @Override
    public RoomOpenDelegate createOpenDelegate() {
        // Schema version 1 with two hash strings; the first one is written into room_master_table
        // by createAllTables, so those two literals must stay identical.
        return new RoomOpenDelegate(1, "43939b39f9b112419d29d408a28c63c1", "e5b84c35104333293128cc2827f8bb7a") {
            @Override
            public void createAllTables(SQLiteConnection connection) {
                Intrinsics.checkNotNullParameter(connection, "connection");
                // IF NOT EXISTS lets this run against a file that already has the table;
                // operation_id is the primary key, so two rows cannot share an id, and
                // command_response is the only nullable column.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `mqtt_commands_queue` (`operation_id` TEXT NOT NULL, `message_id` TEXT NOT NULL, `command` TEXT NOT NULL, `state` TEXT NOT NULL, `time_added` INTEGER NOT NULL, `command_response` TEXT, PRIMARY KEY(`operation_id`))");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row for that id and overwrites any earlier
                // hash.
                SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '43939b39f9b112419d29d408a28c63c1')");
            }

            @Override
            public void dropAllTables(SQLiteConnection connection) {
                Intrinsics.checkNotNullParameter(connection, "connection");
                // Drops only the queue table and leaves room_master_table in place.
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `mqtt_commands_queue`");
            }

            @Override
            public void onCreate(SQLiteConnection connection) {
                Intrinsics.checkNotNullParameter(connection, "connection");
            }

            @Override
            public void onOpen(SQLiteConnection connection) {
                Intrinsics.checkNotNullParameter(connection, "connection");
                // Runs on every open so that changes to mqtt_commands_queue reach the invalidation
                // tracker.
                ApplicationDatabase_Impl.this.internalInitInvalidationTracker(connection);
            }

            @Override
            public void onPostMigrate(SQLiteConnection connection) {
                Intrinsics.checkNotNullParameter(connection, "connection");
            }

            @Override
            public void onPreMigrate(SQLiteConnection connection) {
                Intrinsics.checkNotNullParameter(connection, "connection");
                List<String> triggerNames = new ArrayList<>();
                // Trigger names are gathered into a list and the statement is closed before any
                // DROP runs, so no schema change happens while the query is still open.
                SQLiteStatement _stmt = connection.prepare("SELECT name FROM sqlite_master WHERE type = 'trigger'");
                try {
                    while (_stmt.step()) {
                        triggerNames.add(_stmt.getText(0));
                    }
                } catch (Throwable error) {
                    // closeFinally closes the statement but keeps the original error as the one
                    // thrown; the success path closes it with null just after the loop.
                    AutoCloseableKt.closeFinally(_stmt, error);
                    throw error;
                }
                AutoCloseableKt.closeFinally(_stmt, null);
                ListIterator<String> iterator = triggerNames.listIterator(0);
                while (iterator.hasNext()) {
                    String triggerName = iterator.next();
                    // The prefix match is case-sensitive because ignoreCase is false; a trigger
                    // named room_fts_content_sync_notes_BEFORE_UPDATE is dropped, and any other
                    // trigger is kept.
                    if (StringsKt.startsWith(triggerName, "room_fts_content_sync_", false)) {
                        SQLite.execSQL(connection, "DROP TRIGGER IF EXISTS " + triggerName);
                    }
                }
            }

            @Override
            public ValidationResult onValidateSchema(SQLiteConnection connection) {
                Intrinsics.checkNotNullParameter(connection, "connection");
                Map _columnsMqttCommandsQueue = new LinkedHashMap();
                // Arguments are the name, the SQL type, the not-null flag, the position in the
                // primary key (1 only for operation_id, 0 for every other column) and a null
                // default value.
                _columnsMqttCommandsQueue.put("operation_id", new TableInfo.Column("operation_id", "TEXT", true, 1, null, 1));
                _columnsMqttCommandsQueue.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 0, null, 1));
                _columnsMqttCommandsQueue.put("command", new TableInfo.Column("command", "TEXT", true, 0, null, 1));
                _columnsMqttCommandsQueue.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, 1));
                _columnsMqttCommandsQueue.put("time_added", new TableInfo.Column("time_added", "INTEGER", true, 0, null, 1));
                // Not-null is false here to match the nullable command_response column in the
                // CREATE statement.
                _columnsMqttCommandsQueue.put("command_response", new TableInfo.Column("command_response", "TEXT", false, 0, null, 1));
                LinkedHashSet _foreignKeysMqttCommandsQueue = new LinkedHashSet();
                LinkedHashSet _indicesMqttCommandsQueue = new LinkedHashSet();
                TableInfo _infoMqttCommandsQueue = new TableInfo("mqtt_commands_queue", _columnsMqttCommandsQueue, _foreignKeysMqttCommandsQueue, _indicesMqttCommandsQueue);
                // Reads the actual columns, foreign keys and indices of the table.
                TableInfo _existingMqttCommandsQueue = TableInfo.read(connection, "mqtt_commands_queue");
                // Any difference in columns, types, nullability, primary key, foreign keys or
                // indices fails validation, and the message lists the expected and found table
                // info.
                if (!_infoMqttCommandsQueue.equals(_existingMqttCommandsQueue)) {
                    return new ValidationResult(false, "mqtt_commands_queue(net.quaritor.connect.agent.framework.storage.MqttCommandEntity).\n Expected:\n" + _infoMqttCommandsQueue + "\n Found:\n" + _existingMqttCommandsQueue);
                }
                return new ValidationResult(true, null);
            }
        };
    }

    @Override
    public Map<KClass<?>, List<KClass<?>>> getRequiredTypeConverterClasses() {
        Map<KClass<?>, List<KClass<?>>> typeConverters = new LinkedHashMap<>();
        // Keys the converter list by the DAO interface, while the list itself comes from the
        // concrete DAO's companion.
        typeConverters.put(Reflection.getOrCreateKotlinClass(MqttCommandDao.class), MqttCommandQueueDao.Companion.getTypeConverterClasses());
        return typeConverters;
    }

    @Override
    public List<Migration> createAutoMigrations(Map<KClass<? extends AutoMigrationSpec>, ? extends AutoMigrationSpec> autoMigrationSpecs) {
        Intrinsics.checkNotNullParameter(autoMigrationSpecs, "autoMigrationSpecs");
        // Returns an empty list, so no migration is derived automatically; the spec map is only
        // checked for null.
        return new ArrayList<>();
    }

    @Override
    public Set<KClass<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecClasses() {
        return new LinkedHashSet<>();
    }
}
