/*
 * Keeps the splash screen shown for as long as the activity's isReady value is true; the value is
 * unboxed, so a null value throws NullPointerException.
 */
package app.di;

import com.dorrolor.amigoinvisible22.AI22Activity;

import androidx.core.splashscreen.SplashScreen;

public final class ActivityFlag implements SplashScreen.KeepOnScreenCondition {
    public final AI22Activity activity;

    public ActivityFlag(AI22Activity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldKeepOnScreen() {
        return ((Boolean) activity.isReady().getValue()).booleanValue();
    }
}
