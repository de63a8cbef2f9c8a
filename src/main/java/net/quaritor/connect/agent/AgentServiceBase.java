/*
 * Hilt base for the agent's lifecycle service. getComponentHolder guards creation of the
 * ServiceComponentManager, both generatedComponent and componentManager go through it, and
 * onCreate drives the cast and the injection.
 */
package net.quaritor.connect.agent;

import androidx.lifecycle.LifecycleService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

// Creates the service component lazily and injects ConnectAgentService once, before onCreate runs.
public abstract class AgentServiceBase extends LifecycleService implements GeneratedComponentManagerHolder {
    /**
     * Volatile so that the null check made without the lock sees a fully published manager.
     */
    private volatile ServiceComponentManager componentHolder;

    private final Object lock = new Object();
    private boolean injected = false;

    public final ServiceComponentManager getComponentHolder() {
        if (this.componentHolder == null) {
            synchronized (this.lock) {
                // The second check inside the lock stops two threads that both saw null from
                // building two managers.
                if (this.componentHolder == null) {
                    this.componentHolder = this.createComponentHolder();
                }
            }
        }
        return this.componentHolder;
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentHolder().generatedComponent();
    }
    @Override
    public GeneratedComponentManager<?> componentManager() {
        return this.getComponentHolder();
    }

    public ServiceComponentManager createComponentHolder() {
        return new ServiceComponentManager(this);
    }

    public void injectIfNeeded() {
        if (!this.injected) {
            // The flag is set before injecting. The cast fails with ClassCastException for any
            // subclass other than ConnectAgentService.
            this.injected = true;
            ((ServiceMembersInjector) this.generatedComponent()).injectService(
                    (ConnectAgentService) this);
        }
    }

    @Override
    public void onCreate() {
        // The fields are filled before the superclass's onCreate runs.
        injectIfNeeded();
        super.onCreate();
    }


}
