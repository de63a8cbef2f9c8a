package net.quaritor.connect.agent;

import androidx.lifecycle.d0_2;

// Creates the service component lazily and injects ConnectAgentService once, before onCreate runs.
public abstract class AgentServiceBase extends d0_2 implements l8.b_2 {
    /**
     * volatile so the double-checked locking below publishes a fully built holder to other
     * threads.
     */
    private volatile j8.k_2 componentHolder;

    private final Object lock = new Object();
    private boolean injected = false;

    public final j8.k_2 getComponentHolder() {
        if (this.componentHolder == null) {
            synchronized (this.lock) {
                if (this.componentHolder == null) {
                    // Checked again under the lock so two racing threads create only one holder.
                    this.componentHolder = this.createComponentHolder();
                }
            }
        }
        return this.componentHolder;
    }

    @Override
    public final Object c() {
        return this.getComponentHolder().c();
    }
    public l8.b_2 getComponent() {
        return this.getComponentHolder();
    }

    public j8.k_2 createComponentHolder() {
        return new j8.k_2(this);
    }

    /**
     * Guard ensures a second call, for example from a subclass, does not reinject.
     */
    public void injectIfNeeded() {
        if (!this.injected) {
            this.injected = true;
            ((ServiceMembersInjector) this.c()).injectService(
                    (ConnectAgentService) this);
        }
    }

    @Override
    public void onCreate() {
        injectIfNeeded();
        super.onCreate();
    }


}
