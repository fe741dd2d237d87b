package app.di;

/**
 * Marks the component that injects AI22Activity.
 */
public interface AI22ActivityInjector {
}
