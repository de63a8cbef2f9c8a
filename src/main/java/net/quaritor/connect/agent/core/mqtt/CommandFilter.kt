package net.quaritor.connect.agent.core.mqtt

/**
 * evaluate may suspend; isExpired judges a single command.
 */
interface CommandFilter {
    suspend fun evaluate()

    fun isExpired(command: MqttCommand): Boolean
}
