package app.di;

/**
 * Marks the component that injects DeepLinkActivity.
 */
public interface DeepLinkActivityInjector {
}
