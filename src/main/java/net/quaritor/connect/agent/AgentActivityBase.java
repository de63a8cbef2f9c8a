/*
 * Hilt base for MainActivity. The constructor registers a context listener that injects the
 * activity once through the component from a lazily built ActivityComponentManager. onCreate then
 * takes the retained SavedStateHandleHolder and gives it default creation extras if needed, and
 * onDestroy clears it. The default view-model factory is wrapped by Hilt's activity factory, so
 * view models come from the component graph.
 */
package net.quaritor.connect.agent;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import net.quaritor.connect.agent.ui.BaseActivity;

public abstract class AgentActivityBase extends BaseActivity implements GeneratedComponentManagerHolder {

    /**
     * Written once under lock by getComponentHolder. It is volatile so that the first check, which
     * takes no lock, sees a fully built manager.
     */
    private volatile ActivityComponentManager componentHolder;

    private final Object lock = new Object();
    /**
     * Guards injectActivity so the members injection runs at most once for each instance.
     */
    private boolean injected = false;
    private SavedStateHandleHolder savedStateHandleHolder;
    public AgentActivityBase() {
        this.registerInjection();
    }

    private void registerInjection() {
        // The listener fires while the superclass's onCreate makes the context available, so
        // fields are injected before inject() runs below.
        this.addOnContextAvailableListener((new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                AgentActivityBase.this.injectActivity();
            }
        }));
    }
    /**
     * Only runs when the application is a component holder; otherwise savedStateHandleHolder stays null
     * and onDestroy skips clearing.
     */
    private void inject() {
        if (this.getApplication() instanceof GeneratedComponentManager) {
            // Fetches the retained SavedStateHandleHolder through the view-model store, so it
            // outlives configuration changes.
            SavedStateHandleHolder holder = getComponentHolder().getSavedStateHandleHolder();
            savedStateHandleHolder = holder;
            // Only an invalid holder receives the default creation extras; a valid one keeps what
            // it has.
            if (holder.isInvalid()) {
                holder.setExtras(getDefaultViewModelCreationExtras());
            }
        }

    }

    public final ActivityComponentManager getComponentHolder() {
        if (componentHolder == null) {
            synchronized (lock) {
                // The second check inside the lock stops two threads that both saw null from each
                // building a manager.
                if (componentHolder == null) {
                    componentHolder = createComponentHolder();
                }
            }
        }
        return componentHolder;
    }

    @Override
    public GeneratedComponentManager<?> componentManager() {
        return getComponentHolder();
    }

    public ActivityComponentManager createComponentHolder() {
        return new ActivityComponentManager(this);
    }

    public void injectActivity() {
        if (!injected) {
            // The flag is set before injecting, so a call made again during injection does not
            // inject twice. The cast means any subclass other than MainActivity throws
            // ClassCastException.
            injected = true;
            ((ActivityMembersInjector) generatedComponent()).injectActivity((MainActivity) this);
        }
    }

    @Override
    public final  Object generatedComponent() {
        return this.getComponentHolder().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inject();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Read into a local so the null check and the clear use the same reference.
        SavedStateHandleHolder holder = this.savedStateHandleHolder;
        if (holder != null) {
            holder.clear();
        }

    }
}
