/*
 * Loads startup data and then server settings, in that order, then opens HomeActivity and closes
 * itself. fetchSettings runs only after fetchStartupData gets a response; a network failure there
 * shows a dialog whose listeners either retry the request or finish this screen. Settings failures
 * are tolerated: openHome runs whether or not settings arrive, and AppConfig.settings then keeps
 * its previous value.
 */
package com.dorrolor.amigoinvisible22.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dorrolor.amigoinvisible22.DialogHelper;
import com.dorrolor.amigoinvisible22.Models.Settings;
import com.dorrolor.amigoinvisible22.R;
import com.dorrolor.amigoinvisible22.api.ApiClient;
import com.dorrolor.amigoinvisible22.api.AppConfig;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {
    /**
     * Kept from onCreate so that openHome can forward a deep link to the home screen.
     */
    private Intent launchIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        launchIntent = getIntent();
        fetchStartupData();
    }

    /**
     * Request data to API
     */
    private void fetchStartupData() {
        ApiClient.getService().getStartupData(AppConfig.startupParam).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The body is passed on whatever the HTTP status, so for an error response
                // parseStartupResponse receives null.
                AppConfig.parseStartupResponse(response.body());
                fetchSettings();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // One listener runs fetchStartupData again, which can bring this dialog back if
                // the network is still down; the other finishes this activity.
                DialogHelper.showDialog(SplashActivity.this, getString(R.string.atencion), getString(R.string.internet_error), getString(R.string.salir), getString(R.string.reintentar), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fetchStartupData();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }, false);
            }
        });
    }

    /**
     * Fetch server configuration
     */
    private void fetchSettings() {
        ApiClient.getService().getSettings().enqueue(new Callback<Settings>() {
            @Override
            public void onResponse(Call<Settings> call, Response<Settings> response) {
                // A null body, as on an error status, leaves AppConfig.settings unchanged.
                if (response.body() != null) {
                    AppConfig.settings = response.body();
                }
                openHome();
            }

            @Override
            public void onFailure(Call<Settings> call, Throwable t) {
                openHome();
            }
        });
    }

    /**
     * Start home activity
     */
    private void openHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        if (launchIntent != null) {
            // Only the data URI is copied, not the extras or the action, so the home screen
            // receives the deep link alone.
            if (getIntent().getData() != null) {
                // Deeplink obtenido
                intent.setData(getIntent().getData());
            }
        }
        startActivity(intent);
        // Finishing removes the splash screen from the back stack, so pressing back on the home
        // screen does not return here.
        finish();
    }
}
