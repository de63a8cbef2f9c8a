package net.quaritor.kotlin.di;

import gb.d_2;
import gb.e_2;

import javax.inject.Singleton;

import za.e0_2;
import za.n1_2;
import za.r_2;
import za.t_2;
import za.u_2;
import za.w_2;

public final class AppModule {

    public static final AppModule INSTANCE = new AppModule();

    private AppModule() {
    }

    @Singleton
    public final u_2 provideAgentScope() {
        n1_2 job = w_2.b();
        e_2 dispatcher = e0_2.a;
        return w_2.a(a.a_2.A(job, d_2.N)
                .H(new t_2("connect-agent-coroutine"))
                .H(new CoroutineErrorLogger(r_2.L)));
    }

    @Singleton
    public final fc.b_2 provideService() {
        // A new service instance is returned on every call.
        return new fc.a_2();
    }
}
