/*
 * Wraps one insert, delete or update of a MqttCommandEntity as a Function1 that runs on a
 * SQLiteConnection and returns whatever the chosen MqttCommandQueueDao static helper returns.
 */
package net.quaritor.connect.agent.framework.storage;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

/** Runs one of the DAO's entity writes on a database connection, chosen by {@code operation}. */
public final class DaoConnectionTask implements Function1 {
    public final int operation;
    public final MqttCommandQueueDao dao;
    public final MqttCommandEntity entity;

    public DaoConnectionTask(MqttCommandQueueDao dao, MqttCommandEntity entity, int operation) {
        this.operation = operation;
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public final Object invoke(Object connection) {
        // Code 0 selects insert and 1 selects delete; every other code, such as 2 or -1, falls
        // through to update.
        switch (operation) {
            case 0:
                return MqttCommandQueueDao.insertTx(dao, entity, (SQLiteConnection) connection);
            case 1:
                return MqttCommandQueueDao.deleteTx(dao, entity, (SQLiteConnection) connection);
            default:
                return MqttCommandQueueDao.updateTx(dao, entity, (SQLiteConnection) connection);
        }
    }
}
