/*
 * Each inject call builds a new TokenRepository around what ApiProvider.apiService() returns and
 * passes it to the service's setter; nothing here is kept between calls.
 */
package app.di;

import com.dorrolor.amigoinvisible22.notifications.AI22FirebaseMessagingService;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

import data.TokenRepository;

import network.ApiProvider;

/**
 * The service component. Like Hilt's generated injector, it injects the messaging service's fields.
 */
public final class ServiceComponentImpl implements ServiceComponent, GeneratedComponent {

    public final void inject(AI22FirebaseMessagingService service) {
        service.setTokenRepository(new TokenRepository(ApiProvider.apiService()));
    }
}
