package payload

/**
 * Builds the JSON byte payloads the agent publishes over MQTT; a builder returns null when the
 * payload cannot be serialized.
 */
interface PayloadFactory {
    /**
     * Each builder returns null instead of throwing when serialization fails. In
     * createInlineResponsePayload, message defaults to null, so it can be left out.
     */
    fun createAgentStatusPayload(agentId: String): ByteArray?

    fun createAgentLinkedPayload(agentId: String, linkedDevice: String?): ByteArray?

    fun createInlineResponsePayload(
        from: String,
        to: String,
        transactionId: Long,
        messageId: String,
        operationId: String?,
        success: Boolean,
        message: String? = null
    ): ByteArray?

    fun createDeviceStatusPayload(id: String, type: String, version: String, agentId: String): ByteArray?

    fun createAlertPayload(from: String, to: String, messageId: String, body: String): ByteArray?

    fun createDisconnectedPayload(id: String): ByteArray?
}
