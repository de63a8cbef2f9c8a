package net.quaritor.connect.agent.framework.util

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process.killProcess
import android.os.Process.myPid
import android.provider.Settings
import dispatchers.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.slf4j.LoggerFactory
import utils.AgentAndroidUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.lang.Runtime.getRuntime
import javax.inject.Inject
import kotlin.math.min
import kotlin.text.Charsets.UTF_8
import kotlin.time.Duration.Companion.milliseconds

internal class AgentAndroidUtilsImpl @Inject constructor(
    private val context: Context,
    private val appScope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider
) : AgentAndroidUtils {
    companion object {
        private val logger = LoggerFactory.getLogger(AgentAndroidUtilsImpl::class.java)

        private const val MAX_FUNCTIONING_FILE_SIZE = 1024 * 1024 * 30L
        private const val LOG_FILE_NAME = "connect_agent.log"
        private const val LOG_FILE_ERROR = "Failed to obtain Connect agent log file"
        private const val FREE_MEMORY_FRACTION_AVAILABLE = 3
    }

    /**
     * Only a third of the currently free heap is used for the file, leaving room for the byte
     * buffer and the decoded string, which both hold the content.
     */
    private fun getFreeMemoryToUse() = (getRuntime().freeMemory() / FREE_MEMORY_FRACTION_AVAILABLE)

    override fun readLogFile(): String? {
        return try {
            val folder = context.getDir("logs", Context.MODE_PRIVATE)
            val logFolder = File(folder.toString())
            if (!logFolder.exists() || !logFolder.isDirectory) {
                logger.error("$LOG_FILE_ERROR: log folder doesn't exist or not a directory")
                return null
            }

            val logFile = File(logFolder, LOG_FILE_NAME)
            if (!logFile.exists() || !logFile.isFile || !logFile.canRead()) {
                logger.error("$LOG_FILE_ERROR: log file doesn't exist or not accessible")
                return null
            }

            if (logFile.length() == 0L) {
                logger.error("$LOG_FILE_ERROR: log file is empty")
                return null
            }

            var totalLogLength: Long = logFile.length()
            val memoryToUse = getFreeMemoryToUse()

            // Requests a garbage collection when the file exceeds that budget, so the limit below
            // is computed from a freshly measured free heap.
            if (totalLogLength > memoryToUse) {
                logger.debug("Freeing memory before proceeding with file {} bytes. Estimated available memory: {} bytes", totalLogLength, memoryToUse)
                getRuntime().gc()
                logger.debug("Freeing memory completed")
            }

            // The read is capped at 30 MB even when more memory is free.
            val fileMemoryLimit = min(getFreeMemoryToUse(), MAX_FUNCTIONING_FILE_SIZE)
            var skipSize = 0L
            if (totalLogLength > fileMemoryLimit) {
                logger.debug("Connect agent log file size: {} bytes exceeds the maximum supported: {} bytes", totalLogLength, fileMemoryLimit)

                // Reads the length again after the collection pause, so the skip is based on the
                // file size at this moment.
                totalLogLength = logFile.length()
                // skip the part of the current log file exceeding max supported limit before return
                skipSize = totalLogLength - fileMemoryLimit
            }

            val logText = FileInputStream(logFile).use { stream ->
                if (skipSize > 0) {
                    // Skip the first chunk of data
                    val nbytesSkipped = stream.skip(skipSize)
                    logger.debug("Skipped {} bytes", nbytesSkipped)
                }
                // Create a buffer to store the content
                val byteArrayOutputStream = ByteArrayOutputStream(maxOf(DEFAULT_BUFFER_SIZE, stream.available()))
                // Read the stream chunk by chunk and store the chunks in the ByteArrayOutputStream
                val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                var bytesRead = stream.read(buffer)
                // A negative count marks end of stream; a zero-byte read just loops again.
                while (bytesRead >= 0) {
                    byteArrayOutputStream.write(buffer, 0, bytesRead)
                    bytesRead = stream.read(buffer)
                }

                // A skip can start in the middle of a multi-byte character, so the first
                // characters may decode as replacement characters.
                String(byteArrayOutputStream.toByteArray(), UTF_8)
            }
            logger.debug("Read {} chars from Connect agent log file", logText.length)
            logText
        } catch (e: Exception) {
            logger.error(LOG_FILE_ERROR, e)
            null
        }
    }

    override fun getAppVersion(): String {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // Falls back to "unknown" both when the package is not found and when it has no
            // version name.
            packageInfo.versionName ?: "unknown"
        } catch (e: PackageManager.NameNotFoundException) {
            "unknown"
        }
    }

    override fun getAndroidId(): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    override fun getOsVersion(): String {
        return Build.VERSION.RELEASE
    }

    override fun getSdkVersion(): String {
        return Build.VERSION.SDK_INT.toString()
    }

    override fun getModel(): String {
        return Build.MODEL
    }

    override fun getManufacturer(): String {
        return Build.MANUFACTURER
    }

    /**
     * A delay of zero or less kills the process on the next dispatch without logging a delay.
     */
    override fun restartAgent(softRestartDelay: Long) {
        if (softRestartDelay > 0) {
            logger.debug("Restarting Connect Agent service in {}", softRestartDelay.milliseconds)
        }

        appScope.launch(dispatcherProvider.default) {
            delay(softRestartDelay)
            logger.debug("Restarting Connect Agent service now...")
            // Ends this process itself; the restart depends on the system bringing the service
            // back.
            killProcess(myPid())
        }
    }
}
