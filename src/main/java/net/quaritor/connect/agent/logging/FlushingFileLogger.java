/*
 * Writes log entries through a rotating file logger and flushes each one as soon as it is written.
 */
package net.quaritor.connect.agent.logging;

import java.util.Date;

import net.quaritor.mobicontrol.logging.LogLevel;
import net.quaritor.mobicontrol.logging.RotatingFileLogger;

import kotlin.jvm.internal.Intrinsics;

public final class FlushingFileLogger extends RotatingFileLogger {

    public FlushingFileLogger(LogLevel level, String path, String tag) {
        super(level, path, tag);
    }

    @Override
    public void write(LogLevel level, Date date, String message) {
        Intrinsics.checkNotNullParameter(level, "level");
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(message, "message");
        // The parent writes first, so the flush that follows pushes out the entry just buffered.
        super.write(level, date, message);
        // Flush after every entry so it reaches the file right away
        flush();
    }
}
