package net.quaritor.connect.agent.core.mqtt

/**
 * onQueueEmpty may suspend; canProcess judges a single command.
 */
interface CommandFilter {
    suspend fun onQueueEmpty()

    /**
     * Does not suspend, so it can judge each command without a coroutine.
     */
    fun canProcess(command: MqttCommand): Boolean
}
