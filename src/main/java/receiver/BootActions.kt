package receiver

import android.content.Intent

/**
 * The broadcast actions that start the agent after the device boots.
 */
object BootActions {
    /**
     * JvmStatic gives Java a static getter; the list holds only BOOT_COMPLETED.
     */
    @JvmStatic
    val actions: List<String> = listOf(Intent.ACTION_BOOT_COMPLETED)
}
