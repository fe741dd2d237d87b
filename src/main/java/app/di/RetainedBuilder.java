/*
 * Holds the app component and creates the retained component from it; there is nothing else to set
 * before build().
 */
package app.di;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;

/**
 * Builds the activity-retained component on the app component.
 */
public final class RetainedBuilder implements ActivityRetainedComponentBuilder {
    public final AppComponentImpl appComponent;

    public RetainedBuilder(AppComponentImpl appComponentImpl) {
        this.appComponent = appComponentImpl;
    }

    @Override
    public final ActivityRetainedComponent build() {
        // Creates a new instance on every call; nothing is cached here.
        return new ActivityComponentImpl(this.appComponent);
    }
}
