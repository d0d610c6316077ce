/*
 * Shows the about screen: a version label filled from Utils.mGetVersionName and two buttons that
 * hand off to Utils to rate or share the app, with the action bar's up arrow acting like back.
 */
package com.selvilio.splitexpenses.Activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selvilio.splitexpenses.R;
import com.selvilio.splitexpenses.Utilities.Utils;

public class AboutActivity extends AppCompatActivity implements View.OnClickListener {

    private String TAG = getClass().getSimpleName();

    private AboutActivity mInstance;
    private Utils mUtils;
    private TextView tvVersion;
    private Button btnShare, btnRate;

    /**
     * The setup steps run in this order because initListener needs the buttons found by setViews
     * and prepareViews needs the Utils made in initInstance.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_about);
        initInstance();
        initData();
        setViews();
        initListener();
        prepareViews();
    }

    private void initInstance() {
        mInstance = this;
        mUtils = new Utils();
    }

    private void initData() {

    }

    private void setViews() {

        tvVersion = findViewById(R.id.tvVersion);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("About");

        btnShare = findViewById(R.id.btnShare);
        btnRate = findViewById(R.id.btnRate);
    }

    private void initListener() {

        btnRate.setOnClickListener(this);
        btnShare.setOnClickListener(this);
    }

    private void prepareViews() {
        tvVersion.setText("VERSION " + mUtils.mGetVersionName());
    }

    @Override
    public void onClick(View v) {

        // The rate button reuses mUtils while share builds a fresh Utils; both get this activity
        // as the context.
        switch (v.getId()) {
            case R.id.btnRate:

                mUtils.rateTheApp(mInstance);
                break;
            case R.id.btnShare:

                new Utils().share(mInstance);
                break;
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The up arrow first runs the normal back handling, which closes this screen, before the
     * default up navigation.
     */
    @Override
    public boolean onSupportNavigateUp() {
        super.onBackPressed();
        return super.onSupportNavigateUp();
    }
}
