package com.selvilio.splitexpenses.Utilities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.selvilio.splitexpenses.BuildConfig;

/**
 * Sharing and rating the app, and its version name.
 */
public class Utils {
    public static final String STORE_PAGE = "http://play.google.com/store/apps/details?id=";

    public void share(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "Split your expenses with your friends: " + STORE_PAGE + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, "Share with"));
    }

    /**
     * Opens the app's page in the store app, or its web page where no store app answers.
     */
    public void rateTheApp(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE + context.getPackageName())));
        }
    }

    /**
     * The manifest's versionName.
     */
    public String mGetVersionName() {
        return BuildConfig.VERSION_NAME;
    }
}
