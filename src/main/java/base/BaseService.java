/*
 * Gives a service a Hilt service component and fills its fields from it. getComponentHolder builds
 * the ServiceComponentManager on first use, and generatedComponent and componentManager both go
 * through it. onCreate calls injectIfNeeded, which casts the component to
 * BinderServiceMembersInjector and the service itself to McLifeSupportBinderService.
 */
package base;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import net.quaritor.connect.agent.BinderServiceMembersInjector;
import net.quaritor.connect.agent.binderservices.McLifeSupportBinderService;

/**
 * Creates the service component lazily and injects McLifeSupportBinderService once, before its
 * onCreate runs.
 */
public abstract class BaseService extends Service implements GeneratedComponentManagerHolder {
    /**
     * Volatile, so a thread that sees it non-null without locking also sees the fully built
     * manager.
     */
    private volatile ServiceComponentManager componentHolder;

    private final Object lock = new Object();
    private boolean injected = false;

    public final ServiceComponentManager getComponentHolder() {
        if (this.componentHolder == null) {
            synchronized (this.lock) {
                // Checked again under the lock because two threads can pass the first check, but
                // only the first to lock creates the manager.
                if (this.componentHolder == null) {
                    this.componentHolder = new ServiceComponentManager(this);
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

    public void injectIfNeeded() {
        if (!this.injected) {
            this.injected = true;
            ((BinderServiceMembersInjector) this.generatedComponent()).injectMcLifeBinder(
                    (McLifeSupportBinderService) this);
        }
    }

    @Override
    public void onCreate() {
        // Injects before Service.onCreate, so a subclass that calls super first finds its fields
        // filled.
        injectIfNeeded();
        super.onCreate();
    }
}
