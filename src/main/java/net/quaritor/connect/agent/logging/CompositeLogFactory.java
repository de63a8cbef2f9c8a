/*
 * Builds composite loggers through a shared singleton, sending output only to the Android log at
 * the given level and tag.
 */
package net.quaritor.connect.agent.logging;

import java.util.Collections;

import net.quaritor.mobicontrol.logging.AndroidLogger;
import net.quaritor.mobicontrol.logging.LogLevel;
import net.quaritor.mobicontrol.logging.CompositeLogger;

import kotlin.jvm.internal.Intrinsics;

public final class CompositeLogFactory {
    public static final int defaultValue = 0;

    public static final CompositeLogFactory INSTANCE = new CompositeLogFactory();

    private CompositeLogFactory() {
    }

    public final CompositeLogger createLogger(final LogLevel level, final String tag) {
        Intrinsics.checkNotNullParameter(level, "level");
        Intrinsics.checkNotNullParameter(tag, "tag");
        // The composite wraps a one-element list holding only the Android tag logger, so no file
        // logger is attached and the list cannot be changed.
        return new CompositeLogger(Collections.singletonList(new AndroidLogger(level, tag)));
    }
}
