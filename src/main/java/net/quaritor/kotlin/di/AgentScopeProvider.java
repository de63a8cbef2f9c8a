/*
 * Dagger-style factory for the agent coroutine scope: the shared factory instance comes from a
 * holder class that loads on first getInstance(), and each get() goes through provide(), which
 * asks AppModule for a scope and rejects a null result.
 */
package net.quaritor.kotlin.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

public final class AgentScopeProvider implements Factory<CoroutineScope> {

    public static final class InstanceHolder {
        static final AgentScopeProvider INSTANCE = new AgentScopeProvider();

        private InstanceHolder() {
        }
    }

    public static AgentScopeProvider getInstance() {
        return AgentScopeProvider.InstanceHolder.INSTANCE;
    }

    public static CoroutineScope provide() {
        CoroutineScope coroutineScope = AppModule.INSTANCE.provideAgentScope();
        Preconditions.checkNotNullFromProvides(coroutineScope);
        return coroutineScope;
    }

    @Override
    public CoroutineScope get() {
        return provide();
    }
}
