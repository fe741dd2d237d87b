/*
 * Acts as the application-level component: it owns the context module and a single database
 * provider, and creates builders for retained and service components that point back to it. The
 * database provider is wrapped in DoubleCheck in the constructor, so the first get() builds the
 * Room database and every later call, from any child component that reads databaseProvider,
 * returns that same instance.
 */
package app.di;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class AppComponentImpl implements AI22ApplicationInjector, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent {
    public final AppComponentImpl self = this;
    public final ApplicationContextModule applicationModule;
    public final Provider databaseProvider;
    public AppComponentImpl(ApplicationContextModule contextModule) {
        this.applicationModule = contextModule;
        Provider provider = new AppDatabaseProvider(this);
        // Wrap the provider so that the database is built only once.
        provider = DoubleCheck.provider(provider);
        this.databaseProvider = provider;
    }

    @Override
    public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // A new builder is made on each call; it gets this component, so its children share the
        // one database provider.
        return new RetainedBuilder(this);
    }

    @Override
    public final ServiceComponentBuilder serviceComponentBuilder() {
        return new ServiceBuilder(this);
    }
}
