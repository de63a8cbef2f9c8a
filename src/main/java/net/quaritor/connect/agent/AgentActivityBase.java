package net.quaritor.connect.agent;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.f1_2;

import j8.f_2;

import java.util.Collections;
import java.util.Map;

import net.quaritor.connect.agent.ui.BaseActivity;

import oa.u_2;

/**
 * Creates the activity component lazily and injects MainActivity when the context becomes
 * available, before onCreate.
 */
public abstract class AgentActivityBase extends BaseActivity implements l8.b_2 {

    private volatile j8.b_2 componentHolder;

    private final Object lock = new Object();
    private boolean injected = false;
    private j8.i componentCache;
    public AgentActivityBase() {
        // Registered in the constructor so the callback is in place before the context-available
        // event fires.
        this.registerInjection();
    }

    private void registerInjection() {
        this.y((new c.b_2() {
            @Override
            public void a(Context context) {
                AgentActivityBase.this.injectActivity();
            }
        }));
    }
    /**
     * Only runs when the application is a component holder; otherwise componentCache stays null
     * and onDestroy skips clearing.
     */
    private void inject() {
        if (this.getApplication() instanceof l8.b_2) {
            f_2 ProviderOfViewCache = getComponentHolder().O;
            // Fetches the retained j8.i holder through the view-model store, so it outlives
            // configuration changes.
            j8.i holder = ((j8.d_2) f_2.a(ProviderOfViewCache.L, ProviderOfViewCache.M).a(u_2.a(j8.d_2.class))).c;
            componentCache = holder;
            // Fills the retained slot only once; a recreated activity reuses the existing value.
            if (holder.a == null) {
                holder.a = e();
            }
        }

    }

    public final j8.b_2 getComponentHolder() {
        // Double-checked lazy creation; volatile on componentHolder makes it correct across
        // threads.
        if (componentHolder == null) {
            synchronized (lock) {
                if (componentHolder == null) {
                    componentHolder = createComponentHolder();
                }
            }
        }
        return componentHolder;
    }

    public l8.b_2 getComponent() {
        return getComponentHolder();
    }

    public j8.b_2 createComponentHolder() {
        return new j8.b_2(this);
    }

    public void injectActivity() {
        if (!injected) {
            injected = true;
            ((ActivityMembersInjector) c()).injectActivity((MainActivity) this);
        }
    }

    @Override
    public final  Object c() {
        return this.getComponentHolder().c();
    }

    @Override
    public f1_2 d() {
        // Wraps the default factory so view models can be built by the view-model component
        // builder.
        f1_2 providedFactory = super.d();
            i8.b_2 componentCache = ((i8.a_2) qa.a_2.K(this, i8.a_2.class)).a();
        // Assigned but never read.
        Map emptyMap = Collections.EMPTY_MAP;
        h8.f_2 builder = componentCache.a;

            return new i8.f_2(providedFactory, builder);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inject();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the retained slot on every destroy, including configuration changes, so the next
        // activity refills it in inject().
        j8.i holder = this.componentCache;
        if (holder != null) {
            holder.a = null;
        }

    }
}
