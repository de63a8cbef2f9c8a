package utils

/**
 * The device and process facts the agent reports, its log file and its restart.
 */
interface AgentAndroidUtils {
    /**
     * The only nullable result here; callers must handle null.
     */
    fun readLogFile(): String?
    fun getAppVersion(): String
    fun getAndroidId(): String
    fun getOsVersion(): String
    fun getSdkVersion(): String
    fun getModel(): String
    fun getManufacturer(): String
    fun restartAgent(softRestartDelay: Long)
}
