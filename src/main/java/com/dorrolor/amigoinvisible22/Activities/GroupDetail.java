/*
 * Shows one group's details, its sorted participant list and the actions the current user may take
 * on it. Each action is a Retrofit call through ApiClient.getService(). The group arrives as a
 * parcelable extra and is drawn by showGroupInfo and updateActionButtons. reloadGroup refreshes it
 * in place after every successful change, pull-to-refresh or local "Data" broadcast. Revealing the
 * assigned friend and adding participants need a rewarded video, unless the user is ad-free, the
 * group is premium or a per-group preference records an earlier reward. Child screens return
 * results under request codes 1 to 5, and a pending premium purchase is confirmed on the server
 * before being consumed through BillingHelper.
 */
package com.dorrolor.amigoinvisible22.Activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.g;
import com.dorrolor.amigoinvisible22.AmigoApp;
import com.dorrolor.amigoinvisible22.DialogHelper;
import com.dorrolor.amigoinvisible22.Models.ExclusionsApi;
import com.dorrolor.amigoinvisible22.Models.Group;
import com.dorrolor.amigoinvisible22.Models.User;
import com.dorrolor.amigoinvisible22.PopUps.EditarGrupoPopUp;
import com.dorrolor.amigoinvisible22.PopUps.EditarParticipantePopUp;
import com.dorrolor.amigoinvisible22.PopUps.ExclusionesPopUp;
import com.dorrolor.amigoinvisible22.PopUps.ParticipantPopUp;
import com.dorrolor.amigoinvisible22.PopUps.SorpresaPopUp;
import com.dorrolor.amigoinvisible22.PopUps.UnirsePopUp;
import com.dorrolor.amigoinvisible22.R;
import com.dorrolor.amigoinvisible22.adapters.ParticipantAdapter;
import com.dorrolor.amigoinvisible22.api.ApiClient;
import com.dorrolor.amigoinvisible22.api.AppConfig;
import com.dorrolor.amigoinvisible22.billing.BillingHelper;
import com.dorrolor.amigoinvisible22.utils.Analytics;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity for one group that is also the rewarded-video listener, so ad callbacks arrive here and
 * drive whichever action is stored in pendingAdAction.
 */
public class GroupDetail extends AppCompatActivity implements RewardedVideoAdListener {

    /**
     * Set once from the "group" intent extra and then changed in place by updateFromGroup, so the
     * adapter, which was built with this same instance, sees refreshed values without being
     * rebuilt.
     */
    private Group group;
    private ImageView bannerImage, premiumStamp, menuButton, shareButton, addParticipantButton;

    private ParticipantAdapter adapter;
    private Button actionButton;
    private TextView dateText, budgetText, conditionsText, titleText;
    private ListView participantList;
    /**
     * Holds the most recent confirm dialog so its button listener can dismiss it; every new
     * confirm dialog replaces the reference.
     */
    private Dialog dialog;
    private SwipeRefreshLayout swipeRefresh;
    private RewardedVideoAd rewardedAd;
    /**
     * True only while showRewardedAd waits for an ad that was not loaded yet; the five-second
     * timer and onRewardedVideoAdLoaded both check and clear it, so only the first of the two goes
     * on.
     */
    private boolean adPending = false;
    /**
     * Created for each ad wait so its delayed runnable can be cancelled when the ad loads or the
     * activity is destroyed.
     */
    private Handler handler;
    // 1 = reveal the assigned friend, 2 = add a participant
    private int pendingAdAction;
    /**
     * Private preferences that remember per group that a reward was earned, under the key
     * String.valueOf(id) for revealing and id + "mail" for adding participants.
     */
    private SharedPreferences prefs;
    /**
     * Created only after the server accepts a pending purchase in checkPurchase, and released in
     * onDestroy.
     */
    private BillingHelper billingManager;

    /**
     * Reloads the group whenever a local broadcast with action "Data" arrives; it is registered in
     * onStart and unregistered in onStop, so it only fires between those two calls.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            reloadGroup();
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver,
                new IntentFilter("Data"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_detail);
        // The same preferences file is read by the add and reveal click handlers and written by
        // onRewarded.
        prefs=getSharedPreferences("amigo22", Context.MODE_PRIVATE);

        actionButton = (Button) findViewById(R.id.new_group);
        bannerImage = (ImageView) findViewById(R.id.banner_aldeas);
        titleText = (TextView) findViewById(R.id.title_grupo);
        shareButton = (ImageView) findViewById(R.id.compartir);
        menuButton = (ImageView) findViewById(R.id.menu);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        // The SDK is initialized and this listener attached before the first load so load
        // callbacks reach this activity; preloading here makes it likelier an ad is ready when a
        // gated action is tapped.
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedAd.setRewardedVideoAdListener(this);
        loadRewardedAd();

        // Without a "group" extra, or if it unpacks to null, the activity finishes at once and
        // none of the views below are wired.
        if (getIntent().hasExtra("group")) {

            group = getIntent().getExtras().getParcelable("group");


            if (group != null) {

                participantList = (ListView) findViewById(R.id.lista_participants);

                // A copy of the participations is sorted by User's natural order, so the adapter's
                // list can later be cleared and refilled without touching the group's own list.
                List<User> users = new ArrayList<>(group.getParticipations());
                Collections.sort(users);
                adapter = new ParticipantAdapter(this, users, group, new ParticipantAdapter.ParticipantListener() {
                    @Override
                    public void onDeleteParticipant(final User user) {
                        // After confirmation the participant is removed on the server, and on
                        // success the same User is dropped from the adapter locally instead of
                        // reloading the whole group.
                        dialog = DialogHelper.showConfirmDialog(GroupDetail.this, getString(R.string.atencion), String.format(getString(R.string.eliminar_grupo), user.getUser_name_in_group()), getString(R.string.cancelar), getString(R.string.eliminar), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                DialogHelper.showLoading(GroupDetail.this, "");
                                ApiClient.getService().deleteParticipant(group.getId(), user.getUser_id()).enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                        DialogHelper.hideLoading();
                                        if (ApiClient.checkResponse(GroupDetail.this, response, true)) {
                                            adapter.remove(user);
                                            adapter.notifyDataSetChanged();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                        DialogHelper.hideLoading();
                                        DialogHelper.showAlert(GroupDetail.this, getString(R.string.atencion), getString(R.string.error_generico));
                                    }
                                });

                            }
                        });
                    }

                    @Override
                    public void onSendMail(User user) {
                        DialogHelper.showLoading(GroupDetail.this, "");
                        ApiClient.getService().sendParticipantMail(group.getId(), user.getUser_id()).enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                DialogHelper.hideLoading();
                                if (ApiClient.checkResponse(GroupDetail.this, response, true)) {
                                    Toast.makeText(GroupDetail.this, R.string.mail_enviado, Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                DialogHelper.hideLoading();
                                DialogHelper.showAlert(GroupDetail.this, getString(R.string.atencion), getString(R.string.error_generico));
                            }
                        });
                    }

                    @Override
                    public void onEditParticipant(final User user) {
                        // Editing a participant and editing exclusions are premium-only; for a
                        // non-premium group both open the premium screen instead.
                        if (!group.isPremium()) {
                            openPremiumScreen();
                        } else {
                            Intent intent = new Intent(GroupDetail.this, EditarParticipantePopUp.class);
                            intent.putExtra("user_id", user.getUser_id());
                            intent.putExtra("group_id", group.getId());
                            intent.putExtra("nombre", user.getUser_name_in_group());
                            intent.putExtra("mail", user.getUser_email());
                            // Request code 4 is shared with the premium screen and group editing;
                            // on RESULT_OK onActivityResult runs checkPurchase and then reloads.
                            startActivityForResult(intent, 4);
                        }

                    }

                    @Override
                    public void onEditExclusions(final User user) {
                        if (!group.isPremium()) {
                            openPremiumScreen();
                        } else {
                            Intent intent = new Intent(GroupDetail.this, ExclusionesPopUp.class);
                            intent.putExtra("group", group);
                            intent.putExtra("user", user);
                            // Request code 5 only causes a reload, and only on RESULT_OK.
                            startActivityForResult(intent, 5);
                        }
                    }
                });


                // The header holds the date, budget, conditions, title, premium stamp and add
                // button, so those views exist only after this inflation and showGroupInfo must
                // run afterwards. It is added before setAdapter, which older ListView versions
                // require, and is not selectable.
                ViewGroup header = (ViewGroup) getLayoutInflater().inflate(R.layout.header_group, participantList, false);
                participantList.addHeaderView(header, null, false);

                dateText = (TextView) header.findViewById(R.id.fecha);
                budgetText = (TextView) header.findViewById(R.id.presupuesto);
                conditionsText = (TextView) header.findViewById(R.id.condiciones);
                // titleText is looked up again here, so from now on it points at the title inside
                // the header.
                titleText = (TextView) header.findViewById(R.id.title_grupo);
                premiumStamp = (ImageView) header.findViewById(R.id.premium_stamp);
                addParticipantButton = (ImageView) header.findViewById(R.id.add_participant);
                addParticipantButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The add screen opens directly for ad-free users, premium groups or when
                        // this group's "mail" reward flag is set; otherwise the user is offered a
                        // rewarded video for action 2.
                        if (DialogHelper.isAdFree() || group.isPremium() || prefs.getBoolean(group.getId() + "mail", false)) {
                            openAddParticipant();
                        } else {
                            dialog = DialogHelper.showConfirmDialog(GroupDetail.this, getString(R.string.atencion), getString(R.string.anadir_anuncio), getString(R.string.no), getString(R.string.si), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    showRewardedAd(2);
                                }
                            });
                        }
                    }
                });




                participantList.setAdapter(adapter);

                showGroupInfo();

                // Two steps: the first applies the remote config switch, the second forces GONE
                // for ad-free users or premium groups and otherwise keeps the first result. For
                // example, a banner enabled in config but shown for a premium group ends up GONE.
                bannerImage.setVisibility(AppConfig.config.getOng_banner_enabled() ? View.VISIBLE : View.GONE);
                bannerImage.setVisibility(!DialogHelper.isAdFree() && !group.isPremium() ? bannerImage.getVisibility() : View.GONE);
                bannerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://banner.example/"));
                        startActivity(i);
                    }
                });

                findViewById(R.id.salir).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                menuButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showMenu(v);
                    }
                });
                shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The share text fills the R.string.compartir template with the group
                        // name, a site address and the share id, and is offered as plain text
                        // through the system chooser.
                        String mensaje = String.format(getString(R.string.compartir), group.getName(), "https://www.giftexchange.example/", group.getShare_id());
                        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.titulo_compartir));
                        intent.putExtra(android.content.Intent.EXTRA_TEXT, mensaje);
                        startActivity(Intent.createChooser(intent, GroupDetail.this.getString(R.string.titulo_intent_compartir)));
                    }
                });

                // Pull-to-refresh goes through reloadGroup, which sees the spinner running and so
                // skips its own loading dialog.
                swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        reloadGroup();
                    }
                });
                participantList.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

                    }

                    @Override
                    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                        // Only allow pull-to-refresh when the list is scrolled to the very top
                        int topRowVerticalPosition =
                                (participantList == null || participantList.getChildCount() == 0) ?
                                        0 : participantList.getChildAt(0).getTop();
                        // For example, with the first row scrolled up by 5 pixels its top is -5
                        // and refresh is disabled. A list with no children counts as top 0 and
                        // allows it.
                        swipeRefresh.setEnabled((firstVisibleItem == 0 && topRowVerticalPosition >= 0));
                    }
                });

                // If a purchase is still pending when the screen opens, the user is asked whether
                // to apply it; yes runs checkPurchase with the stored "purchased_group" value.
                if (DialogHelper.hasPendingPurchase()) {
                    dialog = DialogHelper.showConfirmDialog(this, getString(R.string.atencion), getString(R.string.error_grupo_prem_detalle), getString(R.string.no), getString(R.string.si), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            checkPurchase(Analytics.getValue("purchased_group"));
                        }
                    });
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Fetches the group again by its lower-cased share id and redraws everything from the
     * response. A blocking loading dialog appears only when no pull-to-refresh spinner is active.
     * On completion the same test decides whether to hide that dialog or stop the spinner.
     */
    private void reloadGroup() {
        if (!swipeRefresh.isRefreshing()) {
            DialogHelper.showLoading(this, "");
        }
        ApiClient.getService().getGroup(group.getShare_id().toLowerCase()).enqueue(new Callback<Group>() {
            @Override
            public void onResponse(Call<Group> call, Response<Group> response) {
                // A response without a body leaves the screen unchanged, but the loading state
                // below still ends.
                if (response.body() != null) {
                    // The app-wide AmigoApp.needsRefresh flag is set whenever fresh group data
                    // arrives.
                    AmigoApp.needsRefresh = true;
                    group.updateFromGroup(response.body());
                    // The adapter is cleared and refilled with a newly sorted copy, so additions,
                    // removals and renames from the server all appear.
                    adapter.clear();
                    List<User> users = new ArrayList<>(group.getParticipations());
                    Collections.sort(users);
                    adapter.addAll(users);
                    adapter.notifyDataSetChanged();
                    showGroupInfo();
                }
                if (!swipeRefresh.isRefreshing()) {
                    DialogHelper.hideLoading();
                } else {
                    swipeRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<Group> call, Throwable t) {
                if (!swipeRefresh.isRefreshing()) {
                    DialogHelper.hideLoading();
                } else {
                    swipeRefresh.setRefreshing(false);
                }
                // On failure the alert follows the end of the loading state and the previous data
                // stays on screen.
                DialogHelper.showAlert(GroupDetail.this, getString(R.string.atencion), getString(R.string.error_actualizar));
            }
        });
    }

    /**
     * Copies group fields into the header views, using fallback strings when the date is null or
     * empty or the message is empty, and then refreshes the buttons.
     */
    private void showGroupInfo() {
        if (group.getDate() == null || group.getDate().equalsIgnoreCase("")) {
            dateText.setText(R.string.sin_fecha);
        } else {
            dateText.setText(group.getDate());
        }
        if (group.getBudget_text() == null || group.getBudget_text().equalsIgnoreCase("")) {
            // With no budget text, a range is shown when min and max differ and a single amount
            // otherwise, each rounded to whole units by %.0f. For example, min 10 and max 25 give
            // "10 € - 25 €", while 20 and 20 give "20 €".
            if (group.getBudget_max() != group.getBudget_min()) {

                budgetText.setText(String.format(Locale.getDefault(), "%.0f €" + " - " + "%.0f €", group.getBudget_min(), group.getBudget_max()));
            } else {
                budgetText.setText(String.format(Locale.getDefault(), "%.0f €", group.getBudget_max()));
            }
        } else {
            budgetText.setText(group.getBudget_text());
        }
        if (group.getMessage().equalsIgnoreCase("")) {
            conditionsText.setText(R.string.sin_info);
        } else {
            conditionsText.setText(group.getMessage());
        }
        titleText.setText(group.getName());
        premiumStamp.setVisibility(group.isPremium() ? View.VISIBLE : View.GONE);
        updateActionButtons();
    }

    /**
     * Chooses the visible buttons and the main button's action from the admin, membership, opened
     * and randomized flags. It runs again after every reload. The branches after the first block
     * can set the menu's visibility again, so the order of the checks decides the result.
     */
    private void updateActionButtons() {

        // Non-admins never get the add button, and once the draw is done they also lose the menu
        // here; the opened branch below sets the menu visible whenever the group is open.
        if (!group.isCurrent_user_is_admin()) {

            if (group.isRandomized()) {
                menuButton.setVisibility(View.GONE);
            }
            addParticipantButton.setVisibility(View.GONE);
        }

        // Users outside the group only get a join button; the join screen's returned value is sent
        // with joinGroup under request code 1.
        if (!group.isCurrent_user_in_group()) {
            addParticipantButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
            menuButton.setVisibility(View.GONE);
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(R.string.unirse);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(GroupDetail.this, UnirsePopUp.class);

                    startActivityForResult(intent, 1);

                }
            });
        } else if (group.isOpened()) {
            // While the group is open, members see share and menu, and only the admin also gets
            // the add button and the draw button.
            shareButton.setVisibility(View.VISIBLE);
            menuButton.setVisibility(View.VISIBLE);

            if (group.isCurrent_user_is_admin()) {
                addParticipantButton.setVisibility(View.VISIBLE);
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(R.string.realizar_sorteo);
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The draw needs at least three participants. For example, two
                        // participants get the one-missing alert, one participant gets the count
                        // message with 3 - 1 = 2, and zero participants get 3.
                        if(group.getParticipations().size()==2){
                            DialogHelper.showAlert(GroupDetail.this, getString(R.string.atencion), getString(R.string.falta1_participante));
                        }else if (group.getParticipations().size() < 3) {
                            DialogHelper.showAlert(GroupDetail.this, getString(R.string.atencion), String.format(Locale.getDefault(), getString(R.string.faltan_x_participantes), 3 - group.getParticipations().size()));
                        } else {
                            dialog = DialogHelper.showConfirmDialog(GroupDetail.this, getString(R.string.atencion), getString(R.string.confirmar_sorteo), getString(R.string.no), getString(R.string.si), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    DialogHelper.showLoading(GroupDetail.this, "");
                                    // The draw request carries the group id and the exclusions
                                    // that AppConfig.buildExclusions builds from all
                                    // participations; on success the group is reloaded so the
                                    // randomized state and the reveal button appear.
                                    ExclusionsApi exclusionsApi = new ExclusionsApi();
                                    exclusionsApi.setExclusions(AppConfig.buildExclusions((List) group.getParticipations()));
                                    exclusionsApi.setId(group.getId());
                                    ApiClient.getService().drawGroup(exclusionsApi).enqueue(new Callback<ResponseBody>() {
                                        @Override
                                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                            DialogHelper.hideLoading();
                                            if (ApiClient.checkResponse(GroupDetail.this, response, true)) {
                                                reloadGroup();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                                            DialogHelper.hideLoading();
                                            DialogHelper.showAlert(GroupDetail.this, getString(R.string.atencion), getString(R.string.error_generico));
                                        }
                                    });
                                }
                            });
                        }
                    }
                });

            } else {
                // Non-admins in an open group get no main button at all.
                actionButton.setVisibility(View.GONE);
            }


        } else if (group.isRandomized()) {
            // After the draw, adding is closed, the main button becomes the reveal button, and the
            // menu stays only for the admin, whose menu then offers invalidating the draw.
            addParticipantButton.setVisibility(View.GONE);
            actionButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);
            if(group.isCurrent_user_is_admin()){
                menuButton.setVisibility(View.VISIBLE);
            }else{
                menuButton.setVisibility(View.GONE);
            }
            actionButton.setText(R.string.quin_tengo);

            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reveal is free for ad-free users, premium groups or once the reward flag
                    // keyed by the plain group id is set; otherwise a rewarded video for action 1
                    // is offered.
                    if (DialogHelper.isAdFree() || group.isPremium()||prefs.getBoolean(String.valueOf(group.getId()),false)) {
                        openSurprise();
                    } else {
                        dialog = DialogHelper.showConfirmDialog(GroupDetail.this, getString(R.string.atencion), getString(R.string.anuncio_tocado), getString(R.string.no), getString(R.string.si), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                showRewardedAd(1);
                            }
                        });
                    }

                }
            });
        }
    }


    /**
     * Routes results by request code. Code 1 joins with the returned value, 2 adds a participant
     * with the returned name and mail, 3 follows the reveal screen, 4 follows premium or edit
     * screens and 5 follows exclusions. Codes 1 and 2 do nothing without RESULT_OK and data, and
     * they reload only after checkResponse accepts the reply.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String result = data.getStringExtra("result");
                    DialogHelper.showLoading(GroupDetail.this, "");
                    ApiClient.getService().joinGroup(result, group.getId()).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            DialogHelper.hideLoading();
                            if (ApiClient.checkResponse(GroupDetail.this, response, true)) {
                                reloadGroup();
                            }

                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            DialogHelper.hideLoading();
                            DialogHelper.showAlert(GroupDetail.this, getString(R.string.atencion), getString(R.string.error_generico));
                        }
                    });

                }
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String nombre = data.getStringExtra("nombre");
                    String mail = data.getStringExtra("mail");
                    DialogHelper.showLoading(GroupDetail.this, "");
                    ApiClient.getService().addParticipant(group.getId(), nombre, mail).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            DialogHelper.hideLoading();
                            if (ApiClient.checkResponse(GroupDetail.this, response, true)) {
                                reloadGroup();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            DialogHelper.hideLoading();
                            DialogHelper.showAlert(GroupDetail.this, getString(R.string.atencion), getString(R.string.error_generico));
                        }
                    });
                }
            }
        }else if(requestCode==3){
            // Code 3 ignores the result code: when the reveal screen closes, a rate dialog is
            // offered unless the stored "dontshowagain" value is "yes", and the group is reloaded
            // either way.
            if(!Analytics.getValue("dontshowagain").equalsIgnoreCase("yes")){
                DialogHelper.showRateDialog(this);
            }
            reloadGroup();
        }else if(requestCode==4&&resultCode==RESULT_OK){
            // The server is first asked to apply any purchase recorded under "purchased_group",
            // and then the group is reloaded.
            checkPurchase(Analytics.getValue("purchased_group"));
            reloadGroup();
        }else if(requestCode==5&&resultCode==RESULT_OK){
            reloadGroup();
        }
    }

    /**
     * Opens PremiumActivity with this group's id under request code 4, so a RESULT_OK return runs
     * checkPurchase and a reload.
     */
    private void openPremiumScreen() {
        Intent intent = new Intent(GroupDetail.this, PremiumActivity.class);
        intent.putExtra("groupid",group.getId());
        startActivityForResult(intent, 4);
    }

    /**
     * Builds the popup menu for the current role. Admins get the admin menu, where invalidating
     * shows only after a draw and the edit title depends on premium. Other members get the user
     * menu. Every item click is reported as handled by returning true.
     */
    private void showMenu(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        if (group.isCurrent_user_is_admin()) {
            popup.getMenuInflater().inflate(R.menu.menu_admin, popup.getMenu());
            Menu menu = popup.getMenu();
            menu.findItem(R.id.invalidar).setVisible(group.isRandomized());
            if (group.isPremium()) {
                menu.findItem(R.id.editar_grupo).setTitle(R.string.editar_grupo_prem);
            }else{
                menu.findItem(R.id.editar_grupo).setTitle(R.string.editar_grupo);
            }
        } else {
            popup.getMenuInflater().inflate(R.menu.menu_user, popup.getMenu());
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action:
                        // The same item deletes the group for an admin and leaves it for anyone
                        // else; both set AmigoApp.needsRefresh and close this screen on success.
                        if (group.isCurrent_user_is_admin()) {
                            String message=getString(R.string.eliminar_amigo_confirmar);
                            // A premium group seen by a user who is not ad-free gets the second
                            // confirmation text.
                            if(group.isPremium()&&!DialogHelper.isAdFree()){
                                message=getString(R.string.eliminar_amigo_confirmar2);
                            }
                            dialog = DialogHelper.showConfirmDialog(GroupDetail.this, getString(R.string.atencion),
                                    message,
                                    getString(R.string.cancelar), getString(R.string.eliminar), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            DialogHelper.showLoading(GroupDetail.this, "");
                                            ApiClient.getService().deleteGroup(group.getId()).enqueue(new Callback<ResponseBody>() {
                                                @Override
                                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                    DialogHelper.hideLoading();
                                                    if (ApiClient.checkResponse(GroupDetail.this, response, true)) {
                                                        AmigoApp.needsRefresh = true;
                                                        finish();
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                                    DialogHelper.hideLoading();
                                                    DialogHelper.showAlert(GroupDetail.this, getString(R.string.atencion), getString(R.string.error_generico));
                                                }
                                            });
                                        }
                                    });
                        } else {

                            dialog = DialogHelper.showConfirmDialog(GroupDetail.this,
                                    getString(R.string.atencion),
                                    getString(R.string.confirmar_salir),
                                    getString(R.string.cancelar),
                                    getString(R.string.salir), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            DialogHelper.showLoading(GroupDetail.this, "");
                                            ApiClient.getService().leaveGroup(group.getId()).enqueue(new Callback<ResponseBody>() {
                                                @Override
                                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                    DialogHelper.hideLoading();
                                                    if (ApiClient.checkResponse(GroupDetail.this, response, true)) {
                                                        AmigoApp.needsRefresh = true;
                                                        finish();
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                                    DialogHelper.hideLoading();
                                                    DialogHelper.showAlert(GroupDetail.this, getString(R.string.atencion), getString(R.string.error_generico));
                                                }
                                            });
                                        }
                                    });
                        }
                        return true;
                    case R.id.invalidar:
                        // After confirmation the draw is invalidated on the server, and on success
                        // the group is reloaded so the buttons follow its new state.
                        dialog = DialogHelper.showConfirmDialog(GroupDetail.this, getString(R.string.atencion), getString(R.string.invalidar_sorteo), getString(R.string.cancelar), getString(R.string.invalidar), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                DialogHelper.showLoading(GroupDetail.this, "");
                                ApiClient.getService().invalidateDraw(group.getId()).enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                        DialogHelper.hideLoading();
                                        if (ApiClient.checkResponse(GroupDetail.this, response, true)) {
                                            reloadGroup();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                        DialogHelper.hideLoading();
                                        DialogHelper.showAlert(GroupDetail.this, getString(R.string.atencion), getString(R.string.error_generico));
                                    }
                                });
                            }
                        });


                        return true;
                    case R.id.editar_grupo:


                        // Editing the group itself is also premium-only, and EditarGrupoPopUp
                        // shares request code 4 with the premium screen.
                        if(group.isPremium()){
                            Intent intent = new Intent(GroupDetail.this, EditarGrupoPopUp.class);
                            intent.putExtra("group",group);
                            startActivityForResult(intent,4);
                        }else{
                            openPremiumScreen();
                        }

                        return true;
                }
                return true;
            }
        });
        popup.show();
    }

    /**
     * Opens the add screen with the share id and group name; on RESULT_OK, request code 2 sends
     * the returned name and mail to addParticipant.
     */
    private void openAddParticipant() {
        Intent intent = new Intent(GroupDetail.this, ParticipantPopUp.class);
        intent.putExtra("codigo", group.getShare_id());
        intent.putExtra("nombre_grupo", group.getName());

        startActivityForResult(intent, 2);

    }

    /**
     * Asks the server for the assigned friend, reads the body once as JSON, and passes
     * "name_in_group", or an empty string if absent, to the reveal screen under request code 3.
     * Any failure to read or parse the body shows the generic error instead.
     */
    private void openSurprise() {
        DialogHelper.showLoading(GroupDetail.this, "");
        ApiClient.getService().getAssignedFriend(group.getId()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                DialogHelper.hideLoading();
                if (ApiClient.checkResponse(GroupDetail.this, response, true)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        Intent intent = new Intent(GroupDetail.this, SorpresaPopUp.class);
                        intent.putExtra("nombre", jsonObject.optString("name_in_group", ""));
                        startActivityForResult(intent, 3);
                    } catch (Exception e) {
                        DialogHelper.showAlert(GroupDetail.this, getString(R.string.atencion), getString(R.string.error_generico));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                DialogHelper.hideLoading();
                DialogHelper.showAlert(GroupDetail.this, getString(R.string.atencion), getString(R.string.error_generico));
            }
        });
    }

    /**
     * Starts a load only when no ad is ready; it runs at start-up and again after each ad closes.
     */
    private void loadRewardedAd() {
        if (!rewardedAd.isLoaded()) {
            rewardedAd.loadAd("YOUR_REWARDED_AD_UNIT_ID", new AdRequest.Builder().build());
        }
    }

    /**
     * Records the action and shows the ad if it is ready. Otherwise a loading dialog and a
     * five-second timer start, and whichever comes first, onRewardedVideoAdLoaded or the timer,
     * clears adPending and continues. For example, an ad that loads after two seconds is shown
     * then, while one still missing at five seconds is skipped and the action runs directly.
     */
    private void showRewardedAd(int option) {
        pendingAdAction = option;
        if (rewardedAd.isLoaded()) {
            rewardedAd.show();
        } else {
            // Wait up to 5 seconds for the ad to load; otherwise continue without it
            adPending = true;
            DialogHelper.showLoading(this, "");
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (adPending) {
                        DialogHelper.hideLoading();
                        adPending = false;
                        performPendingAction();
                    }
                }
            }, 5000);
        }

    }

    /**
     * Persists the reward for this group so later taps skip the ad; for a group id of 42, action 1
     * sets "42" and action 2 sets "42mail", and both stay set in the preferences file.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        if(pendingAdAction==1) {
            prefs.edit().putBoolean(String.valueOf(group.getId()), true).apply();
        }else if(pendingAdAction==2){
            prefs.edit().putBoolean(group.getId()+"mail", true).apply();
        }
    }

    @Override
    public void m() {

    }

    @Override
    public void n() {

    }

    /**
     * Runs when the ad closes and continues only if the matching reward flag is set, so closing
     * the video before earning the reward leaves the action undone; it then preloads the next ad.
     */
    public void afterRewardedAd() {

        if(pendingAdAction==1&&prefs.getBoolean(String.valueOf(group.getId()),false)) {
            openSurprise();
        }else if(pendingAdAction==2&&prefs.getBoolean(group.getId()+"mail",false)){
            openAddParticipant();
        }

        loadRewardedAd();
    }

    /**
     * Runs the recorded action without checking any reward flag; only the timeout path in
     * showRewardedAd calls it.
     */
    private void performPendingAction(){
        if(pendingAdAction==1) {
            openSurprise();
        }else if(pendingAdAction==2){
            openAddParticipant();
        }
    }

    /**
     * When the awaited ad finally loads, the timer is cancelled and showRewardedAd is called
     * again, which now finds the ad loaded and shows it. If adPending is false, as for the
     * start-up preload, nothing happens.
     */
    @Override
    public void onRewardedVideoAdLoaded() {
        if (adPending) {
            handler.removeCallbacksAndMessages(null);
            DialogHelper.hideLoading();
            adPending = false;
            showRewardedAd(pendingAdAction);
        }
    }

    @Override
    public void onRewardedVideoAdClosed() {
        afterRewardedAd();
    }

    /**
     * A failed load is only logged; a waiting showRewardedAd still ends through its timer.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        Log.i("ADS", "FAILED LOADING AD");
    }

    @Override
    public void p() {

    }

    @Override
    public void q() {

    }

    /**
     * Unregisters the receiver registered in onStart, keeping the two calls paired across
     * visibility changes.
     */
    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
    }

    /**
     * Sends updateGroup with only the boolean true and the analytics name, leaving the other
     * fields null. If the server accepts and a purchase is still pending, the stored
     * "purchased_group" value is removed and a BillingHelper is created whose PurchaseCallback
     * consumes the purchase. The loading dialog stays open until that consume finishes. Any
     * rejection or network failure offers a retry with the same name.
     */
    private void checkPurchase(final String analyticsName){

        DialogHelper.showLoading(this,"");
        ApiClient.getService().updateGroup(group.getId(),null,null,null,null,null,true,analyticsName).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(ApiClient.checkResponse(GroupDetail.this,response,false)){
                    if(DialogHelper.hasPendingPurchase()){
                        Analytics.removeValue("purchased_group");

                        billingManager = new BillingHelper(GroupDetail.this,new PurchaseCallback());
                    }else{
                        DialogHelper.hideLoading();
                    }
                }else{
                    showPurchaseRetry(analyticsName);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showPurchaseRetry(analyticsName);
            }
        });
    }

    /**
     * Confirm dialog whose retry button repeats checkPurchase with the same analytics name; the
     * other button only closes the dialog.
     */
    private void showPurchaseRetry(final String analyticsName){
        dialog=DialogHelper.showConfirmDialog(this,getString(R.string.atencion),getString(R.string.error_grupo_actualizar),getString(R.string.mas_tarde), getString(R.string.reintentar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                checkPurchase(analyticsName);
            }
        });
    }
    /**
     * Clears any pending ad timer so performPendingAction cannot run after the activity is gone,
     * and releases the billing helper if one was created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if(billingManager!=null) {
            billingManager.destroy();
        }
    }


    /**
     * Receives BillingHelper events started by checkPurchase: matching purchases are consumed, and
     * a successful consume hides the loading dialog and reloads the group.
     */
    private class PurchaseCallback implements BillingHelper.BillingListener{

        @Override
        public void onConsumeFinished(String result, int code) {
            // A code of 0 counts as success; any other code shows the generic alert.
            if(code==0){
                DialogHelper.hideLoading();
                reloadGroup();
            }else{
                DialogHelper.showAlert(GroupDetail.this,getString(R.string.atencion),getString(R.string.error_generico));
            }
        }

        @Override
        public void onBillingSetupFinished() {

        }

        @Override
        public void onBillingDisconnected() {

        }

        @Override
        public void onPurchasesUpdated(List<g> purchases) {
            // Each purchase whose a() equals "premium_group", ignoring case, is consumed using its
            // b(); a null list only hides the loading dialog.
            if(purchases!=null){
                for(g purchase:purchases){
                    if(purchase.a().equalsIgnoreCase("premium_group")){
                        billingManager.consume(purchase.b());
                    }
                }
            }else{
                DialogHelper.hideLoading();
            }
        }
    }
}
