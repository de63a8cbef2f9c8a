package net.quaritor.connect.agent.framework.storage;

import java.util.List;

/**
 * Data Access Object (DAO) for managing MQTT command records in the local queue.
 */
public interface MqttCommandDao {
    /**
     * The method names carry no meaning; what each query or write does is set by the
     * implementation.
     */
    List<MqttCommandEntity> getAll();

    long count();

    long insert(MqttCommandEntity commandEntity);

    void delete(MqttCommandEntity commandEntity);

    void update(MqttCommandEntity commandEntity);
}
