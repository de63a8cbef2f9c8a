package net.quaritor.kotlin.di;

import za.u_2;

/**
 * Provider whose get() always builds a fresh scope through the module; the singleton holder only
 * covers the provider itself.
 */
public final class AgentScopeProvider implements m8.c_2 {

    public static final class InstanceHolder {
        static final AgentScopeProvider INSTANCE = new AgentScopeProvider();

        private InstanceHolder() {
        }
    }

    public static AgentScopeProvider getInstance() {
        return AgentScopeProvider.InstanceHolder.INSTANCE;
    }

    public static u_2 provide() {
        u_2 coroutineScope = AppModule.INSTANCE.provideAgentScope();
        // Checks the module result before it is handed out.
        fa.b_2.N(coroutineScope);
        return coroutineScope;
    }

    @Override
    public u_2 get() {
        return provide();
    }
}
