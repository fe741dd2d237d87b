/*
 * Context-available listener that calls inject() on its host activity; both kinds take the same
 * path, so the value only records which kind registered it.
 */
package app.di;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;

public final class InjectionCallback implements OnContextAvailableListener {
    public final int kind;
    public final ComponentActivity host;
    public InjectionCallback(InjectingActivity injectingActivity, int kind) {
        this.kind = kind;
        this.host = injectingActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // The host is stored as ComponentActivity, but the constructor only accepts an
        // InjectingActivity, so the casts below cannot fail.
        ComponentActivity hostActivity = this.host;
        switch (this.kind) {
            case 0:
                ((InjectingActivity) hostActivity).inject();
                return;
            default:
                ((InjectingActivity) hostActivity).inject();
                return;
        }
    }
}
