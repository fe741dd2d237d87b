package app.di;

/**
 * Marks the component that injects AI22Application.
 */
public interface AI22ApplicationInjector {
}
