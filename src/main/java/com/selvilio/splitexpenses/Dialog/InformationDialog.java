/*
 * Shows an about dialog with the app's version name and two buttons, one that rates the app and
 * one that shares it, both handled by Utils. onCreate inflates the layout and then runs its setup
 * steps in a fixed order: helper creation, window and view lookup, click listeners, and finally
 * the version text, which needs both the Utils instance and the TextView found in the earlier
 * steps.
 */
package com.selvilio.splitexpenses.Dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.selvilio.splitexpenses.Activities.LoginActivity;
import com.selvilio.splitexpenses.R;
import com.selvilio.splitexpenses.Utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class InformationDialog extends AlertDialog implements View.OnClickListener {

    private final String VERSION = "VERSION";
    private Context mActivity;
    private Utils mUtils;
    private InformationDialog mInstance;
    private LoginActivity mActivityInstance;

    List<String> SUGGESTION_LIST = new ArrayList<>();

    private String TAG = getClass().getSimpleName();

    private TextView tvVersion;

    public InformationDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
        mActivity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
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
        // The context passed to the constructor must be a LoginActivity, or this cast throws a
        // ClassCastException when the dialog is created.
        mActivityInstance = (LoginActivity) mActivity;
        mUtils = new Utils();
    }

    private void initData() {
    }

    private void setViews() {
        // Dismissal is allowed by back, outside touch and cancel; onBackPressed also dismisses
        // directly.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        tvVersion = findViewById(R.id.tvVersion);
    }

    private void initListener() {
        findViewById(R.id.btnShare).setOnClickListener(this);
        findViewById(R.id.btnRate).setOnClickListener(this);
    }

    private void prepareViews() {
        // Shows the word VERSION, a space, then the version name returned by Utils.
        tvVersion.setText(VERSION + " " + mUtils.mGetVersionName());
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnRate:
                // Rate gets the plain context, while share needs the LoginActivity cast from it in
                // initInstance.
                mUtils.rateTheApp(mActivity);
                break;

            case R.id.btnShare:
                mUtils.share(mActivityInstance);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        dismiss();
    }
}
