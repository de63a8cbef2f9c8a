/*
 * The contract for handling an MQTT command and building its payload text.
 */
package net.quaritor.connect.agent.core.mqtt

interface CommandHandler {
    suspend fun handle(command: MqttCommand)

    fun buildPayload(payloadSerialized: String, commandType: MqttCommandType): String?
}
