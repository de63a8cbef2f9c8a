package net.quaritor.connect.agent;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.lifecycle.s0_2;

import java.util.Map;
import java.util.Set;

import javax.inject.Singleton;

/**
 * Holder for the component hierarchy; never instantiated because the only constructor is private.
 */
public final class AgentComponents {

    private AgentComponents() {}

    /**
     * View component scoped under a fragment; its builder takes the View and yields the component.
     */
    public abstract static class ViewWithFragmentComponent implements f8.g_2, l8.a_2 {
        public interface Builder extends h8.g_2 {
            h8.g_2 view(View view);

            f8.g_2 build();
        }
    }

    /**
     * Fragment-scoped component; exposes the view-model factories and the builder for views nested
     * in the fragment.
     */
    public abstract static class FragmentComponent implements f8.c_2, l8.a_2 {
        public abstract i8.b_2 viewModelFactories();

        public abstract h8.g_2 viewWithFragmentComponentBuilder();

        public interface Builder extends h8.c_2 {
            h8.c_2 fragment(androidx.fragment.app.f_2 fragment);

            f8.c_2 build();
        }
    }

    public abstract static class ViewComponent implements f8.e_2, l8.a_2 {
        public interface Builder extends h8.e_2 {
            h8.e_2 view(View view);

            f8.e_2 build();
        }
    }

    /**
     * Built per view model from a lifecycle object and an s0_2 handle; a() and b() return maps
     * whose contents are not defined here.
     */
    public abstract static class ViewModelComponent implements f8.f_2, i8.e_2, l8.a_2 {
        @Override
        public abstract Map a();

        @Override
        public abstract Map b();

        public interface Builder extends h8.f_2 {
            @Override
            h8.f_2 a(e8.b_2 lifecycle);

            @Override
            h8.f_2 b(s0_2 handle);

            @Override
            f8.f_2 build();
        }
    }

    /**
     * Activity component; it implements ActivityMembersInjector, which is what AgentActivityBase
     * casts c() to when injecting MainActivity.
     */
    public abstract static class ActivityComponent implements f8.a_2, i8.a_2, l8.a_2, ActivityMembersInjector {
        @Override
        public abstract i8.b_2 a();

        public abstract h8.c_2 fragmentComponentBuilder();

        public abstract h8.f_2 viewModelComponentBuilder();

        public abstract Map providers();

        public abstract h8.e_2 viewComponentBuilder();

        public interface Builder extends h8.a_2 {
            @Override
            h8.a_2 a(Activity activity);

            @Override
            f8.a_2 build();
        }
    }

    /**
     * Survives configuration changes; its builder takes the j8.i holder that AgentActivityBase
     * keeps in componentCache.
     */
    public abstract static class ActivityRetainedComponent implements f8.b_2, j8.a_2, j8.e_2, l8.a_2 {
        @Override
        public abstract e8.a_2 a();

        @Override
        public abstract h8.a_2 b();

        public interface Builder extends h8.b_2 {
            @Override
            h8.b_2 a(j8.i holder);

            @Override
            f8.b_2 build();
        }
    }

    /**
     * Service component; AgentServiceBase casts c() to ServiceMembersInjector to inject
     * ConnectAgentService.
     */
    public abstract static class ServiceComponent implements f8.d_2, l8.a_2, ServiceMembersInjector, rb.d_2 {
        public interface Builder extends h8.d_2 {
            @Override
            h8.d_2 a(Service service);

            @Override
            f8.d_2 build();
        }
    }

    /**
     * Single application-wide root; it implements ApplicationMembersInjector used by
     * AgentApplicationBase.
     */
    @Singleton
    public abstract static class AgentComponentImpl implements j8.c_2, j8.j_2, l8.a_2, ApplicationMembersInjector, cc.a_2 {
        @Override
        public abstract h8.d_2 a();

        @Override
        public abstract h8.b_2 d();

        public abstract Set providers();
    }

    /**
     * Each factory below turns a component Builder into the matching h8 builder type.
     */
    public interface ViewWithFragmentComponentFactory {
        h8.g_2 create(ViewWithFragmentComponent.Builder builder);
    }

    public interface FragmentComponentFactory {
        h8.c_2 create(FragmentComponent.Builder builder);
    }

    public interface ViewComponentFactory {
        h8.e_2 create(ViewComponent.Builder builder);
    }

    public interface ViewModelComponentFactory {
        h8.f_2 create(ViewModelComponent.Builder builder);
    }

    public interface ActivityComponentFactory {
        h8.a_2 create(ActivityComponent.Builder builder);
    }

    public interface ActivityRetainedComponentFactory {
        h8.b_2 create(ActivityRetainedComponent.Builder builder);
    }

    public interface ServiceComponentFactory {
        h8.d_2 create(ServiceComponent.Builder builder);
    }
}
