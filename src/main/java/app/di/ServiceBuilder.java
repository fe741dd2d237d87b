/*
 * A builder that ignores its service: service() records nothing and returns itself, and build()
 * returns a new ServiceComponentImpl each time, so every service gets an identical component with
 * no fields.
 */
package app.di;

import android.app.Service;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;

/**
 * Builds the service component. It injects nothing.
 */
public final class ServiceBuilder implements ServiceComponentBuilder {
    public final AppComponentImpl appComponent;

    public ServiceBuilder(AppComponentImpl appComponentImpl) {
        this.appComponent = appComponentImpl;
    }

    @Override
    public final ServiceComponentBuilder service(Service service) {
        return this;
    }

    @Override
    public final ServiceComponent build() {
        return new ServiceComponentImpl();
    }
}
