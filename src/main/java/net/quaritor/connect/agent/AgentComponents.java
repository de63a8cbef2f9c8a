/*
 * Declares the agent's Hilt component hierarchy as abstract classes with builder interfaces. The
 * singleton AgentComponentImpl sits at the root and hands out builders for the service and
 * activity-retained components. The retained component gives the activity builder, and the
 * activity component gives the fragment, view and view-model builders. The fragment component in
 * turn gives the view-with-fragment builder. Several components also implement the
 * members-injector interfaces that the Hilt base classes cast to, and the factory interfaces at
 * the end map each Builder onto its Hilt builder type.
 */
package net.quaritor.connect.agent;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Map;
import java.util.Set;

import javax.inject.Singleton;

public final class AgentComponents {

    /**
     * The private constructor keeps this class a namespace for its nested types only.
     */
    private AgentComponents() {}

    /**
     * Leaf component for views inside a fragment; nothing is built below it.
     */
    public abstract static class ViewWithFragmentComponent implements dagger.hilt.android.components.ViewWithFragmentComponent, GeneratedComponent {
        public interface Builder extends ViewWithFragmentComponentBuilder {
            /**
             * Supplies the View this component is built for.
             */
            ViewWithFragmentComponentBuilder view(View view);

            dagger.hilt.android.components.ViewWithFragmentComponent build();
        }
    }

    /**
     * Component for one fragment; it hands out the builder for views inside that fragment.
     */
    public abstract static class FragmentComponent implements dagger.hilt.android.components.FragmentComponent, GeneratedComponent {
        /**
         * Factory source that DefaultViewModelFactories uses for the fragment's default view-model
         * factory.
         */
        public abstract DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

        public abstract ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder();

        public interface Builder extends FragmentComponentBuilder {
            FragmentComponentBuilder fragment(Fragment fragment);

            dagger.hilt.android.components.FragmentComponent build();
        }
    }

    /**
     * Leaf component for views attached to an activity rather than to a fragment.
     */
    public abstract static class ViewComponent implements dagger.hilt.android.components.ViewComponent, GeneratedComponent {
        public interface Builder extends ViewComponentBuilder {
            ViewComponentBuilder view(View view);

            dagger.hilt.android.components.ViewComponent build();
        }
    }

    /**
     * Built per view model from a lifecycle object and a SavedStateHandle; the two maps' contents
     * are not defined here.
     */
    public abstract static class ViewModelComponent implements dagger.hilt.android.components.ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
        /**
         * Map read by HiltViewModelFactory to find a provider for a view-model class.
         */
        @Override
        public abstract Map getHiltViewModelMap();

        /**
         * Counterpart map read by HiltViewModelFactory for view models created with assisted
         * arguments.
         */
        @Override
        public abstract Map getHiltViewModelAssistedMap();

        /**
         * Takes the view-model lifecycle and the SavedStateHandle before build.
         */
        public interface Builder extends ViewModelComponentBuilder {
            @Override
            ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle);

            @Override
            ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle);

            @Override
            dagger.hilt.android.components.ViewModelComponent build();
        }
    }

    /**
     * Activity component; it implements ActivityMembersInjector, which is what AgentActivityBase
     * casts generatedComponent() to when injecting MainActivity.
     */
    public abstract static class ActivityComponent implements dagger.hilt.android.components.ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, GeneratedComponent, ActivityMembersInjector {
        /**
         * Used by DefaultViewModelFactories when it builds the factory that
         * AgentActivityBase.getDefaultViewModelProviderFactory returns.
         */
        @Override
        public abstract DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

        public abstract FragmentComponentBuilder fragmentComponentBuilder();

        /**
         * Builder for the component of each view model, reached through the activity creator entry
         * point.
         */
        @Override
        public abstract ViewModelComponentBuilder getViewModelComponentBuilder();

        /**
         * Map of view-model keys that the Hilt view-model factory reads for this activity.
         */
        @Override
        public abstract Map getViewModelKeys();

        public abstract ViewComponentBuilder viewComponentBuilder();

        /**
         * Takes the Activity before build.
         */
        public interface Builder extends ActivityComponentBuilder {
            @Override
            ActivityComponentBuilder activity(Activity activity);

            @Override
            dagger.hilt.android.components.ActivityComponent build();
        }
    }

    /**
     * Survives configuration changes; its builder takes the SavedStateHandleHolder that
     * AgentActivityBase keeps in savedStateHandleHolder.
     */
    public abstract static class ActivityRetainedComponent implements dagger.hilt.android.components.ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
        /**
         * Lifecycle object of the retained scope; listeners on it are told when that scope is
         * cleared.
         */
        @Override
        public abstract ActivityRetainedLifecycle getActivityRetainedLifecycle();

        /**
         * Builder for the component of each activity; ActivityComponentManager reaches it through
         * the builder entry point.
         */
        @Override
        public abstract ActivityComponentBuilder activityComponentBuilder();

        public interface Builder extends ActivityRetainedComponentBuilder {
            @Override
            ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder);

            @Override
            dagger.hilt.android.components.ActivityRetainedComponent build();
        }
    }

    /**
     * Service component; AgentServiceBase casts generatedComponent() to ServiceMembersInjector to
     * inject ConnectAgentService.
     */
    public abstract static class ServiceComponent implements dagger.hilt.android.components.ServiceComponent, GeneratedComponent, ServiceMembersInjector, BinderServiceMembersInjector {
        /**
         * Takes the Service before build.
         */
        public interface Builder extends ServiceComponentBuilder {
            @Override
            ServiceComponentBuilder service(Service service);

            @Override
            dagger.hilt.android.components.ServiceComponent build();
        }
    }

    /**
     * Singleton root. It implements ApplicationMembersInjector, which AgentApplicationBase casts
     * generatedComponent() to, and hands out the builders used by the service and retained
     * component managers.
     */
    @Singleton
    public abstract static class AgentComponentImpl implements FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent, ApplicationMembersInjector, ReceiverMembersInjector {
        @Override
        public abstract ServiceComponentBuilder serviceComponentBuilder();

        @Override
        public abstract ActivityRetainedComponentBuilder retainedComponentBuilder();

        /**
         * Set that FragmentGetContextFix reads to decide whether the fragment context fix is
         * turned off.
         */
        @Override
        public abstract Set getDisableFragmentGetContextFix();
    }

    /**
     * Each factory below turns a component Builder into the matching Hilt builder type.
     */
    public interface ViewWithFragmentComponentFactory {
        ViewWithFragmentComponentBuilder create(ViewWithFragmentComponent.Builder builder);
    }

    public interface FragmentComponentFactory {
        FragmentComponentBuilder create(FragmentComponent.Builder builder);
    }

    public interface ViewComponentFactory {
        ViewComponentBuilder create(ViewComponent.Builder builder);
    }

    public interface ViewModelComponentFactory {
        ViewModelComponentBuilder create(ViewModelComponent.Builder builder);
    }

    public interface ActivityComponentFactory {
        ActivityComponentBuilder create(ActivityComponent.Builder builder);
    }

    public interface ActivityRetainedComponentFactory {
        /**
         * Maps a retained Builder onto the Hilt type; the resulting builder still needs a
         * SavedStateHandleHolder before build.
         */
        ActivityRetainedComponentBuilder create(ActivityRetainedComponent.Builder builder);
    }

    public interface ServiceComponentFactory {
        ServiceComponentBuilder create(ServiceComponent.Builder builder);
    }
}
