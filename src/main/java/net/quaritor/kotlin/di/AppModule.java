/*
 * Builds the objects the dependency graph hands out: the coroutine scope for agent work and the
 * dispatcher provider. The provider classes in this package reach these methods through the
 * INSTANCE singleton.
 */
package net.quaritor.kotlin.di;

import dispatchers.DefaultDispatcherProvider;
import dispatchers.DispatcherProvider;

import javax.inject.Singleton;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public final class AppModule {

    public static final AppModule INSTANCE = new AppModule();

    private AppModule() {
    }

    @Singleton
    public final CoroutineScope provideAgentScope() {
        // A supervisor job keeps one failed child coroutine from cancelling the scope or its
        // siblings; each call makes a new job, so scopes from separate calls are cancelled
        // independently.
        CompletableJob job = SupervisorKt.SupervisorJob(null);
        return CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getIO())
                .plus(new CoroutineName("connect-agent-coroutine"))
                .plus(new CoroutineErrorLogger(CoroutineExceptionHandler.Key)));
    }

    @Singleton
    public final DispatcherProvider provideDispatcherProvider() {
        // A new DispatcherProvider instance is returned on every call.
        return new DefaultDispatcherProvider();
    }
}
