/*
 * Reacts to updated purchase information: when premium handling is enabled, it applies the new
 * customer info through PremiumHelper and then launches a PremiumUpdateTask on the main dispatcher
 * with the resulting status and the activity.
 */
package app.di;

import app.premium.PremiumHelper;
import app.premium.PremiumType;

import com.dorrolor.amigoinvisible22.AI22Activity;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener;

import kotlinx.coroutines.Dispatchers;

import util.AppUtils;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;

import kotlinx.coroutines.CoroutineScopeKt;

import kotlin.jvm.internal.Intrinsics;

public final class CustomerInfoListener implements UpdatedCustomerInfoListener {
    public final AI22Activity activity;
    public CustomerInfoListener(AI22Activity aI22Activity) {
        this.activity = aI22Activity;
    }
    @Override
    public final void onReceived(CustomerInfo customerInfo) {
        AI22Activity aI22Activity = activity;
        // Both checks throw NullPointerException on a null argument before any work is done.
        Intrinsics.checkNotNullParameter(aI22Activity, "this$0");
        Intrinsics.checkNotNullParameter(customerInfo, "it");
        // With PremiumHelper.enabled false, the update is dropped entirely, with no log and no
        // task.
        if (PremiumHelper.enabled) {
            AppUtils.log("Purchases received in listener");
            // applyCustomerInfo runs on the calling thread before the task starts, so the task
            // only receives its result; a new main-dispatcher scope is made per callback and the
            // returned Job is not kept.
            PremiumType status = PremiumHelper.INSTANCE.applyCustomerInfo(customerInfo, "revenueCat-token", false);
            CoroutineDispatcher scheduler = Dispatchers.getDefault();
            // Apply the new purchase state on the main thread.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PremiumUpdateTask(status, aI22Activity, null));
        }
    }
}
