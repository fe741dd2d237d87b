package app.di;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Has no members. It only marks a type as both a ServiceComponent and a GeneratedComponent.
 */
public final class EmptyEntryPoint implements ServiceComponent, GeneratedComponent {
}
