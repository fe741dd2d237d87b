package app.di;

import com.dorrolor.amigoinvisible22.AI22Activity;

import splash.ScreenHoldCondition;

public final class ActivityFlag implements ScreenHoldCondition {
    public final AI22Activity activity;

    public ActivityFlag(AI22Activity aI22Activity) {
        this.activity = aI22Activity;
    }

    @Override
    public final boolean shouldHold() {
        // The screen is held exactly while isReady is true; a null value would throw on unboxing.
        return ((Boolean) activity.isReady.getValue()).booleanValue();
    }
}
