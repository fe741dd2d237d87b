/*
 * Hilt first passes the handle and the lifecycle, then calls build(). The builder keeps only the
 * handle and passes it, with both parent components, to a new ViewModelComponentImpl.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

/**
 * Builds one view-model component per view model, holding that view model's SavedStateHandle.
 */
public final class ViewModelBuilder implements ViewModelComponentBuilder {
    public final AppComponentImpl appComponent;
    public final ActivityComponentImpl activityComponent;
    /**
     * Null until savedStateHandle() runs; a build() before that passes null on.
     */
    public SavedStateHandle savedStateHandle;

    public ViewModelBuilder(AppComponentImpl appComponentImpl, ActivityComponentImpl activityComponentImpl) {
        this.appComponent = appComponentImpl;
        this.activityComponent = activityComponentImpl;
    }

    @Override
    public final ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        this.savedStateHandle = handle;
        return this;
    }

    @Override
    public final ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
        return this;
    }

    @Override
    public final ViewModelComponent build() {
        return new ViewModelComponentImpl(this.appComponent, this.activityComponent, this.savedStateHandle);
    }
}
