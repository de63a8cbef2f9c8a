package lifesupport

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import mcagent.McAgentBindingStatusProvider
import net.quaritor.connect.agent.util.AppUtils

/**
 * The MC agent binding status: the bound flag set by McLifeSupportBinderService, and the version
 * of the first known MC agent package installed.
 */
class McLifeFactory(private val context: Context) : McAgentBindingStatusProvider {
    /**
     * Starts false, so the agent counts as unbound until setBound(true) is called.
     */
    private val boundFlow = MutableStateFlow(false)

    /**
     * Read-only view. Only setBound changes it, and setting the same value again emits nothing.
     */
    override val bindingStatusFlow: StateFlow<Boolean> = boundFlow.asStateFlow()

    override val isConnected: Boolean
        get() = boundFlow.value

    override fun setBound(bound: Boolean) {
        boundFlow.value = bound
    }

    /**
     * Reads the installed package info on every call; the result is not cached.
     */
    override fun getAgentVersion(): String = AppUtils.INSTANCE.getKnownVersionName(context)
}
