/*
 * Holds the suspended state for AI22Activity.loadPremiumGroup, meaning the saved activity, the
 * last result and an integer label, and re-enters that method when resumed.
 */
package app.di;

import continuation.Continuation;

import coroutine.ContinuationStep;

import com.dorrolor.amigoinvisible22.AI22Activity;

public final class ActivityContinuation extends ContinuationStep {
    public AI22Activity savedActivity;
    public Object result;
    public int label;
    public final AI22Activity pendingActivity;
    public ActivityContinuation(AI22Activity activity, Continuation continuation) {
        super(continuation);
        this.pendingActivity = activity;
    }
    @Override
    public final Object resumeStep(Object obj) {
        this.result = obj;
        // Sets the top bit and keeps the lower bits, e.g. a label of 1 becomes 0x80000001, before
        // this object is passed back in.
        this.label |= Integer.MIN_VALUE;
        return AI22Activity.loadPremiumGroup(this.pendingActivity, this);
    }
}
