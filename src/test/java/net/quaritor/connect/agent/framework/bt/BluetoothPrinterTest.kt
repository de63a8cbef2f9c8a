/*
 * Joins the printer manager to a connection manager, bus and settings store that all run on
 * Dispatchers.Unconfined, so coroutines start on the calling thread and the tests check stored
 * state right after each call. Before each test, a reset StandInPrinter is bonded through the
 * Robolectric adapter shadow. requestPrinterInfo(0) is the probe: it connects to a bonded printer,
 * stores its info and alert state, and posts connection events. events() collects those events
 * from the bus.
 */
package net.quaritor.connect.agent.framework.bt

import android.bluetooth.BluetoothManager
import android.content.Context
import app.restrictions.AgentSettingsStore
import app.restrictions.SettingsPrinterAlertStore
import dispatchers.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.runTest
import net.quaritor.connect.agent.core.eventbus.BluetoothEvent
import net.quaritor.connect.agent.core.eventbus.BluetoothEvent.BluetoothPrinterConnectionStateChanged
import net.quaritor.connect.agent.core.eventbus.EventBusImpl
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.printer.StandInPrinter

/** The printer side as the component joins it: printer manager, connection manager, bus, stored settings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BluetoothPrinterTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val dispatchers = object : DispatcherProvider {
        override val io = Dispatchers.Unconfined
        override val default = Dispatchers.Unconfined
    }
    private val appScope = CoroutineScope(Dispatchers.Unconfined)
    private val bus = EventBusImpl(appScope, dispatchers)
    private val settings = AgentSettingsStore(context)
    private val alerts = SettingsPrinterAlertStore(settings)
    private val connections = ZebraBluetoothConnectionManagerImpl(bus, appScope, dispatchers)
    private val manager = ZebraBluetoothPrinterManagerImpl(context, settings, alerts, bus, connections, appScope, dispatchers)
    private lateinit var printer: StandInPrinter

    @Before
    fun pairStandInPrinter() {
        // reset comes before seeded, so each test starts from the printer's initial state, such as
        // a print.tone of "10.0", which commandsWithoutConnectionFail checks.
        StandInPrinter.reset()
        printer = StandInPrinter.seeded()
        bond(printer.address)
    }

    /**
     * setBondedDevices replaces the bonded set, so bond("AA:BB:CC:DD:EE:FF") leaves only that
     * device bonded and the printer unpaired.
     */
    private fun bond(vararg macs: String) {
        val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setBondedDevices(macs.map { adapter.getRemoteDevice(it) }.toSet())
    }

    /**
     * The collector runs in backgroundScope, which is cancelled when runTest ends.
     * UnconfinedTestDispatcher starts it at once, so it is subscribed before the calls that
     * follow; the returned list fills as events are posted.
     */
    private fun TestScope.events(): List<BluetoothEvent> = mutableListOf<BluetoothEvent>().also { list ->
        backgroundScope.launch(UnconfinedTestDispatcher(testScheduler)) { bus.subscribe(BluetoothEvent::class).toList(list) }
    }

    /** A probe stores the printer's info and posts a connected event; a second probe of the same printer is not new. */
    @Test
    fun probeStoresPrinterInfoAndPostsConnected() = runTest {
        val events = events()
        manager.requestPrinterInfo(0)
        // The doc's "not new" shows in the third field of the expected events: true after the
        // first probe, false after the second.
        manager.requestPrinterInfo(0)

        // The !! fails the test if the probe stored nothing.
        val info = settings.zebraPrinterInfo!!
        assertEquals(printer.address, info.macAddress)
        assertEquals("ZUID-0001", info.internalId)
        assertEquals("Label Printer 4", info.modelName)
        assertEquals("PRINTER-01", info.friendlyName)
        assertEquals("SN-0001", info.serialNumber)
        assertEquals("V1.0.0", info.firmwareVersion)
        assertEquals(
            listOf(
                BluetoothPrinterConnectionStateChanged(printer.address, true, true),
                BluetoothPrinterConnectionStateChanged(printer.address, true, false),
            ),
            events,
        )
    }

    /** A status flag flipped between two probes yields that alert change, and the alert state is stored. */
    @Test
    fun flippedStatusFlagYieldsAlertChange() = runTest {
        manager.requestPrinterInfo(0)
        // PAPER_OUT flips only between the first two probes.
        printer.setStatusFlag(StandInPrinter.PAPER_OUT, true)
        manager.requestPrinterInfo(0)

        val stored = alerts.alertInfo!!
        assertTrue(stored.isPaperOut && stored.isPaperOutChanged)
        assertFalse(stored.isHeadOpen || stored.isHeadOpenChanged || stored.isPaused || stored.isPausedChanged)

        // A third probe with no flip keeps isPaperOut but clears isPaperOutChanged, so a change is
        // judged against the previous probe.
        manager.requestPrinterInfo(0)
        assertTrue(alerts.alertInfo!!.isPaperOut)
        assertFalse(alerts.alertInfo!!.isPaperOutChanged)
    }

    /** Printer side: a get, a set, a ZPL script and a file upload reach the printer and return its answer. */
    @Test
    fun commandsReachPrinterAndReturnItsAnswer() = runTest {
        manager.requestPrinterInfo(0)
        // The probe opens the connection and lets the internal id resolve to the MAC.
        val mac = manager.getPrinterMacAddress("ZUID-0001")!!

        // A key the printer does not know comes back as "?".
        assertEquals(mapOf("media-type" to "label", "no-such-key" to "?"), manager.getPrinterProperties(mac, listOf("media-type", "no-such-key")))
        assertEquals(mapOf("print-tone" to "15.0"), manager.sendPrinterProperties(mac, mapOf("print-tone" to "15.0")))
        // The set key "print-tone" lands as the printer setting "print.tone".
        assertEquals("15.0", printer.getSetting("print.tone"))
        assertTrue(manager.sendPrinterScript(mac, "^XA^FDhello^FS^XZ"))
        assertEquals("^XA^FDhello^FS^XZ", printer.receivedZpl)
        val file = byteArrayOf(0, 1, 2, 44, 126, 3)
        assertTrue(manager.uploadPrinterFile(mac, file, "E:LOGO.PNG"))
        assertArrayEquals(file, printer.getFile("E:LOGO.PNG"))
    }

    /** Without an open connection, commands fail at once and nothing reaches the printer. */
    @Test
    fun commandsWithoutConnectionFail() = runTest {
        val mac = printer.address
        // No probe has run, so no connection is open and every call returns null or false.
        assertNull(manager.getPrinterProperties(mac, listOf("media-type")))
        assertNull(manager.sendPrinterProperties(mac, mapOf("print-tone" to "15.0")))
        assertFalse(manager.sendPrinterScript(mac, "^XA^XZ"))
        assertFalse(manager.uploadPrinterFile(mac, byteArrayOf(1), "E:A.TXT"))
        // The printer keeps its initial tone and has received no ZPL.
        assertEquals("10.0", printer.getSetting("print.tone"))
        assertEquals("", printer.receivedZpl)
    }

    /** A paired device that does not answer is skipped: nothing stored, its failed attempt reported as disconnected. */
    @Test
    fun unreachablePairedDeviceIsSkipped() = runTest {
        val events = events()
        // Bonded after events() starts and replacing the printer's bond, so the probe tries only
        // this address.
        bond("AA:BB:CC:DD:EE:FF")

        manager.requestPrinterInfo(0)

        assertNull(settings.zebraPrinterInfo)
        assertFalse(connections.isConnected())
        assertEquals(listOf(BluetoothPrinterConnectionStateChanged("AA:BB:CC:DD:EE:FF", false, false)), events)
    }
}
