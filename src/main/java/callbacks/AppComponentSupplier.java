/*
 * Gives Hilt's application component manager a way to build the app's component, passing the
 * stored application in through ApplicationContextModule so bindings that need the application
 * context can get it.
 */
package callbacks;

import android.app.Application;

import app.di.AppComponentImpl;

import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

/**
 * Supplies the app component to the application's component manager. Index 14 is the only one.
 */
public final class AppComponentSupplier implements ComponentSupplier {
    public final int index;
    public final Application application;

    public AppComponentSupplier(int index, Application application) {
        this.index = index;
        this.application = application;
    }

    @Override
    public final Object get() {
        // Every call builds a new component.
        return new AppComponentImpl(new ApplicationContextModule(this.application));
    }
}
