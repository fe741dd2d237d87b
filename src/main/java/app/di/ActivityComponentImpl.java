/*
 * Serves as the activity-retained component: it holds the application component it was built from,
 * hands out builders for activity-level components, and keeps one lazily created
 * ActivityRetainedLifecycle. The lifecycle comes from a RetainedLifecycleProvider that the
 * constructor wraps once, so every getActivityRetainedLifecycle call on the same instance returns
 * the same object.
 */
package app.di;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Activity-level component. It keeps the app component and one cached ActivityRetainedLifecycle
 * provider.
 */
public final class ActivityComponentImpl implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    public final ActivityComponentImpl self = this;
    public final AppComponentImpl appComponent;
    public final Provider retainedLifecycleProvider;

    public ActivityComponentImpl(AppComponentImpl appComponentImpl) {
        this.appComponent = appComponentImpl;
        Provider provider = new RetainedLifecycleProvider();
        // Wrap the provider so that it creates its instance only once.
        provider = DoubleCheck.provider(provider);
        this.retainedLifecycleProvider = provider;
    }

    @Override
    public final ActivityComponentBuilder activityComponentBuilder() {
        // Each call makes a new builder that carries both this component and the application
        // component, so the components it builds can reach both scopes.
        return new ActivityBuilder(this.appComponent, this);
    }

    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return (ActivityRetainedLifecycle) this.retainedLifecycleProvider.get();
    }
}
