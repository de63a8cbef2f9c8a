package net.quaritor.connect.agent;

import android.app.Application;

/**
 * Creates the root component lazily through the holder and injects the application once.
 */
public abstract class AgentApplicationBase extends Application implements l8.b_2 {
    private boolean injected = false;
    private final j8.g_2 componentHolder =
            new j8.g_2(new j8.h_2() {
                @Override
                public Object get() {
                    // The supplier only runs when the holder first needs the component, with this
                    // application as context.
                    return AgentComponent.builder().contextModule(new k8.a_2(
                            AgentApplicationBase.this)).build();
                }
            });

    public final j8.g_2 getComponentHolder() {
        return componentHolder;
    }

    public l8.b_2 getComponent() {
        return getComponentHolder();
    }

    @Override
    public final Object c() {
        return getComponentHolder().c();
    }

    /**
     * The flag is not synchronized; it relies on onCreate running on the main thread.
     */
    public void injectIfNeeded() {
        if (!this.injected) {
            this.injected = true;
            ((ApplicationMembersInjector) c()).injectApplication(
                    (ConnectAgentApplication) this);
        }
    }

    @Override
    public void onCreate() {
        // Injection must precede super.onCreate so fields are set before any lifecycle code uses
        // them.
        injectIfNeeded();
        super.onCreate();
    }
}
