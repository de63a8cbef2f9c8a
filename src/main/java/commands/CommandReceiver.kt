/*
 * Logs the action of each received broadcast at debug level and does nothing more. actions()
 * returns an empty list.
 */
package commands

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.slf4j.LoggerFactory

/**
 * The service's own command broadcasts, registered not exported for actions().
 */
class CommandReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        LOG.debug("Received command broadcast: {}", intent.action)
    }

    companion object {
        private val LOG = LoggerFactory.getLogger(CommandReceiver::class.java)

        @JvmStatic
        fun actions(): List<String> = emptyList()
    }
}
