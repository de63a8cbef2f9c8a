/*
 * Hilt base for the application. It owns the singleton component manager and injects
 * ConnectAgentApplication once, in onCreate, before the superclass's onCreate runs.
 */
package net.quaritor.connect.agent;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class AgentApplicationBase extends Application implements GeneratedComponentManagerHolder {
    private boolean injected = false;
    /**
     * The supplier builds AgentComponent when the manager first asks for it, binding this
     * application as the context module.
     */
    private final ApplicationComponentManager componentHolder =
            new ApplicationComponentManager(new ComponentSupplier() {
                @Override
                public Object get() {
                    return AgentComponent.builder().setAppModule(new ApplicationContextModule(
                            AgentApplicationBase.this)).build();
                }
            });

    public final ApplicationComponentManager getComponentHolder() {
        return componentHolder;
    }

    @Override
    public GeneratedComponentManager<?> componentManager() {
        return getComponentHolder();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentHolder().generatedComponent();
    }

    public void injectIfNeeded() {
        if (!this.injected) {
            // The flag is set first so the cast and the injection run at most once. The cast means
            // only ConnectAgentApplication can extend this class without a ClassCastException.
            this.injected = true;
            ((ApplicationMembersInjector) generatedComponent()).injectApplication(
                    (ConnectAgentApplication) this);
        }
    }

    @Override
    public void onCreate() {
        // Injection comes before super.onCreate, so the fields are already set when the
        // superclass's onCreate runs.
        injectIfNeeded();
        super.onCreate();
    }
}
