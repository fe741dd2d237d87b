package app.di;

import cache.CachingProvider;

import generated.ComponentMarker;

import inject.InstanceProvider;

import managers.RetainedComponentEntry;
import managers.RetainedLifecycleEntry;

import retained.RetainedComponent;

/**
 * Activity-level component. It keeps the app component and one cached RetainedScope provider.
 */
public final class ActivityComponentImpl implements RetainedComponent, RetainedComponentEntry, RetainedLifecycleEntry, ComponentMarker {
    public final ActivityComponentImpl self = this;
    public final AppComponentImpl appComponent;
    public final InstanceProvider factoryProvider;

    public ActivityComponentImpl(AppComponentImpl appComponentImpl) {
        this.appComponent = appComponentImpl;
        InstanceProvider provider = new ObjectProvider();
        Object unset = CachingProvider.UNSET;
        // Wrap the provider so that it creates its instance only once.
        if (!(provider instanceof CachingProvider)) {
            CachingProvider cachingProvider = new CachingProvider();
            cachingProvider.instance = CachingProvider.UNSET;
            cachingProvider.delegate = provider;
            provider = cachingProvider;
        }
        this.factoryProvider = provider;
    }
}
