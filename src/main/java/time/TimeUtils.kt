package time

import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Date
import java.util.Locale

/**
 * The agent's clock and its time formats.
 */
object TimeUtils {
    /**
     * Formatted with Locale.US so digits do not vary by locale, in the device's default time zone.
     * A fresh SimpleDateFormat per call means no formatter is shared across threads.
     */
    private const val DISPLAY_PATTERN = "yyyy-MM-dd HH:mm:ss"

    @JvmStatic
    fun currentTimeMillis(): Long = System.currentTimeMillis()

    /** Local date and time for logs and the status screen. */
    @JvmStatic
    fun formatTime(millis: Long): String = SimpleDateFormat(DISPLAY_PATTERN, Locale.US).format(Date(millis))

    /** ISO-8601 UTC, as message timestamps carry it. */
    @JvmStatic
    fun formatTimestamp(millis: Long): String = Instant.ofEpochMilli(millis).toString()
}
