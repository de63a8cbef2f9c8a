/*
 * Persists MQTT commands through the database's command DAO. Each MqttCommand becomes a
 * MqttCommandEntity on the way in and is rebuilt from one on the way out. The DAO is taken from
 * the injected database on first use and then reused. Every storage method is synchronized on the
 * store, so count, insert, update, delete and getAll never overlap within one instance. Each
 * method also logs at debug level.
 */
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

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import storage.CommandStorage;

public final class MqttCommandStore implements CommandStorage {
    public static final Companion companion = new Companion(null);
    private static final Logger logger;
    private final ApplicationDatabase database;
    /**
     * Filled on the first getStorage call, so building the store does not touch the database.
     * loadDao reads the DAO from the database given at construction.
     */
    private final Lazy<MqttCommandDao> storage;

    static {
        Logger classLogger = LoggerFactory.getLogger(MqttCommandStore.class);
        Intrinsics.checkNotNullExpressionValue(classLogger, "getLogger(...)");
        logger = classLogger;
    }

    @Inject
    public MqttCommandStore(ApplicationDatabase database) {
        // Fails with Kotlin's null-parameter exception, naming "db", when no database is given.
        Intrinsics.checkNotNullParameter(database, "db");
        this.database = database;
        this.storage = LazyKt.lazy(() -> getDao(this));
    }

    public static MqttCommandDao getDao(MqttCommandStore store) {
        return loadDao(store);
    }

    private static final MqttCommandDao loadDao(MqttCommandStore store) {
        return store.database.getCommandDao();
    }

    private final MqttCommandDao getStorage() {
        return storage.getValue();
    }

    @Override
    public synchronized long count() {
        return getStorage().count();
    }

    @Override
    public synchronized void delete(MqttCommand command) {
        Intrinsics.checkNotNullParameter(command, "command");
        logger.debug("Deleting command from storage: {}", command);
        // Copies the command field by field: requestPayload goes to the entity's third slot and
        // responsePayload to its last. getAll applies the reverse mapping.
        getStorage().delete(new MqttCommandEntity(command.getOperationId(), command.getMessageId(), command.getRequestPayload(), command.getState(), command.getTimeAddedMillis(), command.getResponsePayload()));
    }

    @Override
    public synchronized List<MqttCommand> getAll() {
        Iterable<MqttCommandEntity> entities = getStorage().getAll();
        // Presizes the list to the DAO result's size when the result is a Collection, otherwise to
        // 10.
        ArrayList<MqttCommand> list = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(entities, 10));
        for (MqttCommandEntity entity : entities) {
            list.add(new MqttCommand(entity.getOperationId(), entity.getMessageId(), entity.getCommandPayload(), entity.getState(), entity.getTimeAddedMillis(), entity.getCommandResponsePayload()));
        }
        // An empty table yields an empty list and logs a count of 0.
        logger.debug("Retrieved {} commands from storage", Integer.valueOf(list.size()));
        return list;
    }

    @Override
    public synchronized void update(MqttCommand command) {
        Intrinsics.checkNotNullParameter(command, "command");
        logger.debug("Updating command in storage: {}", command);
        getStorage().update(new MqttCommandEntity(command.getOperationId(), command.getMessageId(), command.getRequestPayload(), command.getState(), command.getTimeAddedMillis(), command.getResponsePayload()));
    }

    @Override
    public synchronized boolean insert(MqttCommand command) {
        Intrinsics.checkNotNullParameter(command, "command");
        logger.debug("Inserting command to storage: {}", command);
        // Any DAO result other than -1 gives true.
        return getStorage().insert(new MqttCommandEntity(command.getOperationId(), command.getMessageId(), command.getRequestPayload(), command.getState(), command.getTimeAddedMillis(), command.getResponsePayload())) != -1;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }
}
