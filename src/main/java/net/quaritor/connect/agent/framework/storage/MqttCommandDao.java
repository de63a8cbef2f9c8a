package net.quaritor.connect.agent.framework.storage;

import java.util.List;

/**
 * Data Access Object (DAO) for managing MQTT command records in the local queue.
 */
public interface MqttCommandDao {
    /**
     * The queries and writes behind these methods are set by the implementation,
     * MqttCommandQueueDao.
     */
    List<MqttCommandEntity> getAll();

    long count();

    long insert(MqttCommandEntity commandEntity);

    void delete(MqttCommandEntity commandEntity);

    void update(MqttCommandEntity commandEntity);
}
