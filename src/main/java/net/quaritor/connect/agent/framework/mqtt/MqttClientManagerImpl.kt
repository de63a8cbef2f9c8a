package net.quaritor.connect.agent.framework.mqtt

import com.hivemq.client.mqtt.mqtt5.Mqtt5AsyncClient
import com.hivemq.client.mqtt.mqtt5.message.unsubscribe.unsuback.Mqtt5UnsubAck
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

internal class MqttClientManagerImpl(
    private val agentVersion: String,
    private val appScope: CoroutineScope,
    private val disconnectListener: DisconnectListener,
    hostname: String,
    port: Int = MqttConstants.MQTT_PORT_NUMBER
) : MqttClientManager {

    // Sends an UNSUBSCRIBE for the topic and suspends until the broker answers it
    private suspend fun Mqtt5AsyncClient.awaitUnsubscribe(topic: String): Boolean =
        suspendCancellableCoroutine { continuation ->
            val future = unsubscribeWith().topicFilter(topic).send()
            // Cancelling the waiting coroutine also cancels the pending UNSUBSCRIBE future, so no
            // answer is delivered to a continuation that is gone.
            continuation.invokeOnCancellation { future.cancel(true) }
            val callback: (Mqtt5UnsubAck?, Throwable?) -> Unit = UnsubscribeCallback(topic, continuation)
            future.handle(callback)
        }

    private class UnsubscribeCallback(
        val topic: String,
        val continuation: CancellableContinuation<Boolean>
    ) : ((Mqtt5UnsubAck?, Throwable?) -> Unit) {
        /**
         * Every path resumes the continuation exactly once, so failure yields false instead of an
         * exception and the caller never hangs.
         */
        override fun invoke(ack: Mqtt5UnsubAck?, throwable: Throwable?) {
            // The acknowledgement is null when the send failed, so the reason codes log as null in
            // that case.
            logger.debug("UNSUBACK reason codes: {}", ack?.reasonCodes)

            if (throwable == null) {
                logger.debug("Successfully unsubscribed for message topic {}", topic)
                continuation.resume(true)
                return
            }

            logger.warn("Failed to unsubscribe for message topic $topic", throwable)
            continuation.resume(false)
        }
    }
}
