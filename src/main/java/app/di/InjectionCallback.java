package app.di;

import app.backpress.ContextAwareActivity;

import listeners.ContextReadyListener;

/**
 * Runs injection on the host once its context is ready. Both kind values do the same thing.
 */
public final class InjectionCallback implements ContextReadyListener {
    public final int kind;
    public final ContextAwareActivity host;
    public InjectionCallback(InjectingActivity injectingActivity, int i) {
        this.kind = i;
        this.host = injectingActivity;
    }

    @Override
    public final void onContextReady() {
        int i = this.kind;
        ContextAwareActivity hostActivity = this.host;
        switch (i) {
            case 0:
                ((InjectingActivity) hostActivity).inject();
                return;
            default:
                ((InjectingActivity) hostActivity).inject();
                return;
        }
    }
}
