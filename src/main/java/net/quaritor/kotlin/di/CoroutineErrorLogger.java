package net.quaritor.kotlin.di;

import ca.i;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import za.r_2;
import za.s_2;
import za.u_2;

/**
 * Installed as the scope's handler for uncaught exceptions, so a failing coroutine is logged
 * rather than thrown out.
 */
public final class CoroutineErrorLogger extends ca.a_2 implements s_2 {

    public CoroutineErrorLogger(r_2 exceptionHandlerKey) {
        super(exceptionHandlerKey);
    }

    @Override
    public void F(i coroutineContext, Throwable throwable) {
        // Logs under the scope type's logger name, so these errors always appear under that name
        // whichever coroutine failed.
        Logger logger = LoggerFactory.getLogger(u_2.class);
        logger.error("Uncaught Exception in App's Coroutine scope", throwable);
    }
}
