package net.quaritor.connect.agent

import android.util.Log
import javax.inject.Inject
import net.quaritor.connect.agent.core.settings.ConnectionSettings
import net.quaritor.connect.agent.logging.CompositeLogFactory
import net.quaritor.connect.agent.logging.FileLoggerSetup
import net.quaritor.connect.agent.util.AppUtils
import net.quaritor.connect.agent.util.DeviceStorageState
import net.quaritor.mobicontrol.logging.LogLevel
import net.quaritor.mobicontrol.logging.CompositeLogger
import org.slf4j.Logger
import org.slf4j.LoggerFactory

@Suppress("WeakerAccess")
class ConnectAgentApplication : AgentApplicationBase() {

    @Inject
    lateinit var settingsRepository: ConnectionSettings

    private var directBootMode: Boolean = false

    private fun configureLogging(logger: CompositeLogger) {
        try {
            (LoggerFactory.getILoggerFactory() as net.quaritor.android.logging.DefaultLoggerFactory).setConfig(logger)
        } catch (e: Exception) {
            Log.e("device-agent", "Failed to configure the logging facade bridge", e)
            LOG.error("Failed to configure the logging facade bridge", e)
        }
    }

    /**
     * A missing level yields null through the safe call; a value that is not a LogLevel constant
     * name makes valueOf throw, which is caught and also yields null, so the caller falls back to
     * its default level.
     */
    private fun readLogLevel(): LogLevel? = try {
        settingsRepository.logLevel?.let {
            LogLevel.valueOf(it)
        }.also { LOG.debug("Got log level from settings: {}", it) }
    } catch (e: Exception) {
        LOG.debug("Couldn't get log level from settings", e)
        null
    }

    /**
     * Zero is treated as unset and returns null, and any smaller value is raised to 2, so a stored
     * 1 gives 2 and a stored 50 stays 50.
     */
    private fun readMaxLogSizeMb(): Int? = try {
        settingsRepository.logMaxSizeMb
            .also { LOG.debug("Got max log size in MB from settings: {}", it) }
            ?.takeIf { it != 0 }
            ?.coerceAtLeast(2)
    } catch (e: Exception) {
        LOG.debug("Couldn't get max log size in MB from settings", e)
        null
    }

    private fun initLogging() {
        directBootMode = DeviceStorageState.INSTANCE.isStorageLocked(this)

        // Without a stored level, debuggable builds log at DEBUG and others only at ERROR.
        val logLevel: LogLevel = readLogLevel() ?: if (AppUtils.INSTANCE.isAppDebuggable(this)) LogLevel.DEBUG else LogLevel.ERROR
        // Default maximum log size in MB
        val maxSizeMb: Int = readMaxLogSizeMb() ?: FileLoggerSetup.defaultMaxSizeMb
        // With storage still locked, no file logger is built and the composite logger is used
        // instead.
        val logger = if (directBootMode) {
            Log.d("device-agent", "Agent in direct boot mode")
            CompositeLogFactory.INSTANCE.createLogger(logLevel, "device-agent")
        } else {
            Log.d("device-agent", "Agent in full mode")
            FileLoggerSetup(
                this,
                "connect_agent.log",
                logLevel,
                maxSizeMb,
                "device-agent"
            ).createConfiguredLogger()
        }

        configureLogging(logger)
        // Runs only after both settings values have been read above, so applying the managed
        // config here cannot affect this run's level or size.
        settingsRepository.applyManagedConfig()
    }

    override fun onCreate() {
        super.onCreate()
        Log.d("device-agent", "Initializing app...")
        initLogging()
        LOG.debug("end")
    }

    override fun onTerminate() {
        super.onTerminate()
        LOG.debug("Application component termination requested")
    }

    companion object {
        private val LOG: Logger = LoggerFactory.getLogger(ConnectAgentApplication::class.java)
    }
}
