/*
 * Robolectric tests of three logging paths. slf4j calls pass through DefaultLoggerFactory,
 * configured with the CompositeLogger that FileLoggerSetup builds, to both logcat and a capped
 * file. A CompositeLogger filters by child level. FlushingFileLogger trims its file to a tail.
 * Logcat output is read back from ShadowLog by tag. File output is polled by awaitIn, because it
 * may land after the log call returns.
 */
package net.quaritor.connect.agent.logging

import java.io.File
import net.quaritor.android.logging.DefaultLoggerFactory
import net.quaritor.mobicontrol.logging.AndroidLogger
import net.quaritor.mobicontrol.logging.LogLevel
import net.quaritor.mobicontrol.logging.CompositeLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.slf4j.LoggerFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LoggingTest {

    /**
     * Gives the messages ShadowLog captured for one tag, in the order they were logged.
     */
    private fun logcat(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    /**
     * Polls every 20 ms for up to 10 s. On timeout it returns silently, so the assertions that
     * follow report the failure.
     */
    private fun awaitIn(file: File, text: String) {
        val end = System.currentTimeMillis() + 10_000
        while (!(file.exists() && file.readText().contains(text)) && System.currentTimeMillis() < end) Thread.sleep(20)
    }

    /** slf4j records reach logcat and connect_agent.log at the stored level; the file is trimmed at the cap. */
    @Test
    fun slf4jRecordsReachLogcatAndTrimmedFile() {
        val context = RuntimeEnvironment.getApplication()
        // as ConnectAgentApplication.initLogging joins them: stored level DEBUG, 2 MB cap
        val compositeLogger = FileLoggerSetup(context, "connect_agent.log", LogLevel.DEBUG, 2, "device-agent").createConfiguredLogger()
        (LoggerFactory.getILoggerFactory() as DefaultLoggerFactory).setConfig(compositeLogger)
        // This must be the same folder FileLoggerSetup writes to. Context.getDir creates the
        // folder if it is missing.
        val file = File(context.getDir("logs", 0), "connect_agent.log")
        val log = LoggerFactory.getLogger("logging")

        // TRACE is below the stored DEBUG level, so this record must reach neither logcat nor the
        // file.
        log.trace("dropped-trace")
        log.debug("kept-debug {}", 1)
        awaitIn(file, "kept-debug 1")
        assertTrue(logcat("device-agent").any { it.contains("kept-debug 1") })
        assertTrue(file.readText().contains("kept-debug 1"))
        assertFalse(logcat("device-agent").any { it.contains("dropped-trace") })
        assertFalse(file.readText().contains("dropped-trace"))

        // 2200 records of more than 1000 bytes each add up to over 2,200,000 bytes. That is past
        // the 2 MB cap of 2,097,152 bytes, so at least one trim must happen.
        val filler = "x".repeat(1000)
        repeat(2200) { log.warn("fill {} {}", it, filler) }
        log.warn("last-record")
        awaitIn(file, "last-record")
        assertTrue(file.length() <= 2 * 1024 * 1024)
        // The early DEBUG record is gone, which shows the trim drops the oldest part of the file.
        assertFalse(file.readText().contains("kept-debug 1"))
    }

    /** Each child drops records below its own level; CompositeLogger.isLoggable follows the lowest child, also after applyConfig. */
    @Test
    fun levelFilterPerChildAndCombined() {
        val compositeLogger = CompositeLogger(listOf(AndroidLogger(LogLevel.INFO, "low"), AndroidLogger(LogLevel.WARNING, "high")))
        // INFO passes the INFO child only; FATAL passes both children.
        compositeLogger.info("info-record")
        compositeLogger.fatal("fatal-record")
        assertTrue(logcat("low").any { it.contains("info-record") })
        assertFalse(logcat("high").any { it.contains("info-record") })
        assertTrue(logcat("high").any { it.contains("fatal-record") })
        // DEBUG is below both children's levels, so false. INFO is accepted by the INFO child, so
        // true.
        assertFalse(compositeLogger.isLoggable(LogLevel.DEBUG))
        assertTrue(compositeLogger.isLoggable(LogLevel.INFO))

        // After this call the WARNING child also logs VERBOSE, so the new level reaches each
        // child, not just the composite answer.
        compositeLogger.applyConfig(mapOf("log-level" to LogLevel.VERBOSE))
        assertTrue(compositeLogger.isLoggable(LogLevel.VERBOSE))
        compositeLogger.verbose("verbose-record")
        assertTrue(logcat("high").any { it.contains("verbose-record") })
    }

    /** Past max-size the file keeps its last min-size bytes; DEBUG writes check the size only every 100th write; a failed trim keeps the file open. */
    @Test
    fun trimKeepsTailOnceSizeIsChecked() {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "trim.log")
        val logger = FlushingFileLogger(LogLevel.DEBUG, file.path, "trim")
        logger.open()
        // Limits are in bytes: above 1000 the file is cut down to 300.
        logger.applyConfig(mapOf("max-size" to 1000, "min-size" to 300))
        // 20 records of over 100 bytes each exceed 1000 bytes, yet there have been far fewer than
        // 100 DEBUG writes, so no size check has run.
        repeat(20) { logger.log(LogLevel.DEBUG, "d$it ${"y".repeat(100)}", null) }
        assertTrue(file.length() > 1000)
        logger.log(LogLevel.WARNING, "w-last", null)
        // The WARNING write checks the size at once and keeps exactly 300 bytes, ending with this
        // record, whose line ends in "|".
        assertEquals(300L, file.length())
        assertTrue(file.readText().trimEnd().endsWith("w-last|"))

        // a folder where the trim's temporary file goes makes the trim fail
        File(file.path + ".tml", "taken").apply { parentFile!!.mkdirs() }.writeText("")
        // Each of these WARNING writes pushes the file past 1000 bytes and tries a trim that now
        // fails. Finding w9 shows that writing still goes on.
        repeat(10) { logger.log(LogLevel.WARNING, "w$it ${"y".repeat(100)}", null) }
        assertTrue(file.readText().contains("w9 "))
    }
}
