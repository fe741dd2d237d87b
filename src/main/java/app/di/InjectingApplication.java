package app.di;

import android.app.Application;

import callbacks.IndexedCallback;

import com.dorrolor.amigoinvisible22.AI22Application;

import generated.ComponentOwner;

import managers.ApplicationComponentHolder;

/**
 * Base application that exposes its component through an ApplicationComponentHolder created in the
 * constructor.
 */
public abstract class InjectingApplication extends Application implements ComponentOwner {
    public boolean injected;
    public final ApplicationComponentHolder componentManager;

    public InjectingApplication() {
        this.injected = false;
        this.componentManager = new ApplicationComponentHolder(new IndexedCallback(14, this));
    }

    @Override
    public final Object component() {
        return componentManager.applicationComponent();
    }

    @Override
    public void onCreate() {
        // Injection runs at most once and before super.onCreate(). The injector call only checks
        // for null and assigns nothing.
        if (!this.injected) {
            this.injected = true;
            AI22ApplicationInjector injector = (AI22ApplicationInjector) component();
            AI22Application application = (AI22Application) this;
            injector.getClass();
        }
        super.onCreate();
    }
}
