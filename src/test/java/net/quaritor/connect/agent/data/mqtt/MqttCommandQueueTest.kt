/*
 * Runs the command repository, Room store, queue orchestrator, result listener and bus together on
 * one single-thread executor, and drives them with submit calls and bus events. A collector
 * started in init copies every commandFlow emission into the emitted channel. next() reads that
 * channel in order with a timeout, while storedRows() reads the queue table directly. The handler
 * records each operation id it runs and enqueues a SUCCESS copy of the command as its result.
 */
package net.quaritor.connect.agent.data.mqtt

import android.content.Context
import dispatchers.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import modules.DatabaseFactory
import modules.UtilModule
import net.quaritor.connect.agent.core.eventbus.BluetoothEvent.BluetoothPrinterConnectionStateChanged
import net.quaritor.connect.agent.core.eventbus.BluetoothEvent.PairedBluetoothPrinterRemoved
import net.quaritor.connect.agent.core.eventbus.EventBusImpl
import net.quaritor.connect.agent.core.mqtt.CommandHandler
import net.quaritor.connect.agent.core.mqtt.CommandProcessingResultListenerImpl
import net.quaritor.connect.agent.core.mqtt.CommandState
import net.quaritor.connect.agent.core.mqtt.MqttCommand
import net.quaritor.connect.agent.core.mqtt.MqttCommandType
import net.quaritor.connect.agent.framework.bt.ZebraBluetoothConnectionManagerImpl
import net.quaritor.connect.agent.framework.mqtt.MqttCommandStore
import net.quaritor.connect.agent.framework.storage.ApplicationDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.printer.StandInPrinter
import java.util.concurrent.Executors

/** The printer command queue as the component joins it: repository, Room store, orchestrator, result queue, bus. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MqttCommandQueueTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * One thread runs the scope, the bus and every component, so steps run in the order they were
     * dispatched; settle() depends on this.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private val dispatchers = object : DispatcherProvider {
        override val io = executor.asCoroutineDispatcher()
        override val default = io
    }
    /**
     * SupervisorJob keeps a failing child from cancelling the collector; close() cancels the whole
     * scope after each test.
     */
    private val appScope = CoroutineScope(SupervisorJob() + dispatchers.io)
    private val db: ApplicationDatabase = DatabaseFactory.create(UtilModule(), context)
    private val store = MqttCommandStore(db)
    private val bus = EventBusImpl(appScope, dispatchers)
    private val results = CommandProcessingResultListenerImpl(appScope, dispatchers)
    private val bluetooth = ZebraBluetoothConnectionManagerImpl(bus, appScope, dispatchers)
    private val printer = StandInPrinter.seeded().address
    /**
     * Appended on the IO thread by handle() and read on the test thread only after next() or
     * settle() has returned.
     */
    private val handled = mutableListOf<String>()

    // the printer side of the processor: each command is run and answered with a result
    private val handler = object : CommandHandler {
        override suspend fun handle(command: MqttCommand) {
            handled += command.operationId
            // copy keeps every field except the state, which becomes SUCCESS, and the last one,
            // which becomes "done"; the tests expect this as the SUCCESS emission.
            results.enqueue(command.copy(command.operationId, command.messageId, command.requestPayload, CommandState.SUCCESS, command.timeAddedMillis, "done"))
        }

        override fun buildPayload(payloadSerialized: String, commandType: MqttCommandType): String? = null
    }
    private val orchestrator = MqttCommandQueueOrchestratorImpl(bluetooth, bus, appScope, dispatchers)
    /**
     * Property initializers run top to bottom, so handler and orchestrator must stay declared
     * above the repository that takes them.
     */
    private val repository = MqttCommandsRepositoryImpl(store, results, handler, orchestrator, bus, appScope, dispatchers)
    /**
     * UNLIMITED so send never suspends the collector on the single IO thread.
     */
    private val emitted = Channel<MqttCommand>(Channel.UNLIMITED)

    init {
        appScope.launch { repository.commandFlow.collect { emitted.send(it) } }
    }

    @After
    fun close() {
        // The scope and executor stop before the database closes, so no new step starts against a
        // closed database.
        appScope.cancel()
        executor.shutdownNow()
        db.close()
    }

    private fun command(id: String, addedAt: Long = System.currentTimeMillis()) = MqttCommand(
        id, MqttCommandType.ZebraBTPrintTestPage,
        """{"From":"server","To":"ZUID-0001","TransactionId":1,"Id":"ZebraBTPrintTestPage","OperationId":"$id"}""",
        CommandState.NEW, addedAt, null,
    )

    /**
     * Takes exactly count emissions, each as "id:STATE". If fewer arrive within 10 000 ms,
     * withTimeout throws and the test fails instead of hanging; extra emissions wait for the next
     * call.
     */
    private fun next(count: Int): List<String> = runBlocking {
        withTimeout(10_000) { List(count) { emitted.receive().let { "${it.operationId}:${it.state}" } } }
    }

    // waits until every queued step of the single IO thread has run
    private fun settle() = runBlocking { repeat(20) { appScope.launch { }.join() } }

    /**
     * Reads the table without going through the store, oldest time_added first, as
     * "operation_id:state"; use closes the cursor.
     */
    private fun storedRows(): List<String> = db.openHelper.readableDatabase
        .query("SELECT operation_id, state FROM mqtt_commands_queue ORDER BY time_added").use { c ->
            List(c.count) { c.moveToPosition(it); "${c.getString(0)}:${c.getString(1)}" }
        }

    /** Submitted commands are stored, then run one at a time in order once the printer is connected; the drained queue closes Bluetooth. */
    @Test
    fun queuedCommandsRunInOrderWhenThePrinterConnects() {
        val now = System.currentTimeMillis()
        // "a" is stamped 1 ms before "b", so ORDER BY time_added lists it first.
        repository.submit(command("a", now - 1))
        repository.submit(command("b", now))
        assertEquals(listOf("a:NEW", "b:NEW"), next(2))
        assertEquals(listOf("a:NEW", "b:NEW"), storedRows())

        // The connection is opened before the event; the second test posts the same event without
        // it and expects nothing to run.
        runBlocking { bluetooth.initializeNewConnection(printer, 0) }
        bus.post(BluetoothPrinterConnectionStateChanged(printer, true, false))

        assertEquals(listOf("a:PROCESSING", "a:SUCCESS", "b:PROCESSING", "b:SUCCESS"), next(4))
        assertEquals(listOf("a", "b"), handled)
        settle()
        assertEquals(emptyList<String>(), storedRows())
        assertFalse(bluetooth.isConnected())
    }

    /** A duplicate operation id is ignored; nothing runs while the printer is not connected. */
    @Test
    fun duplicateIsIgnoredAndNothingRunsWhileDisconnected() {
        repository.submit(command("a"))
        // The repeated "a" emits nothing, so the next two emissions are a:NEW and b:NEW.
        repository.submit(command("a"))
        repository.submit(command("b"))
        assertEquals(listOf("a:NEW", "b:NEW"), next(2))

        bus.post(BluetoothPrinterConnectionStateChanged(printer, true, false))
        // There is no emission to wait for here, so settle() gives the queue time to react before
        // the negative checks.
        settle()
        assertTrue(handled.isEmpty())
        assertEquals(listOf("a:NEW", "b:NEW"), storedRows())
    }

    /** Commands older than 12 h expire at the next printer state event; newer ones stay. */
    @Test
    fun oldCommandsExpire() {
        val now = System.currentTimeMillis()
        // 13 hours old, past the 12 h limit; "new" is stamped now.
        repository.submit(command("old", now - 13 * 3_600_000L))
        repository.submit(command("new", now))
        assertEquals(listOf("old:NEW", "new:NEW"), next(2))

        bus.post(BluetoothPrinterConnectionStateChanged(printer, false, false))
        assertEquals(listOf("old:EXPIRED"), next(1))
        assertEquals(listOf("new:NEW"), storedRows())
    }

    /** A removed printer, or a changed one, clears every command not started. */
    @Test
    fun removedOrChangedPrinterClearsTheQueue() {
        repository.submit(command("a"))
        assertEquals(listOf("a:NEW"), next(1))
        bus.post(PairedBluetoothPrinterRemoved("ZUID-0001"))
        assertEquals(listOf("a:REMOVED_FROM_QUEUE"), next(1))

        repository.submit(command("b"))
        assertEquals(listOf("b:NEW"), next(1))
        bus.post(BluetoothPrinterConnectionStateChanged(printer, false, true))
        assertEquals(listOf("b:REMOVED_FROM_QUEUE"), next(1))
        assertEquals(emptyList<String>(), storedRows())
    }

    /** The queue holds at most 100 commands: the oldest waiting one makes room. */
    @Test
    fun fullQueueDropsTheOldest() {
        val now = System.currentTimeMillis()
        repeat(101) { repository.submit(command("c$it", now + it)) }
        // 102 emissions: c0 to c99 NEW at indices 0 to 99, then c0 REMOVED_FROM_QUEUE at 100 once
        // the 101st command arrives, then c100 NEW at 101.
        val states = next(102)
        assertEquals("c0:REMOVED_FROM_QUEUE", states[100])
        assertEquals("c100:NEW", states[101])
        assertEquals(100, storedRows().size)
        assertEquals("c1:NEW", storedRows().first())
    }
}
