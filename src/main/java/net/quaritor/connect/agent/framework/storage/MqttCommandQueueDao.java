/*
 * Persists queued MQTT commands in SQLite through Room's connection API. The constructor builds
 * one insert, one delete and one update adapter, and each public method wraps a single statement
 * or adapter call in DBUtil.performBlocking. Rows map to MqttCommandEntity field by field, and the
 * two enum fields are stored as their constant names by matching pairs of private switch
 * converters. Reads run read-only outside a transaction, while every write runs in a writable
 * transaction. No state is held besides the database and the adapters, which are reused across
 * calls.
 */
package net.quaritor.connect.agent.framework.storage;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;

import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.reflect.KClass;

import net.quaritor.connect.agent.core.mqtt.CommandState;
import net.quaritor.connect.agent.core.mqtt.MqttCommandType;

/**
 * Room-style DAO over the `mqtt_commands_queue` table, keyed by `operation_id`; every call runs
 * inside DBUtil.performBlocking on the given database.
 */
public final class MqttCommandQueueDao implements MqttCommandDao {

    /**
     * Static holder for the type converter list; the instance carries no state.
     */
    public static final Companion Companion = new Companion();

    /**
     * Database that every call runs against; it is set once by the constructor and never replaced.
     */
    private final RoomDatabase __db;
    /**
     * Inserts a full row and skips it when it conflicts with an existing one.
     */
    private final EntityInsertAdapter<MqttCommandEntity> __insertAdapterOfMqttCommandEntity;

    /**
     * Deletes by operation_id alone.
     */
    private final EntityDeleteOrUpdateAdapter<MqttCommandEntity> __deleteAdapterOfMqttCommandEntity;

    /**
     * Rewrites all six columns of the row whose operation_id matches the entity's.
     */
    private final EntityDeleteOrUpdateAdapter<MqttCommandEntity> __updateAdapterOfMqttCommandEntity;


    public MqttCommandQueueDao(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        // Parameters are bound 1 to 6 in the same order as the query's column list, so adding a
        // column means changing the list, the placeholders and bind together.
        this.__insertAdapterOfMqttCommandEntity = new EntityInsertAdapter<MqttCommandEntity>() {
            @Override
            public String createQuery() {
                // OR IGNORE turns a row that breaks a uniqueness constraint into a no-op instead
                // of an error, so the existing row is kept and insertAndReturnId reports -1 rather
                // than a row id.
                return "INSERT OR IGNORE INTO `mqtt_commands_queue` (`operation_id`,`message_id`,`command`,`state`,`time_added`,`command_response`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(@NonNull final SQLiteStatement statement, @NonNull final MqttCommandEntity entity) {
                statement.bindText(1, entity.getOperationId());
                // message_id holds the command type, stored as its constant name.
                statement.bindText(2, __MqttCommandType_enumToString(entity.getMessageId()));
                statement.bindText(3, entity.getCommandPayload());
                statement.bindText(4, __CommandState_enumToString(entity.getState()));
                // binds `time_added` (parameter 5)
                statement.bindLong(5, entity.getTimeAddedMillis());
                // command_response may be absent; a null value is stored as SQL NULL through
                // bindNull instead of being passed to bindText.
                final String _tmpCommandResponsePayload = entity.getCommandResponsePayload();
                if (_tmpCommandResponsePayload == null) {
                    // binds NULL to `command_response` (parameter 6)
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, _tmpCommandResponsePayload);
                }
            }
        };
        // Shared with DeleteCommandAdapter, whose query matches on operation_id only.
        this.__deleteAdapterOfMqttCommandEntity = new DeleteCommandAdapter();
        this.__updateAdapterOfMqttCommandEntity = new EntityDeleteOrUpdateAdapter<MqttCommandEntity>() {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation throw, and because writes run in a
                // transaction the statement is undone; a missing row simply matches nothing and is
                // not an error.
                return "UPDATE OR ABORT `mqtt_commands_queue` SET `operation_id` = ?,`message_id` = ?,`command` = ?,`state` = ?,`time_added` = ?,`command_response` = ? WHERE `operation_id` = ?";
            }

            @Override
            public void bind(@NonNull final SQLiteStatement statement, @NonNull final MqttCommandEntity entity) {
                statement.bindText(1, entity.getOperationId());
                statement.bindText(2, __MqttCommandType_enumToString(entity.getMessageId()));
                statement.bindText(3, entity.getCommandPayload());
                statement.bindText(4, __CommandState_enumToString(entity.getState()));
                // binds `time_added` (parameter 5)
                statement.bindLong(5, entity.getTimeAddedMillis());
                final String _tmpCommandResponsePayload = entity.getCommandResponsePayload();
                if (_tmpCommandResponsePayload == null) {
                    // binds NULL to `command_response` (parameter 6)
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, _tmpCommandResponsePayload);
                }
                // Parameter 7 is the WHERE key and is the same id bound to parameter 1, so the row
                // is found by its current id and this update never changes operation_id.
                statement.bindText(7, entity.getOperationId());
            }
        };
    }

    @Override
    public long count() {
        // The connection is opened read-only without a transaction, and the single statement is
        // closed in finally whether or not reading succeeds.
        return ((Number) DBUtil.performBlocking(this.__db, true, false, (SQLiteConnection _connection) -> {
            final SQLiteStatement _stmt = _connection.prepare("SELECT COUNT(*) FROM mqtt_commands_queue");
            try {
                // COUNT(*) returns one row; the 0L branch covers only a step that yields no row.
                return _stmt.step() ? _stmt.getLong(0) : 0L;
            } finally {
                _stmt.close();
            }
        })).longValue();
    }

    @Override
    public void delete(@NonNull final MqttCommandEntity command) {
        // The rows-affected count from the adapter is discarded, so deleting a command that is not
        // queued does nothing and reports nothing.
        DBUtil.performBlocking(this.__db, false, true, (SQLiteConnection _connection) -> {
            this.__deleteAdapterOfMqttCommandEntity.handle(_connection, command);
            return Unit.INSTANCE;
        });
    }

    @NonNull
    @Override
    public List<MqttCommandEntity> getAll() {
        // Oldest first by time_added; rows with equal time_added come back in an order SQLite does
        // not fix.
        final String _sql = "SELECT * FROM mqtt_commands_queue ORDER by time_added ASC";
        return (List) DBUtil.performBlocking(this.__db, true, false, (SQLiteConnection _connection) -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            final ArrayList<MqttCommandEntity> _result;
            try {
                // Column positions are looked up by name once, before the loop, and a missing
                // column throws instead of reading the wrong field.
                final int _columnIndexOfOperationId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "operation_id");
                final int _columnIndexOfMessageId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "message_id");
                final int _columnIndexOfCommand = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "command");
                final int _columnIndexOfState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "state");
                final int _columnIndexOfTimeAdded = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time_added");
                final int _columnIndexOfCommandResponse = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "command_response");
                _result = new ArrayList<>();
                while (_stmt.step()) {
                    final String _tmpOperationId = _stmt.getText(_columnIndexOfOperationId);
                    // An unknown stored name throws IllegalArgumentException, which aborts the
                    // whole read instead of skipping the row.
                    final MqttCommandType _tmpMessageId = __MqttCommandType_stringToEnum(_stmt.getText(_columnIndexOfMessageId));
                    final String _tmpCommand = _stmt.getText(_columnIndexOfCommand);
                    final CommandState _tmpState = __CommandState_stringToEnum(_stmt.getText(_columnIndexOfState));
                    final long _tmpTimeAdded = _stmt.getLong(_columnIndexOfTimeAdded);
                    // isNull is checked first so that a NULL response becomes Java null and not
                    // text.
                    final String _tmpCommandResponse = _stmt.isNull(_columnIndexOfCommandResponse) ? null : _stmt.getText(_columnIndexOfCommandResponse);
                    _result.add(new MqttCommandEntity(_tmpOperationId, _tmpMessageId, _tmpCommand, _tmpState, _tmpTimeAdded, _tmpCommandResponse));
                }
            } finally {
                _stmt.close();
            }
            // An empty table gives an empty list, never null.
            return _result;
        });
    }

    @Override
    public void update(@NonNull final MqttCommandEntity command) {
        DBUtil.performBlocking(this.__db, false, true, (SQLiteConnection _connection) -> {
            // The rows-affected count is dropped here as well, so an update for an id that is not
            // stored is silent.
            this.__updateAdapterOfMqttCommandEntity.handle(_connection, command);
            return Unit.INSTANCE;
        });
    }

    @Override
    public long insert(@NonNull final MqttCommandEntity command) {
        return ((Number) DBUtil.performBlocking(this.__db, false, true, (SQLiteConnection _connection) -> {
            // Returns the new row id, or -1 when OR IGNORE skipped the row.
            return this.__insertAdapterOfMqttCommandEntity.insertAndReturnId(_connection, command);
        })).longValue();
    }

    @NonNull
    private String __CommandState_enumToString(@NonNull final CommandState _value) {
        // Each stored string equals the constant's identifier, so this switch and
        // __CommandState_stringToEnum must be changed together; renaming a constant leaves rows
        // that already exist unreadable.
        switch (_value) {
            case NEW: return "NEW";
            case PROCESSING: return "PROCESSING";
            case SUCCESS: return "SUCCESS";
            case FAILURE: return "FAILURE";
            case REMOVED_FROM_QUEUE: return "REMOVED_FROM_QUEUE";
            case EXPIRED: return "EXPIRED";
            // Reached only for a constant that is not listed above.
            default:
                throw new IllegalStateException();
        }
    }

    @NonNull
    private CommandState __CommandState_stringToEnum(@NonNull final String _value) {
        // Matching is exact and case-sensitive, so "new" throws.
        switch (_value) {
            case "NEW": return CommandState.NEW;
            case "PROCESSING": return CommandState.PROCESSING;
            case "SUCCESS": return CommandState.SUCCESS;
            case "FAILURE": return CommandState.FAILURE;
            case "REMOVED_FROM_QUEUE": return CommandState.REMOVED_FROM_QUEUE;
            case "EXPIRED": return CommandState.EXPIRED;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    @NonNull
    private String __MqttCommandType_enumToString(@NonNull final MqttCommandType _value) {
        // Same rule as the CommandState pair: the text is the identifier, and
        // __MqttCommandType_stringToEnum reads it back.
        switch (_value) {
            case ZebraBTGetDeviceState: return "ZebraBTGetDeviceState";
            case ZebraBTChangeSettings: return "ZebraBTChangeSettings";
            case ZebraBTAgentGetDeviceState: return "ZebraBTAgentGetDeviceState";
            case ZebraBTPrintTestPage: return "ZebraBTPrintTestPage";
            case ZebraBTReboot: return "ZebraBTReboot";
            case ZebraBTAgentReboot: return "ZebraBTAgentReboot";
            case ZebraBTAgentChangeMqttSettings: return "ZebraBTAgentChangeMqttSettings";
            case ZebraBTAgentGetLogs: return "ZebraBTAgentGetLogs";
            case ZebraBTDownloadFile: return "ZebraBTDownloadFile";
            case ZebraBTExecuteZPLFile: return "ZebraBTExecuteZPLFile";
            case ZebraBTChangeMqttSettings1: return "ZebraBTChangeMqttSettings1";
            case ZebraBTChangeMqttSettings2: return "ZebraBTChangeMqttSettings2";
            case ZebraBTUpdateWifiRootCertificate: return "ZebraBTUpdateWifiRootCertificate";
            case ZebraBTUpdateWifiClientCertificates: return "ZebraBTUpdateWifiClientCertificates";
            default:
                throw new IllegalStateException();
        }
    }

    @NonNull
    private MqttCommandType __MqttCommandType_stringToEnum(@NonNull final String _value) {
        switch (_value) {
            case "ZebraBTGetDeviceState": return MqttCommandType.ZebraBTGetDeviceState;
            case "ZebraBTChangeSettings": return MqttCommandType.ZebraBTChangeSettings;
            case "ZebraBTAgentGetDeviceState": return MqttCommandType.ZebraBTAgentGetDeviceState;
            case "ZebraBTPrintTestPage": return MqttCommandType.ZebraBTPrintTestPage;
            case "ZebraBTReboot": return MqttCommandType.ZebraBTReboot;
            case "ZebraBTAgentReboot": return MqttCommandType.ZebraBTAgentReboot;
            case "ZebraBTAgentChangeMqttSettings": return MqttCommandType.ZebraBTAgentChangeMqttSettings;
            case "ZebraBTAgentGetLogs": return MqttCommandType.ZebraBTAgentGetLogs;
            case "ZebraBTDownloadFile": return MqttCommandType.ZebraBTDownloadFile;
            case "ZebraBTExecuteZPLFile": return MqttCommandType.ZebraBTExecuteZPLFile;
            case "ZebraBTChangeMqttSettings1": return MqttCommandType.ZebraBTChangeMqttSettings1;
            case "ZebraBTChangeMqttSettings2": return MqttCommandType.ZebraBTChangeMqttSettings2;
            case "ZebraBTUpdateWifiRootCertificate": return MqttCommandType.ZebraBTUpdateWifiRootCertificate;
            case "ZebraBTUpdateWifiClientCertificates": return MqttCommandType.ZebraBTUpdateWifiClientCertificates;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    /**
     * Its list names no type converter classes, because the enums are converted by the private
     * methods above.
     */
    public static final class Companion {
        private Companion() {
        }

        @NonNull
        public final List<KClass<?>> getTypeConverterClasses() {
            return Collections.emptyList();
        }
    }
}
