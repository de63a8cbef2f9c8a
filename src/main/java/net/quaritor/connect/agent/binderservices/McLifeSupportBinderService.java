/*
 * Runs as an Android bound service. When a client binds, it starts ConnectAgentService, sets the
 * bound flag on an injected status provider and returns a plain Binder with no custom
 * transactions. The flag is set true in onBind and false in both onUnbind and onDestroy. All three
 * callbacks read the provider through its getter, so field injection must fill it before any of
 * them runs.
 */
package net.quaritor.connect.agent.binderservices;

import android.content.Intent;
import android.os.Binder;

import javax.inject.Inject;

import net.quaritor.connect.agent.ConnectAgentService;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import base.BaseService;
import mcagent.McAgentBindingStatusProvider;

/**
 * Binder service which MCLife would bind to.
 */
public final class McLifeSupportBinderService extends BaseService {

    /**
     * One Binder instance is handed to every client; it overrides nothing, so clients get the
     * connection itself and no callable methods.
     */
    private final Binder binder = new Binder();

    @Inject
    public McAgentBindingStatusProvider mcAgentBindingStatusProvider;

    /**
     * Throws Kotlin's uninitialized-property exception, naming the field, when injection has not
     * set it yet, so a callback fails with a clear message.
     */
    public final McAgentBindingStatusProvider getMcAgentBindingStatusProvider() {
        McAgentBindingStatusProvider provider = mcAgentBindingStatusProvider;
        if (provider == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mcAgentBindingStatusProvider");
            throw null;
        }
        return provider;
    }

    public final void setMcAgentBindingStatusProvider(McAgentBindingStatusProvider provider) {
        mcAgentBindingStatusProvider = provider;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LOG.debug("Service created");
    }

    @Override
    public void onDestroy() {
        // The flag is cleared again here, before base teardown, so it does not stay true if the
        // service is destroyed without a prior onUnbind.
        getMcAgentBindingStatusProvider().setBound(false);

        super.onDestroy();
    }

    @Override
    public Binder onBind(Intent intent) {
        // The agent service is started before the flag is set, so readers that see bound true find
        // the agent start already requested.
        ConnectAgentService.Companion.startService(this);

        LOG.debug("Service is being bound...");

        getMcAgentBindingStatusProvider().setBound(true);

        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        getMcAgentBindingStatusProvider().setBound(false);

        // The base result decides whether Android later calls onRebind for new clients.
        return super.onUnbind(intent);
    }

    private static final Logger LOG = LoggerFactory.getLogger(McLifeSupportBinderService.class);

    public static final class Companion {

        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public static final Companion Companion;

    static {
        Companion = new Companion(null);
        SIZE = 8;
    }

    public static final int SIZE;
}
