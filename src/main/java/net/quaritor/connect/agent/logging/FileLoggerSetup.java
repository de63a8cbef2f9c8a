/*
 * Sets up app logging from a context, file name, level, size and tag. createConfiguredLogger
 * combines an Android tag logger with a file logger built by FileLoggerFactory, then applies a
 * size and level config to the composite. The file logger is a flushing rotating file in the app's
 * private "logs" directory. It is wrapped in an AsyncLogger whose single worker thread comes from
 * AsyncThreadFactory. If the file cannot be opened, a NullLogger takes its place and the tag
 * logger still works.
 */
package net.quaritor.connect.agent.logging;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import net.quaritor.mobicontrol.logging.AndroidLogger;
import net.quaritor.mobicontrol.logging.AsyncLogger;
import net.quaritor.mobicontrol.logging.BaseLogger;
import net.quaritor.mobicontrol.logging.LogLevel;
import net.quaritor.mobicontrol.logging.CompositeLogger;
import net.quaritor.mobicontrol.logging.NullLogger;
import net.quaritor.mobicontrol.logging.RotatingFileLogger;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FileLoggerSetup {
    private final Context context;
    private final String logFilename;
    private final LogLevel level;
    private final int sizeMb;
    private final String tag;

    public static final int defaultMaxSizeMb = 10;
    public static final int maxFileCount = 2;

    public static final Companion Companion = new Companion(null);
    
    /**
     * As an inner class, create reads the outer instance's logFilename and tag; its static helpers
     * back AsyncThreadFactory's thread creation.
     */
    public final class FileLoggerFactory implements LogHandlerFactory {
        public static Thread createThread(final Runnable runnable) {
            return newAsyncThread(runnable);
        }

        private static Thread newAsyncThread(final Runnable r) {
            Intrinsics.checkNotNullParameter(r, "r");
            return new Thread(r, "async-logger");
        }

        @Override
        public BaseLogger create(final File logDir, final LogLevel enabledLogLevel) throws IOException {
            Intrinsics.checkNotNullParameter(enabledLogLevel, "enabledLogLevel");
            final String path = new File(logDir, logFilename).getPath();
            final RotatingFileLogger fileLogger = new FlushingFileLogger(enabledLogLevel, path, tag);
            // The file is opened before it is wrapped, so an IOException here reaches
            // createFileLogger and yields a NullLogger instead of an async logger over an unopened
            // file.
            fileLogger.open();
            // A single-thread executor runs submitted tasks one at a time, in submission order.
            return new AsyncLogger(fileLogger, Executors.newSingleThreadExecutor(new AsyncThreadFactory()));
        }
    }

    private static final Logger logger = LoggerFactory.getLogger(LoggerFactory.class);
    public static final int logTagLength = 8;

    public static final class Companion {
        public Companion(final DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    public interface LogHandlerFactory {
        BaseLogger create(File logDir, LogLevel enabledLogLevel) throws IOException;
    }

    public FileLoggerSetup(Context context, String logFilename, LogLevel level, int sizeMb, String tag) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(logFilename, "logFilename");
        Intrinsics.checkNotNullParameter(level, "level");
        Intrinsics.checkNotNullParameter(tag, "tag");
        this.context = context;
        this.logFilename = logFilename;
        this.level = level;
        this.sizeMb = sizeMb;
        this.tag = tag;
    }

    private BaseLogger createTagLogger(final LogLevel level) {
        return new AndroidLogger(level, tag);
    }

    private BaseLogger createFileLogger(final LogLevel level, final LogHandlerFactory factory) {
        try {
            // getDir creates the directory with MODE_PRIVATE, private to this app.
            final File logDir = new File(context.getDir("logs", Context.MODE_PRIVATE).toString());
            // A failed mkdirs is only logged; factory.create still runs, and any IOException it
            // throws falls back to NullLogger.
            if (!logDir.exists() && !logDir.mkdirs()) {
                logger.error("failed to create directories for logger!");
            }
            return factory.create(logDir, level);
        } catch (IOException ex) {
            logger.error("failed to create file logger!", ex);
            return new NullLogger();
        }
    }

    public final CompositeLogger createConfiguredLogger() {
        // The list holds the tag logger first and the file logger second; the file logger may be a
        // NullLogger.
        final CompositeLogger compositeLogger = new CompositeLogger(Arrays.asList(new BaseLogger[]{createTagLogger(level), createFileLogger(level, new FileLoggerFactory())}));
        // A sizeMb of 0 selects the 10 MB default: 10 * 1024 * 1024 = 10485760 bytes, giving a
        // min-size of 10485760 / 4 = 2621440. A sizeMb of 5 gives 5242880 and 1310720. Any nonzero
        // value, negatives included, is used as given, and 2048 or more exceeds int range and
        // wraps.
        final int maxFileSize = (sizeMb == 0 ? defaultMaxSizeMb : sizeMb) * 1024 * 1024;
        final Map config = new HashMap();
        config.put("log-level", level);
        config.put("max-size", maxFileSize);
        config.put("min-size", maxFileSize / 4);
        Log.d("soti-connect", "Applying logger config: " + config);
        compositeLogger.applyConfig(config);

        return compositeLogger;
    }
}
