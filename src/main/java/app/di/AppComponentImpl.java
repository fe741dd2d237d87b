package app.di;

import cache.CachingProvider;

import generated.ComponentMarker;

import inject.InstanceProvider;

import managers.ApplicationComponentEntry;
import managers.ApplicationScopeEntry;

import modules.ContextModule;

/**
 * Application-wide component. Its single database provider is shared by every activity and view
 * model component.
 */
public final class AppComponentImpl implements AI22ApplicationInjector, ApplicationComponentEntry, ApplicationScopeEntry, ComponentMarker {
    public final AppComponentImpl self = this;
    public final ContextModule applicationModule;
    public final InstanceProvider databaseProvider;
    public AppComponentImpl(ContextModule contextModule) {
        this.applicationModule = contextModule;
        // The provider reads applicationModule from this component when the database is built, so
        // that field is assigned before this line.
        InstanceProvider provider = new AppDatabaseProvider(this);
        Object unset = CachingProvider.UNSET;
        // Wrap the provider so that the database is built only once.
        if (!(provider instanceof CachingProvider)) {
            CachingProvider cachingProvider = new CachingProvider();
            cachingProvider.instance = CachingProvider.UNSET;
            cachingProvider.delegate = provider;
            provider = cachingProvider;
        }
        this.databaseProvider = provider;
    }
}
