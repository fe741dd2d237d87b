package app.di;

import inject.InstanceProvider;

import support.RetainedScope;

public final class ObjectProvider implements InstanceProvider {
    @Override
    public final Object get() {
        return new RetainedScope();
    }
}
