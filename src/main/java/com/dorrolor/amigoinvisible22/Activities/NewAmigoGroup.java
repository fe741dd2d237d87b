/*
 * Runs a multi-page wizard in a ViewFlipper that collects a group's name, date, amount, conditions
 * and organizer, then creates the group on the server. Text watchers enable the Next buttons, and
 * showNext and showPrevious move between pages using each button's numeric tag while keeping
 * currentPage and the step labels in sync. Subscribed or premium users skip the fifth page and
 * submit directly with a stored token; other users choose between a free option and
 * PremiumActivity on that page. createGroup checks field lengths and posts the form. On success it
 * either sets AmigoApp.needsRefresh and finishes, or, for premium, starts BillingHelper, whose
 * BillingCallback launches the "premium_group" purchase and finishes when it succeeds. Failures
 * offer a retry with the same token.
 */
package com.dorrolor.amigoinvisible22.Activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.billingclient.api.g;
import com.dorrolor.amigoinvisible22.AmigoApp;
import com.dorrolor.amigoinvisible22.DialogHelper;
import com.dorrolor.amigoinvisible22.R;
import com.dorrolor.amigoinvisible22.billing.BillingHelper;
import com.dorrolor.amigoinvisible22.api.ApiClient;
import com.dorrolor.amigoinvisible22.utils.Analytics;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewAmigoGroup extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    private ViewFlipper pages;
    private EditText nameInput, dateInput, amountInput, conditionsInput, organizerInput;
    private TextView nextButton1, nextButton2, nextButton3, nextButton4;
    private TextView stepLabel1, stepLabel2, stepLabel3, stepLabel4, stepLabel5;
    private Dialog dialog;
    /**
     * 1-based number of the page on screen; it is compared with the target page read from a
     * button's tag.
     */
    private int currentPage = 1;

    /**
     * Created only after a premium group is created successfully, and released in onDestroy.
     */
    private BillingHelper billing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_amigo);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        pages = findViewById(R.id.pagesController);
        nameInput = findViewById(R.id.et_nombre);
        dateInput = findViewById(R.id.et_fecha);
        amountInput = findViewById(R.id.et_amount);
        conditionsInput = findViewById(R.id.et_condiciones);
        organizerInput = findViewById(R.id.et_name);
        nextButton1 = findViewById(R.id.next1);
        nextButton2 = findViewById(R.id.next2);
        nextButton3 = findViewById(R.id.next3);
        nextButton4 = findViewById(R.id.next4);
        stepLabel1 = findViewById(R.id.step1);
        stepLabel2 = findViewById(R.id.step2);
        stepLabel3 = findViewById(R.id.step3);
        stepLabel4 = findViewById(R.id.step4);
        stepLabel5 = findViewById(R.id.step5);
        // The date can only be set through the picker, which fills this field in onDateSet.
        dateInput.setEnabled(false);

        findViewById(R.id.fecha_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        findViewById(R.id.cerrar).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Opens PremiumActivity with is_new_group set; on RESULT_OK, onActivityResult creates the
        // group with the "purchased_group" token.
        findViewById(R.id.info_premium).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(NewAmigoGroup.this, PremiumActivity.class);
                i.putExtra("is_new_group", true);
                startActivityForResult(i, 1);
            }
        });

        // Both free options send a null token, so the group is created with purchased set to
        // false.
        findViewById(R.id.gratis).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createGroup(null);
            }
        });

        findViewById(R.id.free_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createGroup(null);
            }
        });

        nameInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is trimmed, so a name of only spaces such as "  " becomes "" and keeps
                // the first Next button disabled.
                boolean nameEmpty = nameInput.getText().toString().trim().equalsIgnoreCase("");
                nextButton1.setEnabled(!nameEmpty);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {}
        });

        amountInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean emptyInput = amountInput.getText().toString().trim().equalsIgnoreCase("");
                nextButton2.setEnabled(!emptyInput);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {}
        });

        organizerInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean emptyInput = organizerInput.getText().toString().trim().equalsIgnoreCase("");
                nextButton4.setEnabled(!emptyInput);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // For subscribed or premium users, the fifth step and its label are hidden and the fourth
        // button creates the group at once. It uses the "purchased_group" flag as the token when
        // isPremium is true, and otherwise the "premium" flag. All other users get a fourth button
        // that advances to the next page.
        if (DialogHelper.isSubscribed() || DialogHelper.isPremium()) {
            findViewById(R.id.lstep5).setVisibility(View.GONE);
            nextButton4.setText(R.string.crear_grupo);
            stepLabel5.setVisibility(View.GONE);
            nextButton4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DialogHelper.isPremium()) {
                        createGroup(Analytics.getFlag("purchased_group"));
                    } else {
                        createGroup(Analytics.getFlag("premium"));
                    }
                }
            });
        } else {
            findViewById(R.id.lstep5).setVisibility(View.VISIBLE);
            stepLabel5.setVisibility(View.VISIBLE);
            nextButton4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showNext(v);
                }
            });
        }

    }

    private void showDatePicker() {
        // Opens the picker on the date already chosen, parsed as dd/MM/yyyy, or on today if the
        // field is empty or cannot be parsed.
        Date today = new Date();
        if (dateInput.getText().toString().length() > 0) {
            SimpleDateFormat s = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            try {
                today = s.parse(dateInput.getText().toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        Calendar cDef = Calendar.getInstance();
        cDef.setTime(today);
        DatePickerDialog dpd = DatePickerDialog.newInstance(NewAmigoGroup.this, cDef.get(Calendar.YEAR),
                cDef.get(Calendar.MONTH), cDef.get(Calendar.DAY_OF_MONTH));

        Calendar now = Calendar.getInstance();
        // Setting the minimum to the present moment keeps past days from being selected.
        dpd.setMinDate(now);
        dpd.show(getFragmentManager(), "Datepickerdialog");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the PremiumActivity started from the premium info button.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                createGroup(Analytics.getFlag("purchased_group"));
            }
        }
    }

    private void createGroup(String purchaseToken) {
        // purchased is true exactly when a token is given; the same token is sent along with it.
        boolean purchased = (purchaseToken != null);
        String token = purchaseToken;

        // The limits are 150 characters for name and organizer, 15 for the date, 50 for the amount
        // and 300 for the conditions. Any field over its limit shows a message and sends nothing.
        // A picked date such as "05/03/2031" is 10 characters, so it always fits.
        if (nameInput.getText().toString().length() <= 150 && dateInput.getText().toString().length() <= 15 && amountInput.getText().toString().length() <= 50 && conditionsInput.getText().toString().length() <= 300 && organizerInput.getText().toString().length() <= 150) {
            DialogHelper.showLoading(NewAmigoGroup.this, "");

            // The raw, untrimmed text of all five fields is sent.
            Call<ResponseBody> call = ApiClient.service().createGroup(null, nameInput.getText().toString(), dateInput.getText().toString(), amountInput.getText().toString(), conditionsInput.getText().toString(), organizerInput.getText().toString(), purchased, token);
            call.enqueue(new Callback<ResponseBody>() {

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    if (ApiClient.handleResponse(NewAmigoGroup.this, response, false)) {

                        // In the premium case, the loader stays up while the "purchased_group"
                        // flag is set and billing starts; the purchase continues in
                        // BillingCallback.
                        if (DialogHelper.isPremium()) {
                            // Grupo creado.
                            Analytics.setFlag("purchased_group");
                            billing = new BillingHelper(NewAmigoGroup.this, new BillingCallback());

                        } else {
                            // Free path: needsRefresh makes HomeActivity reload the list in
                            // onResume after this screen closes.
                            DialogHelper.hideLoading();
                            AmigoApp.needsRefresh = true;
                            finish();
                        }

                    } else {
                        // Error grupo.
                        showCreateError(purchaseToken);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Error grupo.
                    showCreateError(purchaseToken);
                }
            });
        } else {
            DialogHelper.showMessage(NewAmigoGroup.this, getString(R.string.atencion), getString(R.string.campos_largos));
        }
    }

    /**
     * Picks the premium or non-premium error message based on whether a token was used. The retry
     * button calls createGroup again with that token, so a paid creation is retried as paid.
     */
    private void showCreateError(final String purchaseToken) {
        DialogHelper.hideLoading();
        String msg = getString(R.string.error_grupo_no_prem);
        if (purchaseToken != null)
            msg = getString(R.string.error_grupo_prem);

        dialog = DialogHelper.showDialog(NewAmigoGroup.this, getString(R.string.atencion), msg, getString(R.string.mas_tarde),
                getString(R.string.reintentar), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        createGroup(purchaseToken);
                    }
                });
    }

    public void showNext(View view) {
        // The button's tag must be a numeric string; for example, tag "3" means page 3, and a
        // non-numeric tag throws NumberFormatException.
        int nextPage = Integer.parseInt((String) view.getTag());
        // The flipper moves one child per call whatever the tag says, so a tag must equal
        // currentPage + 1 for the indicator and the page to stay in sync.
        if (currentPage != nextPage) {
            if (nextPage == 3) {
                // The keyboard is hidden when entering page 3.
                hideKeyboard();
            }
            currentPage = nextPage;

            Animation slide_in_left = AnimationUtils.loadAnimation(this, R.anim.anim_slide_in_left);
            Animation slide_out_left = AnimationUtils.loadAnimation(this, R.anim.anim_slide_out_left);

            pages.setInAnimation(slide_in_left);
            pages.setOutAnimation(slide_out_left);
            pages.showNext();
            updateStepIndicator(nextPage);
        }
    }

    public void showPrevious(View view) {
        int prevPage = Integer.parseInt((String) view.getTag());
        // Mirrors showNext, using right-slide animations and moving the flipper back one child.
        if (currentPage != prevPage) {
            if (prevPage == 3) {
                hideKeyboard();
            }
            currentPage = prevPage;

            Animation slide_in_right = AnimationUtils.loadAnimation(this, R.anim.anim_slide_in_right);
            Animation slide_out_right = AnimationUtils.loadAnimation(this, R.anim.anim_slide_out_right);

            pages.setInAnimation(slide_in_right);
            pages.setOutAnimation(slide_out_right);
            pages.showPrevious();
            updateStepIndicator(prevPage);
        }
    }

    /**
     * Resets all five labels to the empty style, then highlights only the current step; a step
     * outside 1 to 5 leaves every label empty.
     */
    private void updateStepIndicator(int currentStep) {
        stepLabel1.setBackgroundResource(R.drawable.rounded_empty);
        stepLabel2.setBackgroundResource(R.drawable.rounded_empty);
        stepLabel3.setBackgroundResource(R.drawable.rounded_empty);
        stepLabel4.setBackgroundResource(R.drawable.rounded_empty);
        stepLabel5.setBackgroundResource(R.drawable.rounded_empty);
        stepLabel1.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        stepLabel2.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        stepLabel3.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        stepLabel4.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        stepLabel5.setTextColor(getResources().getColor(R.color.colorPrimaryDark));

        switch (currentStep) {
            case 1:
                stepLabel1.setBackgroundResource(R.drawable.rounded);
                stepLabel1.setTextColor(getResources().getColor(R.color.white));
                break;
            case 2:
                stepLabel2.setBackgroundResource(R.drawable.rounded);
                stepLabel2.setTextColor(getResources().getColor(R.color.white));
                break;
            case 3:
                stepLabel3.setBackgroundResource(R.drawable.rounded);
                stepLabel3.setTextColor(getResources().getColor(R.color.white));
                break;
            case 4:
                stepLabel4.setBackgroundResource(R.drawable.rounded);
                stepLabel4.setTextColor(getResources().getColor(R.color.white));
                break;
            case 5:
                stepLabel5.setBackgroundResource(R.drawable.rounded);
                stepLabel5.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year,
                  int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, so +1 is added; for example, day 5 and month index 2 give
        // "05/03/" followed by the four-digit year.
        dateInput.setText(String.format(Locale.getDefault(),"%02d/%02d/%04d", dayOfMonth, monthOfYear + 1, year));
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(this);
        }
        // A flags value of 0 requests no special hide behaviour.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Non-null only when the premium creation path has run.
        if (billing != null) {
            billing.release();
        }
    }

    /**
     * Drives the premium purchase after creation: the connection events do nothing, onSkuDetails
     * launches the purchase, and onPurchaseResult ends the flow.
     */
    private class BillingCallback implements BillingHelper.BillingListener {

        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected() {
        }

        @Override
        public void onSkuDetails(List<g> skuDetails) {
            if (skuDetails != null) {
                for (g skuDetail : skuDetails) {
                    // Each entry whose a() equals "premium_group", ignoring case, has its b()
                    // passed to launchPurchase, so every matching entry starts a purchase.
                    if (skuDetail.a().equalsIgnoreCase("premium_group")) {
                        String sku = skuDetail.b();
                        billing.launchPurchase(sku);
                    }
                }
            }
        }

        @Override
        public void onPurchaseResult(String sku, int result) {
            // A result of 0 counts as success and closes the screen with a refresh pending; any
            // other value shows a generic error and leaves the screen open.
            if (result == 0) {
                DialogHelper.hideLoading();
                AmigoApp.needsRefresh = true;
                finish();
            } else {
                DialogHelper.showMessage(NewAmigoGroup.this, getString(R.string.atencion), getString(R.string.error_generico));
            }
        }
    }
}
