/*
 * Robolectric checks of the exact JSON bytes the payload builders produce. The factory gets its
 * app version through an AgentAndroidUtilsImpl built on the test application. Each expected value
 * is compared as a whole string, so key order matters as much as key names. The request helper
 * decodes a server command, which buildResponse and buildLogResponse then turn into replies.
 */
package net.quaritor.connect.agent.framework.mqtt.payloads

import android.content.Context
import dispatchers.DefaultDispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.Json
import net.quaritor.connect.agent.framework.util.AgentAndroidUtilsImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The MQTT payloads as they go on the wire: keys, omitted optionals, unsigned transaction ids. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MqttPayloadsTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Dispatchers.Unconfined starts any launched work at once on the calling test thread, so no
     * extra thread is needed here.
     */
    private val utils = AgentAndroidUtilsImpl(context, CoroutineScope(Dispatchers.Unconfined), DefaultDispatcherProvider())
    private val factory = MqttPayloadFactory(utils)

    /**
     * transactionId is pasted into the JSON without quotes, so it is decoded as a number. It
     * defaults to 7, and the log test passes the largest unsigned 64-bit value.
     */
    private fun request(id: String, transactionId: String = "7") = Json.decodeFromString(
        MqttRequestPayload.serializer(),
        """{"From":"server","To":"CAA1","TransactionId":$transactionId,"Id":"$id","OperationId":"op-1"}""",
    )

    /** Replies: the factory's ack, presence, last will and alert payloads carry the wire keys. */
    @Test
    fun factoryPayloadsCarryTheWireKeys() {
        // The arguments map in order onto From, To, TransactionId, Id and OperationId. With the
        // last argument true, Resource holds the fixed received message.
        assertEquals(
            """{"From":"CAA1","To":"server","TransactionId":7,"Id":"Success","OperationId":"op-1","Resource":{"message":"Command received successfully"}}""",
            String(factory.createInlineResponsePayload("CAA1", "server", 7, "Success", "op-1", true)!!),
        )
        // Version is read from utils at run time and Type from the factory constant, so the
        // expected string follows whatever the build reports.
        assertEquals(
            """{"Id":"Connected","From":"CAA1","Resource":{"Id":"CAA1","Type":"${MqttPayloadFactory.AGENT_TYPE}","Version":"${utils.getAppVersion()}","LinkedDeviceId":"ZUID-0001"}}""",
            String(factory.createAgentLinkedPayload("CAA1", "ZUID-0001")!!),
        )
        // The disconnected payload has only Id and From. It carries no To, TransactionId or
        // Resource key.
        assertEquals("""{"Id":"Disconnected","From":"ZUID-0001"}""", String(factory.createDisconnectedPayload("ZUID-0001")!!))
        // The alert is encoded to a string first. The factory places that string as a nested
        // Resource object, not as a quoted string.
        val alert = Json.encodeToString(ZebraPrinterAlertPayload.serializer(), ZebraPrinterAlertPayload("A1", "Paper out", "PaperOut", "2024-01-01T00:00:00Z"))
        assertEquals(
            """{"From":"ZUID-0001","To":"*","TransactionId":0,"Id":"ZebraBTAlert","Resource":{"Id":"A1","Description":"Paper out","Type":"PaperOut","Timestamp":"2024-01-01T00:00:00Z"}}""",
            String(factory.createAlertPayload("ZUID-0001", "*", "ZebraBTAlert", alert)!!),
        )
    }

    /** Replies swap From and To; a printer result uses the alert type and result code, an agent reply keeps the transaction id. */
    @Test
    fun repliesFollowTheCommandTable() {
        // The request had TransactionId 7 and Id ZebraBTPrintTestPage. The reply swaps From and
        // To, sets TransactionId to 0 and Id to ZebraBTAlert, and adds PrintTest_Complete.
        // wrapMessage("done") yields {"message":"done"}.
        val printerResult = MqttPayloadUtils.INSTANCE.buildResponse(request("ZebraBTPrintTestPage"), MqttPayloadUtils.INSTANCE.wrapMessage("done"), true, false)
        assertEquals(
            """{"From":"CAA1","To":"server","TransactionId":0,"Id":"ZebraBTAlert","OperationId":"op-1","Resource":{"message":"done"},"OperationResult":"PrintTest_Complete"}""",
            Json.encodeToString(MqttRequestPayload.serializer(), printerResult),
        )
        // With the success flag false and no resource, a ZebraBTGetDeviceState request maps to Id
        // ZebraBTDeviceState and result CheckIn_Failure.
        val failed = MqttPayloadUtils.INSTANCE.buildResponse(request("ZebraBTGetDeviceState"), null, false, false)
        assertEquals("ZebraBTDeviceState" to "CheckIn_Failure", failed.messageId to failed.operationResult)

        // 18446744073709551615 is 2^64−1. It must survive decode and encode unchanged, which a
        // signed 64-bit field could not hold.
        val logs = MqttPayloadUtils.INSTANCE.buildLogResponse(request("ZebraBTAgentGetLogs", "18446744073709551615"), "line", "connect_agent.log")
        assertEquals(
            """{"From":"CAA1","To":"server","TransactionId":18446744073709551615,"Id":"ZebraBTAgentLogs","OperationId":"op-1","Resource":{"content":"line","contentName":"connect_agent.log","contentType":"text/plain"}}""",
            Json.encodeToString(MqttRequestPayload.serializer(), logs),
        )
    }
}
