/*
 * Sells or restores two one-time in-app products, an unlimited premium and a per-group premium,
 * and closes with RESULT_OK once one of them is in place. BillingHelper is created in onCreate and
 * reports back through BillingCallbacks. When setup succeeds, a price query fills the labels.
 * Purchase updates either mark an owned product as restorable or complete a purchase begun on this
 * screen. The unlimited product is confirmed through the backend by validatePurchase before the
 * screen closes, while the group product closes it directly, and the finishing flag set by
 * finishWithResult blocks other ways of closing during the short delay before the result is set.
 */
package com.dorrolor.amigoinvisible22.Activities;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.dorrolor.amigoinvisible22.R;
import com.dorrolor.amigoinvisible22.DialogHelper;
import com.dorrolor.amigoinvisible22.analytics.Analytics;
import com.dorrolor.amigoinvisible22.billing.BillingHelper;
import com.dorrolor.amigoinvisible22.billing.BillingSkus;
import com.dorrolor.amigoinvisible22.api.ApiClient;

import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PremiumActivity extends AppCompatActivity {
    Button unlimitedButton;
    TextView groupPriceText, errorText;
    LinearLayout okLayout;

    /**
     * True once the user taps a buy button here; onPurchasesUpdated uses it to tell a purchase
     * made now from one the store already held, which is only offered for restore.
     */
    private boolean purchaseStarted = false;
    private BillingHelper billing;
    /**
     * Set when onPurchasesUpdated finds an owned product that was not bought in this session; the
     * click handlers then restore instead of launching a new purchase, and the price query leaves
     * that product's label alone.
     */
    private boolean unlimitedRestorable = false, groupRestorable = false;
    /**
     * Holds p.b() from the last restorable purchase seen; both products write it, so when both are
     * owned the one listed later wins.
     */
    private String purchaseToken = null;
    private boolean consumeOnly = false;
    private Integer groupId = null;
    /**
     * Set by finishWithResult so that the close button and the back key cannot end the screen
     * without RESULT_OK during the 50 ms delay.
     */
    private boolean finishing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.premium_activity);
        consumeOnly = false;
        unlimitedButton = (Button) this.findViewById(R.id.unlimited);
        groupPriceText = (TextView) this.findViewById(R.id.grupo_premium);
        errorText = (TextView) this.findViewById(R.id.billingError);
        okLayout = (LinearLayout) this.findViewById(R.id.billingOk);

        // The group price label stays hidden unless the caller passed a "groupid" or
        // "is_new_group" extra, so by default only the unlimited product is offered.
        groupPriceText.setVisibility(View.GONE);
        if (getIntent().hasExtra("groupid")) {
            groupId = getIntent().getExtras().getInt("groupid");
            groupPriceText.setVisibility(View.VISIBLE);
        } else if (getIntent().hasExtra("is_new_group")) {
            groupPriceText.setVisibility(View.VISIBLE);
        }

        // The callbacks touch the views found above, so the helper is built only after every
        // findViewById call.
        billing = new BillingHelper(PremiumActivity.this, new PremiumActivity.BillingCallbacks());
        findViewById(R.id.cerrar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!finishing) {
                    finish();
                }
            }
        });
        unlimitedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unlimited purchase that is already owned is sent to the backend again with
                // the stored token instead of being bought a second time.
                if (unlimitedRestorable) {
                    validatePurchase(purchaseToken);
                } else {
                    purchaseStarted = true;
                    billing.launchPurchase("unlimited_premium", "inapp");
                }
            }
        });
        groupPriceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An owned group purchase counts as reusable, so the screen returns RESULT_OK
                // straight away without any backend call.
                if (groupRestorable) {
                    finishWithResult();
                } else {
                    purchaseStarted = true;
                    billing.launchPurchase("premium_group", "inapp");
                }
            }
        });
    }

    /**
     * Shows the purchase area when the service is connected and forceError is false; otherwise
     * shows the error text, appending errCode unless it is -1, so a code of 3 gives the
     * sin_compras text followed by "(err 3)". errCode is unboxed, and callers pass the helper's
     * response code.
     */
    private void showBillingState(boolean forceError, Integer errCode) {
        if (billing.isServiceConnected() && !forceError) {
            errorText.setVisibility(View.GONE);
            okLayout.setVisibility(View.VISIBLE);
        } else {
            errorText.setVisibility(View.VISIBLE);
            if (errCode.intValue() != -1) {
                errorText.setText(String.format(Locale.getDefault(), "%s (err %d)", getString(R.string.sin_compras), errCode));
            } else {
                errorText.setText(R.string.error_iap);
            }
            okLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Manda la validacion al backend
     */
    private void validatePurchase(String token) {
        if (token != null) {
            // Ponemos el token en las analiticas
            Analytics.logEvent("premium", token);

            // onResponse hides the progress dialog, and checkResponse, called with true, decides
            // whether the answer counts as success before the screen closes.
            DialogHelper.showProgress(PremiumActivity.this, "");
            ApiClient.getService().activatePremium(token).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    DialogHelper.hideProgress();
                    if (ApiClient.checkResponse(PremiumActivity.this, response, true)) {
                        finishWithResult();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    DialogHelper.showAlert(PremiumActivity.this, getString(R.string.atencion), getString(R.string.error_generico));
                }
            });
        }
    }

    /**
     * Cierra la pantalla devolviendo RESULT_OK tras un breve retraso.
     */
    private void finishWithResult() {
        finishing = true;
        // The Handler uses the looper of the calling thread. setResult runs just before finish, so
        // the caller receives RESULT_OK.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setResult(RESULT_OK);
                finish();
            }
        }, 50);
    }

    @Override
    public void onBackPressed() {
        if (!finishing) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the billing helper created in onCreate when the screen is destroyed.
        billing.destroy();
    }

    private class BillingCallbacks implements BillingHelper.BillingListener {

        @Override
        public void onBillingDisconnected() {
            // Sin billing, mostramos el error
            PremiumActivity.this.showBillingState(false, billing.getBillingResponseCode());
        }

        @Override
        public void onBillingSetupFinished() {
            // Prices are requested only once the service reports that it is connected; otherwise
            // the error state is shown with the helper's response code.
            if (billing.isServiceConnected()) {
                // Obtenemos los precios de los productos
                List<String> irEntro = BillingSkus.getSkus();
                billing.querySkuDetails("inapp", irEntro, new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(int responseCode, List<SkuDetails> list) {
                        // A null list counts as a failed query and forces the error view even
                        // though the service is connected.
                        if (list != null) {
                            okLayout.setVisibility(View.VISIBLE);
                            // Each entry is matched on d.a(). An unlimited or group entry gets its
                            // price from d.c() unless that product is restorable. Any other entry,
                            // or a matched entry whose product is restorable, falls to the last
                            // branch and sets the group label to the free text.
                            for (SkuDetails d : list) {
                                // Pintamos los precios
                                if (d.a().equalsIgnoreCase("unlimited_premium") && !unlimitedRestorable) {
                                    unlimitedButton.setText(String.format(getString(R.string.prem_ilim_precio), d.c()));
                                } else if (d.a().equalsIgnoreCase("premium_group") && !groupRestorable) {
                                    groupPriceText.setText(String.format(getString(R.string.grupo_precio), d.c()));
                                } else {
                                    groupPriceText.setText(getString(R.string.grupo_free));
                                }
                            }
                        } else {
                            showBillingState(true, billing.getBillingResponseCode());
                        }
                    }
                });
            } else {
                showBillingState(false, billing.getBillingResponseCode());
            }
        }

        @Override
        public void onConsumeFinished(String token, int responseCode) {
            if (responseCode == 0) {
                if (!PremiumActivity.this.consumeOnly) {
                }
            }
        }

        @Override
        public void onPurchasesUpdated(List<Purchase> list) {
            // p.a() selects the product, and purchaseStarted separates a purchase just made on
            // this screen from one that was already owned.
            if (list != null) {
                // Listamos las compras
                for (Purchase p : list) {
                    // While consumeOnly is set, every listed purchase is consumed and none of the
                    // other branches run.
                    if (consumeOnly) {
                        billing.consumePurchase(p.b());
                    } else if (p.a().equalsIgnoreCase("premium_group")) {
                        // A group purchase made now is logged with p.b() and closes the screen
                        // with RESULT_OK, without backend validation.
                        if (purchaseStarted) {
                            Analytics.logEvent("purchased_group", p.b());
                            finishWithResult();
                        } else {
                            // An owned group purchase is offered as free reuse when
                            // DialogHelper.canReuseGroupPurchase() allows it; otherwise it is
                            // consumed so the group product can be bought again.
                            if (DialogHelper.canReuseGroupPurchase()) {
                                // Marcamos el grupo como gratis y lo ponemos en restaurar
                                groupPriceText.setText(R.string.grupo_free);
                                groupRestorable = true;
                                purchaseToken = p.b();
                            } else {
                                billing.consumePurchase(p.b());
                            }
                        }
                    } else if (p.a().equalsIgnoreCase("unlimited_premium")) {
                        // An unlimited purchase found on load turns the button into a restore
                        // action, while one made now goes to the backend through validatePurchase.
                        if (!purchaseStarted) {
                            // Pintamos el restaurar
                            unlimitedButton.setText(R.string.restaurar);
                            unlimitedRestorable = true;
                            purchaseToken = p.b();
                        } else {
                            // Validamos la compra si se ha hecho ahora.
                            validatePurchase(p.b());
                        }
                    }
                }
            }
        }
    }
}
