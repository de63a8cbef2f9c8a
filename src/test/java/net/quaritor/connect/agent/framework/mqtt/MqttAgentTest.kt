/*
 * Runs the agent's MQTT client manager, command processor, repository, queue and printer manager
 * against a live MQTT 5 broker, with a HiveMQ blocking client playing the server. An already
 * listening broker is reused; otherwise mosquitto is started once per class on a free port and
 * stopped afterwards. Each test builds a fresh graph with a random client id and waits for
 * CONNECTED in connectAgent(). It then publishes request JSON with request() and reads answers
 * from the inbox with receive() or replies(). The TLS test makes its own CA, certificates and
 * broker.
 */
package net.quaritor.connect.agent.framework.mqtt

import android.content.Context
import android.provider.Settings
import app.restrictions.AgentPropertiesProvider
import app.restrictions.AgentSettingsStore
import app.restrictions.SettingsPrinterAlertStore
import com.hivemq.client.mqtt.MqttGlobalPublishFilter
import com.hivemq.client.mqtt.datatypes.MqttQos
import com.hivemq.client.mqtt.mqtt5.Mqtt5BlockingClient
import com.hivemq.client.mqtt.mqtt5.Mqtt5Client
import com.hivemq.client.mqtt.mqtt5.message.publish.Mqtt5Publish
import dispatchers.DefaultDispatcherProvider
import java.io.File
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.util.UUID
import java.util.concurrent.TimeUnit
import modules.DatabaseFactory
import modules.UtilModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import net.quaritor.connect.agent.core.bt.ZebraPrinterInfo
import net.quaritor.connect.agent.core.eventbus.BluetoothEvent.BluetoothPrinterConnectionStateChanged
import net.quaritor.connect.agent.core.eventbus.EventBusImpl
import net.quaritor.connect.agent.core.mqtt.CommandProcessingResultListenerImpl
import net.quaritor.connect.agent.core.mqtt.ConnectionState
import net.quaritor.connect.agent.core.mqtt.MqttTopics
import net.quaritor.connect.agent.data.mqtt.MqttCommandQueueOrchestratorImpl
import net.quaritor.connect.agent.data.mqtt.MqttCommandsRepositoryImpl
import net.quaritor.connect.agent.data.mqtt.SettingsMqttConfigStore
import net.quaritor.connect.agent.framework.bt.ZebraBluetoothConnectionManagerImpl
import net.quaritor.connect.agent.framework.bt.ZebraBluetoothPrinterManagerImpl
import net.quaritor.connect.agent.framework.mqtt.payloads.MqttPayloadFactory
import net.quaritor.connect.agent.framework.util.AgentAndroidUtilsImpl
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import standin.printer.StandInPrinter

/**
 * The MQTT side of the agent against a real MQTT 5 broker (mosquitto): the classes are joined as
 * the component joins them; a test client plays the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MqttAgentTest {

    companion object {
        /**
         * Stays null when a broker already listens, so stopBroker then does nothing.
         */
        private var broker: Process? = null
        private val host: String = System.getProperty("mqtt.host", "127.0.0.1")
        /**
         * Host and port can be set by system properties; port is replaced when the class starts
         * its own broker.
         */
        private var port: Int = Integer.getInteger("mqtt.port", 1883)

        /**
         * A TCP connect with a 500 ms timeout; any failure counts as not listening.
         */
        fun listening(p: Int) = runCatching { Socket().use { it.connect(InetSocketAddress(host, p), 500) } }.isSuccess

        /** Uses the broker on 127.0.0.1:1883 when one listens there, else starts mosquitto on a free port. */
        @BeforeClass
        @JvmStatic
        fun startBroker() {
            if (listening(port)) return
            // ServerSocket(0) lets the OS pick a free port; the socket closes at once so mosquitto
            // can bind it.
            port = ServerSocket(0).use { it.localPort }
            val exe = if (File("/usr/sbin/mosquitto").exists()) "/usr/sbin/mosquitto" else "mosquitto"
            broker = ProcessBuilder(exe, "-p", port.toString()).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
            // Polls every 50 ms for up to 10 s. A broker that never listens raises no error here;
            // the tests then fail at connect.
            val end = System.currentTimeMillis() + 10_000
            while (!listening(port) && System.currentTimeMillis() < end) Thread.sleep(50)
        }

        @AfterClass
        @JvmStatic
        fun stopBroker() {
            broker?.destroy()
            broker?.waitFor(5, TimeUnit.SECONDS)
        }
    }

    private val context: Context = RuntimeEnvironment.getApplication().also {
        // the device's id, part of the agent's device state
        Settings.Secure.putString(it.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4")
    }
    /**
     * A fresh id per instance gives the agent its own topics, so retained messages of earlier runs
     * on agent topics do not match; topics of the fixed printer id are shared across runs.
     */
    private val agentId = "CAA" + UUID.randomUUID().toString().take(8)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val dispatchers = DefaultDispatcherProvider()

    // the graph as the component builds it (AgentComponent cases 6-21)
    private val settings = AgentSettingsStore(context).apply {
        setMqttServerHost(host)
        setMqttServerPort(port)
        setMqttTlsConnection(false)
        setMqttClientId(agentId)
    }
    private val utils = AgentAndroidUtilsImpl(context, scope, dispatchers)
    private val configStore = SettingsMqttConfigStore(settings, utils)
    private val flag = ConnectionStateStore()
    private val bus = EventBusImpl(scope, dispatchers)
    private val alertStore = SettingsPrinterAlertStore(settings)
    private val commandStore = MqttCommandStore(DatabaseFactory.create(UtilModule(), context))
    private val results = CommandProcessingResultListenerImpl(scope, dispatchers)
    private val properties = AgentPropertiesProvider(configStore, flag, commandStore, settings, utils)
    private val connectionManager = ZebraBluetoothConnectionManagerImpl(bus, scope, dispatchers)
    private val printerManager = ZebraBluetoothPrinterManagerImpl(context, settings, alertStore, bus, connectionManager, scope, dispatchers)
    private val processor = MqttCommandProcessorImpl(printerManager, results, properties, settings, utils)
    private val orchestrator = MqttCommandQueueOrchestratorImpl(connectionManager, bus, scope, dispatchers)
    private val repository = MqttCommandsRepositoryImpl(commandStore, results, processor, orchestrator, bus, scope, dispatchers)
    private val manager = MqttClientManagerImpl(
        MqttPayloadFactory(utils), repository, flag, configStore, settings, alertStore, processor, bus, scope, dispatchers
    )

    /**
     * Connects at construction under its own identifier and stays connected until tearDown.
     */
    private val server: Mqtt5BlockingClient = Mqtt5Client.builder().identifier("srv-$agentId")
        .serverHost(host).serverPort(port).buildBlocking().apply { connect() }
    /**
     * Taken before any subscription, so every publish the server client receives is queued here
     * for receive() to consume one by one.
     */
    private val inbox = server.publishes(MqttGlobalPublishFilter.ALL)

    @After
    fun tearDown() {
        // The agent and server disconnect first, and the 200 ms pause gives in-flight work time to
        // finish before the scope is cancelled. runCatching keeps a failed server disconnect from
        // failing the test.
        manager.disconnect()
        runCatching { server.disconnect() }
        Thread.sleep(200)
        scope.cancel()
    }

    private fun listen(topic: String) {
        server.subscribeWith().topicFilter(topic).qos(MqttQos.AT_LEAST_ONCE).send()
    }

    /** The next message on the topic that matches, skipping others (retained ones of earlier runs too). */
    private fun receive(topic: String, match: (JsonObject) -> Boolean = { true }): JsonObject {
        // One 15 s deadline covers the whole search. Each wait gets only the time left, and a
        // timeout yields an empty Optional that ends the loop.
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            val publish: Mqtt5Publish = inbox.receive(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS).orElse(null) ?: break
            // Every message taken is consumed whether it matches or not, so a message skipped here
            // cannot be found by a later call. A payload on the topic that is not a JSON object
            // throws.
            if (publish.topic.toString() != topic) continue
            val json = Json.parseToJsonElement(String(publish.payloadAsBytes)).jsonObject
            if (match(json)) return json
        }
        throw AssertionError("no message on $topic")
    }

    /** The replies to the given transactions, by transaction id (agent requests run concurrently). */
    private fun replies(topic: String, vararg txIds: Long): Map<Long, JsonObject> {
        // Loops until each requested id has a reply. Replies may come in any order, a repeated id
        // only replaces its entry, and replies to other ids met on the way are consumed. For
        // example, replies(topic, 1, 2, 3, 4) returns once four distinct ids are seen.
        val got = HashMap<Long, JsonObject>()
        while (got.size < txIds.size) {
            // A reply without TransactionId gives null, which is not in the list; a non-numeric
            // one throws.
            val reply = receive(topic) { it.text("TransactionId")?.toLong() in txIds.toList() }
            got[reply.text("TransactionId")!!.toLong()] = reply
        }
        return got
    }

    private fun connectAgent() {
        manager.connect(configStore.getConfig())
        runBlocking {
            withTimeout(15_000) {
                // Suspends until the state flow emits CONNECTED, within the same 15 s.
                manager.getStateFlow().first { it == ConnectionState.CONNECTED }
                // the processing flag follows the state
                while (!flag.isEnabled()) delay(10)
            }
        }
    }

    /**
     * Builds the request JSON by hand. resource is inserted raw, so callers pass JSON text, and
     * operationId and resource are left out when null. The topic comes from topicId, not to, so a
     * request can name another target on the agent's topic, as the PRN-other requests do.
     */
    private fun request(to: String, txId: Long, messageId: String, resource: String? = null, operationId: String? = null, topicId: String = agentId) {
        val body = buildString {
            append("{\"From\":\"srv\",\"To\":\"").append(to).append("\",\"TransactionId\":").append(txId)
            append(",\"Id\":\"").append(messageId).append('"')
            if (operationId != null) append(",\"OperationId\":\"").append(operationId).append('"')
            if (resource != null) append(",\"Resource\":").append(resource)
            append('}')
        }
        server.publishWith().topic(MqttTopics.Companion.requestTopic(topicId, null)).qos(MqttQos.AT_LEAST_ONCE)
            .payload(body.toByteArray()).send()
    }

    /**
     * Gives the content of a primitive value, or null when the key is missing; a non-primitive
     * value throws.
     */
    private fun JsonObject.text(key: String) = this[key]?.jsonPrimitive?.content

    /** Connect with the stored settings: retained presence, request subscription, CONNECTED. */
    @Test
    fun connectPublishesRetainedPresenceAndReportsConnected() {
        connectAgent()
        assertTrue(flag.isEnabled())
        assertTrue(manager.isConnected())
        // retained: a client subscribing after the fact still gets it
        val status = MqttTopics.Companion.statusTopic(agentId, null)
        // Subscribes after the agent has connected; the match on Id skips any other status message
        // on that topic.
        listen(status)
        assertEquals(agentId, receive(status) { it.text("Id") == "Connected" }.text("From"))
    }

    /** Each agent command gets its reply on the response topic; another target gets an error reply. */
    @Test
    fun agentCommandsAreAnsweredOnTheResponseTopic() {
        // Written before connect so the GetLogs reply can list the file.
        File(context.getDir("logs", Context.MODE_PRIVATE), "connect_agent.log").writeText("line one\n")
        connectAgent()
        // The + matches any target, so replies for both the agent and PRN-other arrive.
        listen(MqttTopics.Companion.responseTopic("srv", "+", null))

        request(agentId, 1, "ZebraBTAgentGetDeviceState")
        // Settings holds a JSON object encoded as a string, so its quotes are escaped twice: \\\"
        // in Kotlin becomes \" in the JSON text, which is a quote inside that string.
        request(agentId, 2, "ZebraBTAgentChangeMqttSettings", "{\"Settings\":\"{\\\"agent-mqtt-server_address\\\":\\\"broker.example\\\",\\\"agent-mqtt-server_port\\\":\\\"8883\\\"}\"}")
        request(agentId, 3, "ZebraBTAgentGetLogs")
        request(agentId, 4, "ZebraBTAgentReboot")
        val got = replies(MqttTopics.Companion.responseTopic("srv", agentId, null), 1, 2, 3, 4)
        assertEquals("ZebraBTAgentDeviceState", got.getValue(1).text("Id"))
        assertEquals(agentId, got.getValue(1).text("From"))
        assertEquals("ZebraBTAgentDeviceState", got.getValue(2).text("Id"))
        assertTrue(got.getValue(2).toString(), got.getValue(2).toString().contains("broker.example"))
        assertEquals("ZebraBTAgentLogs", got.getValue(3).text("Id"))
        assertTrue(got.getValue(3).toString(), got.getValue(3).toString().contains("connect_agent.log"))
        assertEquals("Success", got.getValue(4).text("Id"))

        // Addressed To PRN-other but published on the agent's request topic; the error comes back
        // on the response topic for PRN-other.
        request("PRN-other", 5, "ZebraBTGetDeviceState", "{\"k\":\"v\"}", "op-5")
        val error = replies(MqttTopics.Companion.responseTopic("srv", "PRN-other", null), 5).getValue(5)
        assertEquals("Error", error.text("Id"))
        assertTrue(error.toString(), error.toString().contains("Device target is invalid"))
    }

    /** A printer command is acknowledged, queued, run on the printer, its result published on the printer's alerts topic. */
    @Test
    fun printerCommandIsAcknowledgedQueuedAndItsResultPublished() {
        StandInPrinter.reset()
        val mac = StandInPrinter.seeded().address
        val printerId = "ZUID-0001"
        settings.setZebraPrinterInfo(ZebraPrinterInfo(mac, printerId, "Label Printer 4", "PRINTER-01", "SN-0001", "V1.0.0", System.currentTimeMillis(), false, false))
        // Listening on every topic before connect catches each message of the run, the printer's
        // presence included.
        listen("#")
        connectAgent()
        // the printer's presence follows its request-topic subscription
        receive(MqttTopics.Companion.statusTopic(printerId, null)) { it.text("Id") == "Connected" }

        request(printerId, 7, "ZebraBTGetDeviceState", "{\"device-friendly_name\":\"\"}", "op-7", topicId = printerId)
        // The request is acknowledged with Success at once, before any Bluetooth connection
        // exists; the result comes later.
        assertEquals("Success", replies(MqttTopics.Companion.responseTopic("srv", printerId, null), 7).getValue(7).text("Id"))

        // Opening the connection and posting the connected event let the queue run the command, as
        // in the queue tests.
        runBlocking { connectionManager.initializeNewConnection(mac, 0) }
        bus.post(BluetoothPrinterConnectionStateChanged(mac, true, false))
        val result = receive(MqttTopics.Companion.alertsTopic(printerId, null)) { it.text("OperationResult") != null }
        assertEquals("CheckIn_Complete", result.text("OperationResult"))
        assertEquals("ZebraBTDeviceState", result.text("Id"))
        assertEquals("op-7", result.text("OperationId"))
        assertTrue(result.toString(), result.toString().contains("PRINTER-01") && result.toString().contains(agentId))
    }

    /** Bad requests: unparsable JSON is dropped; an unknown id, a printer id sent to the agent, a bad port (quotes in the text) and a missing operation id get error replies. */
    @Test
    fun badRequestsGetErrorReplies() {
        connectAgent()
        listen(MqttTopics.Companion.responseTopic("srv", "+", null))
        // It carries no TransactionId, so replies() could not match an answer to it; the later ids
        // still get theirs.
        server.publishWith().topic(MqttTopics.Companion.requestTopic(agentId, null)).payload("not json".toByteArray()).send()
        request(agentId, 11, "NoSuchCommand")
        request(agentId, 12, "ZebraBTReboot", "{\"k\":\"v\"}", "op-12")
        request(agentId, 14, "ZebraBTAgentChangeMqttSettings", "{\"Settings\":\"{\\\"agent-mqtt-server_address\\\":\\\"broker.example\\\",\\\"agent-mqtt-server_port\\\":\\\"88x\\\"}\"}")
        val got = replies(MqttTopics.Companion.responseTopic("srv", agentId, null), 11, 12, 14)
        assertTrue(got.getValue(11).toString(), got.getValue(11).toString().contains("Failed to parse message ID NoSuchCommand"))
        assertTrue(got.getValue(12).toString(), got.getValue(12).toString().contains("does not apply to the Connect Agent"))
        assertEquals("Error", got.getValue(14).text("Id"))
        // The error message ends with the number-format failure for "88x", its quotes kept intact
        // through the JSON reply.
        assertTrue(got.getValue(14).toString(), got.getValue(14)["Resource"]!!.jsonObject.text("message")!!.endsWith("For input string: \"88x\""))
        request("PRN-other", 13, "ZebraBTReboot", "{\"k\":\"v\"}")
        val missing = replies(MqttTopics.Companion.responseTopic("srv", "PRN-other", null), 13).getValue(13)
        assertTrue(missing.toString(), missing.toString().contains("Operation ID is missing"))
    }

    private fun run(dir: File, vararg cmd: String) {
        val p = ProcessBuilder(*cmd).directory(dir).redirectErrorStream(true).start()
        // Output is read before waitFor so a full pipe cannot stall the process; a non-zero exit
        // throws with the command and its output.
        val out = p.inputStream.readBytes()
        check(p.waitFor() == 0) { cmd.joinToString(" ") + ": " + String(out) }
    }

    /** TLS with a client certificate: the key manager built from the stored PEM certificate and PKCS#8 key gets the agent through a broker that requires client certificates. */
    @Test
    @ConscryptMode(ConscryptMode.Mode.OFF)
    fun tlsWithClientCertificateConnects() {
        val dir = java.nio.file.Files.createTempDirectory("mqtt-tls").toFile()
        // Creates a self-signed CA valid for one day; -nodes leaves its key unencrypted.
        run(dir, "openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-keyout", "ca.key", "-out", "ca.pem", "-days", "1", "-subj", "/CN=test-ca")
        File(dir, "san.ext").writeText("subjectAltName=IP:127.0.0.1,DNS:localhost\n")
        for (name in listOf("server", "client")) {
            run(dir, "openssl", "req", "-newkey", "rsa:2048", "-nodes", "-keyout", "$name.key", "-out", "$name.csr", "-subj", "/CN=$name")
            run(dir, "openssl", "x509", "-req", "-in", "$name.csr", "-CA", "ca.pem", "-CAkey", "ca.key", "-CAcreateserial", "-out", "$name.pem", "-days", "1", "-extfile", "san.ext")
        }
        // the broker's CA is trusted through the platform's default trust store
        val trust = KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setCertificateEntry("ca", CertificateFactory.getInstance("X.509").generateCertificate(File(dir, "ca.pem").inputStream()))
        }
        File(dir, "trust.p12").outputStream().use { trust.store(it, "secret".toCharArray()) }
        // Installed as the process default trust store; the finally block clears all three
        // properties.
        System.setProperty("javax.net.ssl.trustStore", File(dir, "trust.p12").path)
        System.setProperty("javax.net.ssl.trustStorePassword", "secret")
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        val tlsPort = ServerSocket(0).use { it.localPort }
        File(dir, "tls.conf").writeText(
            "listener $tlsPort 127.0.0.1\ncafile ${dir}/ca.pem\ncertfile ${dir}/server.pem\nkeyfile ${dir}/server.key\n" +
                "require_certificate true\nallow_anonymous true\n"
        )
        val exe = if (File("/usr/sbin/mosquitto").exists()) "/usr/sbin/mosquitto" else "mosquitto"
        // mosquitto started as root reads its files as the mosquitto user
        dir.walk().forEach { it.setReadable(true, false); it.setExecutable(it.isDirectory, false) }
        val tlsBroker = ProcessBuilder(exe, "-c", File(dir, "tls.conf").path).redirectErrorStream(true)
            .redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
        try {
            val end = System.currentTimeMillis() + 10_000
            while (!listening(tlsPort) && System.currentTimeMillis() < end) Thread.sleep(50)
            settings.setMqttServerPort(tlsPort)
            settings.setMqttTlsConnection(true)
            // The client certificate and key go in as the PEM text that openssl wrote, the key as
            // a CharArray.
            settings.setMqttClientCert(File(dir, "client.pem").readText())
            settings.setMqttClientCertKey(File(dir, "client.key").readText().toCharArray())
            connectAgent()
            assertTrue(manager.isConnected())
        } finally {
            // The agent disconnects before the broker stops, and the properties are cleared so
            // later tests use the default trust store.
            manager.disconnect()
            Thread.sleep(200)
            tlsBroker.destroy()
            tlsBroker.waitFor(5, TimeUnit.SECONDS)
            listOf("javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType").forEach { System.clearProperty(it) }
            dir.deleteRecursively()
        }
    }
}
