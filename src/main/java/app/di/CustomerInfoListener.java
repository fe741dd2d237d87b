package app.di;

import app.premium.PremiumHelper;
import app.premium.PremiumStatus;

import com.dorrolor.amigoinvisible22.AI22Activity;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener;

import dispatch.DispatcherRegistry;

import helpers.CursorUtil;

import mainthread.MainDispatcherHolder;

import scheduling.BackgroundScheduler;

import scopes.PlaceholderUtil;

import support.Checks;

/**
 * Receives updated customer info and, only while PremiumHelper.enabled is true, applies it and
 * hands the resulting status to the activity.
 */
public final class CustomerInfoListener implements UpdatedCustomerInfoListener {
    public final AI22Activity activity;
    public CustomerInfoListener(AI22Activity aI22Activity) {
        this.activity = aI22Activity;
    }
    @Override
    public final void onReceived(CustomerInfo customerInfo) {
        int defaultFlags = AI22Activity.defaultFlags;
        AI22Activity aI22Activity = activity;
        Checks.checkParameter("this$0", aI22Activity);
        Checks.checkParameter("it", customerInfo);
        // When premium is disabled, the received customer info is dropped without any change.
        if (PremiumHelper.enabled) {
            CursorUtil.log("Purchases received in listener");
            PremiumStatus status = PremiumHelper.applyCustomerInfo(PremiumHelper.INSTANCE, customerInfo, null, false, 6);
            BackgroundScheduler scheduler = DispatcherRegistry.defaultDispatcher;
            // Apply the new purchase state on the main thread.
            Checks.launch(PlaceholderUtil.scopeOf(MainDispatcherHolder.dispatcher), null, 0, new PremiumUpdateTask(status, aI22Activity, null), 3);
        }
    }
}
