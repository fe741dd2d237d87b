/*
 * Shows the signed-in user's groups in a list, lets them open one, create a group, join by code or
 * buy premium, and opens a group named by a share id or link. loadGroups fetches the list, refills
 * the shared groups list, sorts it and notifies the adapter. The loading flag keeps a second fetch
 * from starting while one is running. Reloads are triggered by the first onCreate,
 * pull-to-refresh, a local "Data" broadcast while the activity is started, onResume when
 * AmigoApp.needsRefresh is set, and a successful premium purchase. Each successful load then
 * checks the launch intent for a share_id extra or a link URI and opens that group through
 * openGroupByCode.
 */
package com.dorrolor.amigoinvisible22.Activities;

import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorrolor.amigoinvisible22.AmigoApp;
import com.dorrolor.amigoinvisible22.DialogHelper;
import com.dorrolor.amigoinvisible22.Models.Group;
import com.dorrolor.amigoinvisible22.PopUps.CodigoPopUp;
import com.dorrolor.amigoinvisible22.R;
import com.dorrolor.amigoinvisible22.adapters.GroupAdapter;
import com.dorrolor.amigoinvisible22.api.ApiClient;
import com.dorrolor.amigoinvisible22.api.AppConfig;
import com.dorrolor.amigoinvisible22.utils.Analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends AppCompatActivity {

    /**
     * Backing list for the adapter built in onCreate; loadGroups clears and refills this same
     * instance and then calls notifyDataSetChanged.
     */
    private List<Group> groups;
    private GroupAdapter adapter;
    private SwipeRefreshLayout swipeRefresh;
    private Dialog dialog;
    private LinearLayout emptyView;
    /**
     * Kept from onCreate and only checked for null before link handling; the link URI and share_id
     * extra are read from getIntent() each time.
     */
    private Intent launchIntent;
    /**
     * Set once a group has been opened by code, so later list reloads do not open the link's group
     * again.
     */
    private boolean openedFromLink = false;
    /**
     * True from the start of loadGroups until either callback runs; every caller except the
     * premium result checks it to avoid overlapping requests.
     */
    private boolean loading = false;
    private ImageView icon;

    @Override
    protected void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so "Data" broadcasts only cause reloads
        // while the activity is started.
        LocalBroadcastManager.getInstance(this).registerReceiver(dataReceiver, new IntentFilter("Data"));
    }

    /**
     * Reloads the list on any "Data" broadcast unless a fetch is already in flight.
     */
    private BroadcastReceiver dataReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!loading) {
                loadGroups();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        launchIntent = getIntent();

        // Create channel to show notifications.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String channelId  = getString(R.string.default_notification_channel_id);
            String channelName = getString(R.string.default_notification_channel_name);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_LOW));
        }

        groups = new ArrayList<>();

        swipeRefresh = findViewById(R.id.swiperefresh);

        emptyView = findViewById(R.id.sin_amigo);

        icon = findViewById(R.id.icon_amigo_aldeas);
        // The icon's visibility follows the ONG banner flag in AppConfig.config.
        icon.setVisibility(AppConfig.config.getOng_banner_enabled() ? View.VISIBLE : View.GONE);

        RecyclerView rv = findViewById(R.id.list);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // A tap opens GroupDetail with the tapped Group passed as the "group" extra.
        adapter = new GroupAdapter(groups, this, new GroupAdapter.GroupClickListener() {
            @Override
            public void onGroupClick(Group g) {
                Intent i = new Intent(HomeActivity.this, GroupDetail.class);
                i.putExtra("group", g);
                startActivity(i);
            }
        });
        rv.setAdapter(adapter);

        // Initial load; its success callback also handles any share id or link in the launch
        // intent.
        if (!loading) {
            loadGroups();
        }

        findViewById(R.id.new_group).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Users who already hold premium see a dialog first and reach NewAmigoGroup only
                // after pressing accept. Request code 50 is not handled in onActivityResult; the
                // list refreshes in onResume through AmigoApp.needsRefresh instead.
                if (DialogHelper.isPremium()) {
                    dialog = DialogHelper.showDialog(HomeActivity.this, getString(R.string.atencion), getString(R.string.ya_tenias_premium),
                            null, getString(R.string.aceptar), new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // Create group.
                                    Intent i = new Intent(HomeActivity.this, NewAmigoGroup.class);
                                    startActivityForResult(i, 50);
                                }
                            });

                } else {
                    Intent i = new Intent(HomeActivity.this, NewAmigoGroup.class);
                    startActivityForResult(i, 50);
                }
            }
        });

        findViewById(R.id.join).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, CodigoPopUp.class);
                // Request code 1: onActivityResult reads the entered code from the "result" extra.
                startActivityForResult(intent, 1);
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull while a fetch is running starts nothing new; the running fetch's callback
                // stops the spinner.
                if (!loading) {
                    loadGroups();
                }
            }
        });

        updatePremiumBanner();
    }

    // Check premium.

    private void updatePremiumBanner() {
        // A non-empty "premium" flag hides the banner and its separator line and shows the premium
        // label. An empty flag shows the banner, which opens PremiumActivity.
        if (!Analytics.getFlag("premium").equalsIgnoreCase("")) {
            findViewById(R.id.premium_banner).setVisibility(View.GONE);
            findViewById(R.id.premium_line).setVisibility(View.GONE);
            findViewById(R.id.premium_label).setVisibility(View.VISIBLE);

        } else {
            findViewById(R.id.premium_banner).setVisibility(View.VISIBLE);
            findViewById(R.id.premium_line).setVisibility(View.VISIBLE);
            findViewById(R.id.premium_label).setVisibility(View.GONE);
            findViewById(R.id.premium_banner).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(HomeActivity.this, PremiumActivity.class);
                    // Request code 2: on RESULT_OK, onActivityResult redraws the banner and
                    // reloads the groups.
                    startActivityForResult(i, 2);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 carries a join code from CodigoPopUp and request 2 a premium purchase; any
        // other request code, such as 50, is ignored.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK && data != null) {
                String code = data.getStringExtra("result");
                openGroupByCode(code, true);
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                updatePremiumBanner();
                loadGroups();
            }
        }
    }

    /**
     * Fetches the group for a code, lowercased first (for example "AbC12" becomes "abc12"), and
     * opens GroupDetail with "outside" set to true. showLoader is false when called from the
     * loadGroups callback, where the list loader has already been hidden.
     */
    private void openGroupByCode(String code, boolean showLoader) {
        if (showLoader) DialogHelper.showLoading(this, "");
        ApiClient.service().getGroupByCode(code.toLowerCase()).enqueue(new Callback<Group>() {
            @Override
            public void onResponse(Call<Group> call, Response<Group> response) {
                DialogHelper.hideLoading();
                // Only a response accepted by handleResponse that also has a non-null body opens
                // the detail screen.
                if (ApiClient.handleResponse(HomeActivity.this, response, true)) {
                    if (response.body() != null) {
                        openedFromLink = true;
                        Intent intent = new Intent(HomeActivity.this, GroupDetail.class);
                        intent.putExtra("group", response.body());
                        intent.putExtra("outside", true);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure(Call<Group> call, Throwable t) {
                // Network failure: hide the loader and show the "could not find group" message.
                DialogHelper.hideLoading();
                DialogHelper.showMessage(HomeActivity.this, getString(R.string.atencion), getString(R.string.error_buscar_grupo));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // NewAmigoGroup sets this flag after creating a group; a successful load clears it.
        if (AmigoApp.needsRefresh) {
            if (!loading) {
                loadGroups();
            }
        }
    }

    /**
     * Shows the modal loader only when the swipe spinner is not already showing, so exactly one
     * progress indicator is visible during a fetch.
     */
    private void loadGroups() {
        loading = true;

        updatePremiumBanner();
        if (!swipeRefresh.isRefreshing())
            DialogHelper.showLoading(this, "");

        Call<List<Group>> apiCall = ApiClient.service().getGroups();
        apiCall.enqueue(new Callback<List<Group>>() {

            @Override
            public void onResponse(Call<List<Group>> call, Response<List<Group>> response) {
                loading = false;
                if (response.body() != null) {
                    // Retrofit gives a null body for non-2xx responses, so on an HTTP error the
                    // old list and the needsRefresh flag stay as they were.
                    AmigoApp.needsRefresh = false;
                    groups.clear();
                    groups.addAll(response.body());
                    // Orders groups by the reverse of Group's natural ordering, which requires
                    // Group to be Comparable.
                    Collections.sort(groups, Collections.<Group>reverseOrder());
                    adapter.notifyDataSetChanged();
                }
                // Hides whichever indicator was shown when the load began.
                if (!swipeRefresh.isRefreshing()) {
                    DialogHelper.hideLoading();
                } else {
                    swipeRefresh.setRefreshing(false);
                }
                // Shows the empty view when there are zero groups, after a refill or when an empty
                // list was kept.
                emptyView.setVisibility(groups.size() > 0 ? View.GONE : View.VISIBLE);

                // A share_id extra takes precedence over link data. It is removed after use, so
                // later reloads do not open the same group again.
                if (getIntent().hasExtra("share_id")) {
                    openGroupByCode(getIntent().getExtras().getString("share_id"), false);
                    getIntent().removeExtra("share_id");

                } else if (launchIntent != null) {
                    // Check if opened by clicked url.
                    if (!openedFromLink) {
                        Uri dataUri = getIntent().getData();
                        if (dataUri != null) {
                            // The last path segment is used as the group code; for example, a path
                            // /a/b/XY9Z gives "XY9Z", which is looked up as "xy9z".
                            List<String> params = dataUri.getPathSegments();
                            String code = params.get(params.size() - 1);
                            openGroupByCode(code, false);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Group>> call, Throwable t) {
                // Failure clears the loading flag and the indicator but leaves the current list
                // unchanged.
                loading = false;

                if (!swipeRefresh.isRefreshing()) {
                    DialogHelper.hideLoading();
                } else {
                    swipeRefresh.setRefreshing(false);
                }
                DialogHelper.showMessage(HomeActivity.this, getString(R.string.atencion), getString(R.string.error_obtener_amigos));
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onStart.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(dataReceiver);
    }
}
