/*
 * Base application that owns the application component manager and triggers injection once in
 * onCreate. The manager is created in the constructor from an AppComponentSupplier bound to this
 * instance, so componentManager() and generatedComponent() can be used from construction on.
 */
package app.di;

import android.app.Application;

import callbacks.AppComponentSupplier;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import com.dorrolor.amigoinvisible22.AI22Application;


/**
 * Base application that exposes its component through an ApplicationComponentManager created in the
 * constructor.
 */
public abstract class InjectingApplication extends Application implements GeneratedComponentManagerHolder {
    public boolean injected;
    public final ApplicationComponentManager componentManager;

    public InjectingApplication() {
        this.injected = false;
        this.componentManager = new ApplicationComponentManager(new AppComponentSupplier(14, this));
    }

    @Override
    public final GeneratedComponentManager<?> componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate(). It only casts the component and this instance
        // and null-checks the injector, assigning no fields, so a mismatched type fails here with
        // ClassCastException.
        if (!this.injected) {
            this.injected = true;
            AI22ApplicationInjector injector = (AI22ApplicationInjector) generatedComponent();
            AI22Application application = (AI22Application) this;
            injector.getClass();
        }
        super.onCreate();
    }
}
