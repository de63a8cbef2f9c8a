package net.quaritor.connect.agent.framework.storage;

import aa.g_2;

import androidx.activity.f_2;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.i0_2;

import f4.h_2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import oa.j_2;
import oa.u_2;

import wa.r_2;

import x1.e_2;

public final class ApplicationDatabase_Impl extends ApplicationDatabase {
    /**
     * The command DAO is built lazily on first access and the same instance is reused afterwards.
     */
    private final y9.f_2 commandDao = e_2.u(new f_2(this, 14));

    public static MqttCommandQueueDao createCommandDao(ApplicationDatabase_Impl applicationDatabase_Impl) {
        return newCommandDao(applicationDatabase_Impl);
    }

    private static final MqttCommandQueueDao newCommandDao(ApplicationDatabase_Impl database) {
        return new MqttCommandQueueDao(database);
    }

    public static final void notifyOpened(ApplicationDatabase_Impl database, j4.a_2 connection) {
        database.M(connection);
    }

    @Override
    public MqttCommandDao getCommandDao() {
        // Every call returns the one cached DAO rather than building a new one.
        MqttCommandDao _value = (MqttCommandDao) this.commandDao.getValue();
        return _value;
    }

    @Override
    public InvalidationTracker l() {
        LinkedHashMap shadowTablesMap = new LinkedHashMap();
        LinkedHashMap viewTables = new LinkedHashMap();
        // Only mqtt_commands_queue is tracked for invalidation, with no shadow tables and no
        // views.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, new String[]{"mqtt_commands_queue"});
    }

    @Override
    public void g() {
        // Clears every row of mqtt_commands_queue; the false argument is passed through unchanged
        // to the base class.
        R(false, "mqtt_commands_queue");
    }

    @Override
    public RoomOpenDelegate m() {
        // Schema version 1; the first hash must match the identity hash written into
        // room_master_table when the tables are created.
        return new RoomOpenDelegate(1, "43939b39f9b112419d29d408a28c63c1", "e5bd8843efaad82c1f8d0cf60181f94c") {
            @Override
            public void a(j4.a_2 connection) {
                j_2.f(connection, "connection");
                // operation_id is the primary key, so two entities with the same operation id
                // cannot both be stored; command_response is the only nullable column.
                h_2.l("CREATE TABLE IF NOT EXISTS `mqtt_commands_queue` (`operation_id` TEXT NOT NULL, `message_id` TEXT NOT NULL, `command` TEXT NOT NULL, `state` TEXT NOT NULL, `time_added` INTEGER NOT NULL, `command_response` TEXT, PRIMARY KEY(`operation_id`))", connection);
                h_2.l("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)", connection);
                // Row id 42 holds the identity hash, which must equal the hash passed to the
                // delegate above.
                h_2.l("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '43939b39f9b112419d29d408a28c63c1')", connection);
            }

            @Override
            public void b(j4.a_2 connection) {
                j_2.f(connection, "connection");
                // Drops the queue table, so all queued commands are lost.
                h_2.l("DROP TABLE IF EXISTS `mqtt_commands_queue`", connection);
            }

            @Override
            public void f(j4.a_2 connection) {
                j_2.f(connection, "connection");
            }

            @Override
            public void g(j4.a_2 connection) {
                j_2.f(connection, "connection");
                // Runs the database's open handling on this connection once the database has been
                // opened.
                ApplicationDatabase_Impl.this.M(connection);
            }

            @Override
            public void h(j4.a_2 connection) {
                j_2.f(connection, "connection");
            }

            @Override
            public void i(j4.a_2 connection) {
                j_2.f(connection, "connection");
                aa.c_2 triggerNames = x3.b_2.m();
                // Collects every trigger name before any are dropped, so the statement is closed
                // before the drops start.
                j4.c_2 _stmt = connection.L("SELECT name FROM sqlite_master WHERE type = 'trigger'");
                try {
                    while (_stmt.J()) {
                        triggerNames.add(_stmt.v(0));
                    }
                } catch (Throwable th) {
                    // The statement is closed with the failure attached and the error is rethrown.
                    h_2.k(_stmt, th);
                    throw th;
                }
                h_2.k(_stmt, null);
                ListIterator iterator = x3.b_2.f(triggerNames).listIterator(0);
                while (iterator.hasNext()) {
                    String triggerName = (String) iterator.next();
                    // Only triggers whose names start with room_fts_content_sync_ are dropped; all
                    // other triggers are left alone.
                    if (r_2.i0(triggerName, "room_fts_content_sync_")) {
                        h_2.l("DROP TRIGGER IF EXISTS " + triggerName, connection);
                    }
                }
            }

            @Override
            public i0_2 j(j4.a_2 connection) {
                Map _columnsMqttCommandsQueue2;
                Set _foreignKeysMqttCommandsQueue2;
                Set _indicesMqttCommandsQueue2;
                j_2.f(connection, "connection");
                // Expected column layout; operation_id is primary key position 1, and the other
                // columns use 0, meaning not part of the key.
                Map _columnsMqttCommandsQueue = new LinkedHashMap();
                _columnsMqttCommandsQueue.put("operation_id", new e4.e_2("operation_id", "TEXT", true, 1, null, 1));
                _columnsMqttCommandsQueue.put("message_id", new e4.e_2("message_id", "TEXT", true, 0, null, 1));
                _columnsMqttCommandsQueue.put("command", new e4.e_2("command", "TEXT", true, 0, null, 1));
                _columnsMqttCommandsQueue.put("state", new e4.e_2("state", "TEXT", true, 0, null, 1));
                _columnsMqttCommandsQueue.put("time_added", new e4.e_2("time_added", "INTEGER", true, 0, null, 1));
                _columnsMqttCommandsQueue.put("command_response", new e4.e_2("command_response", "TEXT", false, 0, null, 1));
                LinkedHashSet _foreignKeysMqttCommandsQueue = new LinkedHashSet();
                LinkedHashSet _indicesMqttCommandsQueue = new LinkedHashSet();
                e4.h_2 _infoMqttCommandsQueue = new e4.h_2(_columnsMqttCommandsQueue, _foreignKeysMqttCommandsQueue, _indicesMqttCommandsQueue);
                // Reads the actual columns of the table; when the table has no rows in table_info,
                // the column map is empty.
                j4.c_2 _stmt = connection.L("PRAGMA table_info(`mqtt_commands_queue`)");
                try {
                    if (_stmt.J()) {
                        int nameIndex = qa.a_2.o(_stmt, "name");
                        int typeIndex = qa.a_2.o(_stmt, "type");
                        int notNullIndex = qa.a_2.o(_stmt, "notnull");
                        int pkIndex = qa.a_2.o(_stmt, "pk");
                        int dfltValueIndex = qa.a_2.o(_stmt, "dflt_value");
                        g_2 mapBuilder = new g_2();
                        do {
                            String name = _stmt.v(nameIndex);
                            String type = _stmt.v(typeIndex);
                            boolean notNull = _stmt.getLong(notNullIndex) != 0;
                            int primaryKeyPosition = (int) _stmt.getLong(pkIndex);
                            String defaultValue = _stmt.isNull(dfltValueIndex) ? null : _stmt.v(dfltValueIndex);
                            mapBuilder.put(name, new e4.e_2(name, type, notNull, primaryKeyPosition, defaultValue, 2));
                        } while (_stmt.J());
                        _columnsMqttCommandsQueue2 = mapBuilder.b();
                    } else {
                        _columnsMqttCommandsQueue2 = z9.u_2.L;
                    }
                } catch (Throwable th) {
                    h_2.k(_stmt, th);
                    throw th;
                }
                h_2.k(_stmt, null);
                _stmt = connection.L("PRAGMA foreign_key_list(`mqtt_commands_queue`)");
                try {
                    int idColumnIndex = qa.a_2.o(_stmt, "id");
                    int seqColumnIndex = qa.a_2.o(_stmt, "seq");
                    int tableColumnIndex = qa.a_2.o(_stmt, "table");
                    int onDeleteColumnIndex = qa.a_2.o(_stmt, "on_delete");
                    int onUpdateColumnIndex = qa.a_2.o(_stmt, "on_update");
                    Iterable columnMappings = a.a_2.C(_stmt);
                    // The foreign key rows are read twice, once for the column mappings and again
                    // after the reset to build each key.
                    _stmt.reset();
                    aa.j_2 setBuilder = new aa.j_2();
                    while (_stmt.J()) {
                        // Only the row with seq 0 starts a key; the rows of a composite key share
                        // one id and are merged through the mappings.
                        if (_stmt.getLong(seqColumnIndex) == 0) {
                            int idKey = (int) _stmt.getLong(idColumnIndex);
                            ArrayList columnsColumn = new ArrayList();
                            ArrayList referenceColumns = new ArrayList();
                            ArrayList matchingMappings = new ArrayList();
                            for (Object mapping : columnMappings) {
                                if (((e4.d_2) mapping).L == idKey) {
                                    matchingMappings.add(mapping);
                                }
                            }
                            for (Object mapping : matchingMappings) {
                                e4.d_2 columnMapping = (e4.d_2) mapping;
                                columnsColumn.add(columnMapping.N);
                                referenceColumns.add(columnMapping.O);
                            }
                            setBuilder.add(new e4.f_2(_stmt.v(tableColumnIndex), _stmt.v(onDeleteColumnIndex), _stmt.v(onUpdateColumnIndex), columnsColumn, referenceColumns));
                        }
                    }
                    _foreignKeysMqttCommandsQueue2 = x3.b_2.g(setBuilder);
                } catch (Throwable th) {
                    h_2.k(_stmt, th);
                    throw th;
                }
                h_2.k(_stmt, null);
                _stmt = connection.L("PRAGMA index_list(`mqtt_commands_queue`)");
                try {
                    int nameIndex2 = qa.a_2.o(_stmt, "name");
                    int originIndex = qa.a_2.o(_stmt, "origin");
                    int uniqueIndex = qa.a_2.o(_stmt, "unique");
                    if (nameIndex2 == -1 || originIndex == -1 || uniqueIndex == -1) {
                        _indicesMqttCommandsQueue2 = null;
                    } else {
                        aa.j_2 indexSetBuilder = new aa.j_2();
                        // An index that cannot be read leaves the index set unknown (null).
                        boolean allIndicesRead = true;
                        while (_stmt.J()) {
                            // Only indices with origin "c", created by a CREATE INDEX statement,
                            // are compared; indices created automatically by constraints are
                            // skipped.
                            if (j_2.a("c", _stmt.v(originIndex))) {
                                String indexName = _stmt.v(nameIndex2);
                                boolean unique = _stmt.getLong(uniqueIndex) == 1;
                                e4.g_2 indexInfo = a.a_2.E(connection, indexName, unique);
                                if (indexInfo == null) {
                                    allIndicesRead = false;
                                    break;
                                }
                                indexSetBuilder.add(indexInfo);
                            }
                        }
                        _indicesMqttCommandsQueue2 = allIndicesRead ? x3.b_2.g(indexSetBuilder) : null;
                    }
                } catch (Throwable th) {
                    h_2.k(_stmt, th);
                    throw th;
                }
                h_2.k(_stmt, null);
                e4.h_2 _infoMqttCommandsQueue2 = new e4.h_2(_columnsMqttCommandsQueue2, _foreignKeysMqttCommandsQueue2, _indicesMqttCommandsQueue2);
                // A mismatch in columns, foreign keys or indices fails validation, and the message
                // shows both the expected and the found layout.
                if (!_infoMqttCommandsQueue.equals(_infoMqttCommandsQueue2)) {
                    return new i0_2("mqtt_commands_queue(net.quaritor.connect.agent.framework.storage.MqttCommandEntity).\n Expected:\n" + _infoMqttCommandsQueue + "\n Found:\n" + _infoMqttCommandsQueue2, false);
                }
                return new i0_2(null, true);
            }
        };
    }

    @Override
    public Map<ua.b_2, List<ua.b_2>> A() {
        Map<ua.b_2, List<ua.b_2>> linkedHashMap = new LinkedHashMap<>();
        // Registers the converters that the command DAO needs under the DAO's class.
        linkedHashMap.put(u_2.a(MqttCommandDao.class), MqttCommandQueueDao.Companion.getRequiredConverters());
        return linkedHashMap;
    }

    @Override
    public List<Object> j(Map<ua.b_2, Object> autoMigrationSpecs) {
        j_2.f(autoMigrationSpecs, "autoMigrationSpecs");
        // There are no auto migrations, so an empty list is returned.
        return new ArrayList<>();
    }

    @Override
    public Set<ua.b_2> y() {
        return new LinkedHashSet<>();
    }
}
