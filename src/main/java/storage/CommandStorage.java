package storage;

import java.util.List;

import net.quaritor.connect.agent.core.mqtt.MqttCommand;

/**
 * The stored queue of MQTT commands, oldest first. Implemented by
 * net.quaritor.connect.agent.framework.mqtt.MqttCommandStore.
 */
public interface CommandStorage {
    long count();

    void delete(MqttCommand command);

    List<MqttCommand> getAll();

    void update(MqttCommand command);

    /**
     * Unlike the other mutators, insert reports whether the command was stored.
     */
    boolean insert(MqttCommand command);
}
