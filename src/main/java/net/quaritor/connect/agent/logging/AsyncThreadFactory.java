/*
 * Supplies threads for the async logger's executor, each named "async-logger" through
 * FileLoggerSetup.
 */
package net.quaritor.connect.agent.logging;

import java.util.concurrent.ThreadFactory;

public final class AsyncThreadFactory implements ThreadFactory {
	@Override
	public Thread newThread(final Runnable r) {
		return FileLoggerSetup.FileLoggerFactory.createThread(r);
	}
}
