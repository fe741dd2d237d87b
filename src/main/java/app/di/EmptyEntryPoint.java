package app.di;

import entries.ScopeEntry;

import generated.ComponentMarker;

/**
 * Has no members. It only marks a type as both a ScopeEntry and a ComponentMarker.
 */
public final class EmptyEntryPoint implements ScopeEntry, ComponentMarker {
}
