package net.quaritor.connect.agent.framework.mqtt;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.quaritor.connect.agent.core.mqtt.MqttCommand;
import net.quaritor.connect.agent.framework.storage.ApplicationDatabase;
import net.quaritor.connect.agent.framework.storage.MqttCommandDao;
import net.quaritor.connect.agent.framework.storage.MqttCommandEntity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import vb.CommandRepository;

/**
 * Maps MqttCommand to and from database entities; every access is synchronized on this store.
 */
public final class MqttCommandStore implements CommandRepository {
    public static final Companion companion = new Companion(null);
    private static final Logger logger;
    private final ApplicationDatabase database;
    private final y9.f_2 storage;

    static {
        Logger lazy = LoggerFactory.getLogger(MqttCommandStore.class);
        oa.j_2.e(lazy, "getLogger(...)");
        logger = lazy;
    }

    @Inject
    public MqttCommandStore(ApplicationDatabase database) {
        oa.j_2.f(database, "db");
        this.database = database;
        // The DAO is looked up lazily, on first use rather than when the store is built.
        this.storage = x1.e_2.u(new androidx.activity.f_2(this, 13));
    }

    public static MqttCommandDao getDao(MqttCommandStore store) {
        return loadDao(store);
    }

    private static final MqttCommandDao loadDao(MqttCommandStore store) {
        return store.database.getCommandDao();
    }

    private final MqttCommandDao getStorage() {
        return (MqttCommandDao) storage.getValue();
    }

    @Override
    public synchronized long count() {
        return getStorage().count();
    }

    @Override
    public synchronized void delete(MqttCommand command) {
        oa.j_2.f(command, "command");
        logger.debug("Deleting command from storage: {}", command);
        // The entity is rebuilt from the command's fields, so the DAO has to match the row by
        // those values.
        getStorage().delete(new MqttCommandEntity(command.getOperationKey(), command.getMessageType(), command.getRequestText(), command.getStatusValue(), command.getAddedTime(), command.getResponseText()));
    }

    @Override
    public synchronized List<MqttCommand> getAll() {
        Iterable<MqttCommandEntity> entities = getStorage().getAll();
        // The value 10 is only a size hint for the list; entities is iterated in full below.
        ArrayList<MqttCommand> list = new ArrayList<>(z9.m_2.I(entities, 10));
        for (MqttCommandEntity entity : entities) {
            list.add(new MqttCommand(entity.getOperationIdText(), entity.getMessageIdText(), entity.getPayloadText(), entity.getStateValue(), entity.getTimeAddedValue(), entity.getResponsePayloadText()));
        }
        logger.debug("Retrieved {} commands from storage", Integer.valueOf(list.size()));
        return list;
    }

    @Override
    public synchronized void update(MqttCommand command) {
        oa.j_2.f(command, "command");
        logger.debug("Updating command in storage: {}", command);
        getStorage().update(new MqttCommandEntity(command.getOperationKey(), command.getMessageType(), command.getRequestText(), command.getStatusValue(), command.getAddedTime(), command.getResponseText()));
    }

    @Override
    public synchronized boolean insert(MqttCommand command) {
        oa.j_2.f(command, "command");
        logger.debug("Inserting command to storage: {}", command);
        // A DAO result of -1 means the insert failed, so it is reported as false.
        return getStorage().insert(new MqttCommandEntity(command.getOperationKey(), command.getMessageType(), command.getRequestText(), command.getStatusValue(), command.getAddedTime(), command.getResponseText())) != -1;
    }

    public static final class Companion {
        public Companion(oa.f_2 defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }
}
