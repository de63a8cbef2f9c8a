package mcagent

import kotlinx.coroutines.flow.StateFlow

/**
 * Whether the MC agent is bound to the agent, and the MC agent's version.
 */
interface McAgentBindingStatusProvider {
    val bindingStatusFlow: StateFlow<Boolean>
    val isConnected: Boolean

    /**
     * This is the only write; the flow and isConnected are read-only.
     */
    fun setBound(bound: Boolean)

    fun getAgentVersion(): String
}
