/*
 * Hilt calls activity() and then build(). The builder only collects: it keeps both parent
 * components from construction and the activity in a mutable field, and build() creates the
 * component from the parents.
 */
package app.di;

import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

/**
 * Builds the activity component, which injects the activity it is built for.
 */
public final class ActivityBuilder implements ActivityComponentBuilder {
    public final AppComponentImpl appComponent;
    public final ActivityComponentImpl activityComponent;
    /**
     * Null until activity() is called.
     */
    public Activity activity;

    public ActivityBuilder(AppComponentImpl appComponentImpl, ActivityComponentImpl activityComponentImpl) {
        this.appComponent = appComponentImpl;
        this.activityComponent = activityComponentImpl;
    }

    @Override
    public final ActivityComponentBuilder activity(Activity activity) {
        this.activity = activity;
        return this;
    }

    @Override
    public final ActivityComponent build() {
        return new ViewModelClassesModule(this.appComponent, this.activityComponent);
    }
}
