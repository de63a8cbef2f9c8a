/*
 * Coroutine exception handler that logs uncaught coroutine failures through SLF4J at error level;
 * AppModule installs it in the agent scope.
 */
package net.quaritor.kotlin.di;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CoroutineErrorLogger extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    public CoroutineErrorLogger(CoroutineExceptionHandler.Key exceptionHandlerKey) {
        // Passing the handler key lets the coroutine context find this element when it looks up
        // its exception handler.
        super(exceptionHandlerKey);
    }

    @Override
    public void handleException(CoroutineContext coroutineContext, Throwable throwable) {
        Logger logger = LoggerFactory.getLogger(CoroutineScope.class);
        logger.error("Uncaught Exception in App's Coroutine scope", throwable);
    }
}
