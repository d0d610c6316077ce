/*
 * Shows the saved expenses as a list, starts the screens that create or open an expense, and
 * handles ad consent and the banner ad. Each onStart builds a fresh adapter over the database and
 * runs LoginDataBaseAsync with this activity as listener. Its result arrives in taskFinish, which
 * switches between the list and the empty-state layout. The floating button opens
 * SplitDetailActivity with the current item count, and a row tap comes back through load to open
 * ExpenseBalanceActivity. Ads follow checkForConsent, which either makes an ad request at once or
 * first goes through requestConsent and the consent form.
 */
package com.selvilio.splitexpenses.Activities;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.selvilio.splitexpenses.Adapters.LoginActivityAdapter;
import com.selvilio.splitexpenses.Database.AppDataBase;
import com.selvilio.splitexpenses.R;
import com.selvilio.splitexpenses.Tasks.LoginDataBaseAsync;
import com.selvilio.splitexpenses.Utilities.Expense;
import com.selvilio.splitexpenses.Utilities.Utils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class LoginActivity extends AppCompatActivity implements LoginActivityAdapter.Loader, LoginDataBaseAsync.TaskListener

{


    private static final String TAG = "LoginActivity";
    private LoginActivityAdapter adapter;
    private LoginDataBaseAsync loginDataBaseAsync;

    private RecyclerView recycler;
    private FloatingActionButton fab;
    private FrameLayout loginLayout;
    private TextView noDataText;
    private AppDataBase mdb;
    private View layoutNoData;
    /**
     * Extra key for the number of listed expenses. SplitDetailActivity reads it as the position of
     * the expense it creates, so with three expenses listed the new one gets position 3.
     */
    public static final String SIZE_INDICE = "size_indice00120";
    public static final String LOGIN_EXPENSE_POSITION=" the position of the expense from LoginActivity";
    /**
     * Extra key telling ExpenseBalanceActivity where it was opened from: this class sends 1
     * together with LOGIN_EXPENSE_POSITION, and SplitDetailActivity sends 2 with its own position
     * key.
     */
    public static final String EXPENSE_STATE="the current expense state_ new ";

    // Ads variables
    public static boolean isTestMode = true;
    /**
     * Set to 1 when a personalised ad request is made and 0 for a non-personalised one. Until
     * consent is resolved it holds its default 0, and being static it is shared across instances
     * of this activity.
     */
    public static int AdsStatus;
    /**
     * Kept as a field so that showForm, called back once loading finishes, can reach the form
     * built in requestConsent.
     */
    ConsentForm form;
    private ConsentInformation consentInformation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        fab = findViewById(R.id.fb_loginActivity);
        loginLayout = findViewById(R.id.login_layout);
        noDataText = findViewById(R.id.no_data_text);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(LoginActivity.this, SplitDetailActivity.class);
                // adapter is assigned in onStart, which runs before the button can be tapped. The
                // count is read at tap time, so it reflects the latest load.
                i.putExtra(SIZE_INDICE, adapter.getItemCount());
                startActivity(i);

            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Everything below runs on each start, not once, so returning from another screen rebuilds
        // the adapter and reloads the list from the database.
        mdb = AppDataBase.getFileDatabase(this);

        adapter = new LoginActivityAdapter(this, loginLayout, fab, mdb, noDataText);
        adapter.setLoader(this);
        recycler = findViewById(R.id.login_recycler_view);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);

        loginDataBaseAsync = new LoginDataBaseAsync();
        // The listener is set before execute so that the finished result reaches taskFinish.
        loginDataBaseAsync.listener = this;
        loginDataBaseAsync.execute(mdb);

        checkForConsent();
        // taskFinish reads layoutNoData, so this view must be found before a result is delivered.
        initView();

    }

    private void initView() {
        layoutNoData = findViewById(R.id.layoutNoData);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the task created by the latest onStart is referenced here, so that is the one
        // cancelled.
        loginDataBaseAsync.cancel(true);
    }

    //Menu methods*************************************************************************************
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.login_activity_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.share:
                new Utils().share(this);
                break;
            case R.id.about:
                Intent i = new Intent(LoginActivity.this, AboutActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.fade_in_activity, R.anim.fade_out_activity);
                break;
            case R.id.rate:
                new Utils().rateTheApp(this);
                break;
        }

        // true is returned for every item, including ids the switch does not handle.
        return true;
    }

    @Override
    public void load(int position) {

        Intent intent = new Intent(this, ExpenseBalanceActivity.class);
        intent.putExtra(LOGIN_EXPENSE_POSITION, position);
        intent.putExtra(EXPENSE_STATE,1);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in_activity, R.anim.fade_out_activity);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // False when the system reports no active network at all, and also when one exists but is
        // not connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    // method of the interface ********************************************************************
    @Override
    public void taskFinish(List<Expense> expenseList) {

        // An empty result shows the no-data view again, also after an earlier load listed expenses.
        if (expenseList.size() != 0) {
            // The adapter takes the new list, then the recycler and the empty layout are toggled
            // so that only one of them shows.
            adapter.setExpenseList(expenseList);
            recycler.setVisibility(View.VISIBLE);
            layoutNoData.setVisibility(View.GONE);
            // noDataText is hidden in both branches; layoutNoData is the view used for the empty
            // state.
            noDataText.setVisibility(View.GONE);
        } else {
            recycler.setVisibility(View.GONE);
            layoutNoData.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
        }
    }

    // Ads methods ****************************************************************************
    private void checkForConsent() {
        consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {"pub-XXXXXXXXXXXXXXXX"};
        // The update is asynchronous, and ads are requested only from inside this callback, so
        // nothing loads until the consent status is known.
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                switch (consentStatus) {
                    case PERSONALIZED:
                        consentInformation.setConsentStatus(ConsentStatus.PERSONALIZED);
                        showPersonalisedAds();
                        AdsStatus = 1;
                        break;
                    case NON_PERSONALIZED:
                        consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                        showNonPersonalisedAds();
                        AdsStatus = 0;
                        break;
                    case UNKNOWN:
                        // With no stored choice, users in the EEA or of unknown location are shown
                        // the consent form, and anyone else gets personalised ads directly.
                        if (consentInformation.isRequestLocationInEeaOrUnknown()) {
                            requestConsent();
                        } else {
                            showPersonalisedAds();
                            AdsStatus = 1;
                        }
                        break;

                }
            }

            // On failure no ad is requested and AdsStatus keeps its previous value.
            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
            }
        });
    }

    private void requestConsent() {
        URL privacyUrl = null;
        try {
            // If this URL were malformed, privacyUrl would stay null and be passed to the builder
            // as is.
            privacyUrl = new URL("https://privacy-policy.example/home");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // Both the personalised and the non-personalised option are offered, so the closed
        // callback may report either one.
        form = new ConsentForm.Builder(this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // Consent form loaded successfully.
                        showForm();

                    }

                    @Override
                    public void onConsentFormOpened() {
                        // Consent form was displayed.
                    }

                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Consent form was closed.
                        Log.d(TAG, "onConsentFormClosed");
                        // Only the two explicit choices lead to an ad request; any other status
                        // closes the form without loading an ad.
                        switch (consentStatus) {
                            case PERSONALIZED:
                                consentInformation.setConsentStatus(ConsentStatus.PERSONALIZED);
                                showPersonalisedAds();
                                AdsStatus = 1;
                                break;
                            case NON_PERSONALIZED:
                                consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                                showNonPersonalisedAds();
                                AdsStatus = 0;
                                break;
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        // Consent form error.
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        // load returns before the form is ready; the form is displayed later, from
        // onConsentFormLoaded through showForm.
        form.load();

    }

    /**
     * A request without extras, which AdMob treats as allowing personalised ads.
     */
    private void showPersonalisedAds() {
        AdView mAdView = findViewById(R.id.main_adview);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
    }

    private void showNonPersonalisedAds() {
        AdView mAdView = findViewById(R.id.main_adview);
        Bundle extras = new Bundle();
        // The npa value of 1 in the AdMob network extras asks for non-personalised ads.
        extras.putString("npa", "1");

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        mAdView.loadAd(adRequest);
    }

    private void showForm() {
        if (form != null) {
            form.show();
        }
    }

}
