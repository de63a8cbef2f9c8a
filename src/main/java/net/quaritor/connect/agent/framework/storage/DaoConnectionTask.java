package net.quaritor.connect.agent.framework.storage;

/** Runs one of the DAO's entity writes on a database connection, chosen by {@code operation}. */
public final class DaoConnectionTask implements na.c_2 {
    public final int operation;
    public final MqttCommandQueueDao dao;
    public final MqttCommandEntity entity;

    public DaoConnectionTask(MqttCommandQueueDao dao, MqttCommandEntity entity, int operation) {
        this.operation = operation;
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public final Object g(Object connection) {
        // 0 inserts and 1 deletes; any other value, not only 2, performs an update.
        switch (operation) {
            case 0:
                return MqttCommandQueueDao.insertTx(dao, entity, (j4.a_2) connection);
            case 1:
                return MqttCommandQueueDao.deleteTx(dao, entity, (j4.a_2) connection);
            default:
                return MqttCommandQueueDao.updateTx(dao, entity, (j4.a_2) connection);
        }
    }
}
