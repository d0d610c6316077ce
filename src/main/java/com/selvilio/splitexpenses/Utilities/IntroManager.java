/*
 * Stores a single flag in the "myRef" shared preferences. setFirst writes checkNumber as 1, and
 * check returns that value, or 0 when it was never written.
 */
package com.selvilio.splitexpenses.Utilities;

import android.content.Context;
import android.content.SharedPreferences;

public class IntroManager {
    private Context context;

    private SharedPreferences pref ;

    public IntroManager(Context context) {
        this.context = context;
        // Mode 0 keeps the preferences private to this app.
        pref= context.getSharedPreferences("myRef",0);
    }

    public void setFirst(){
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("checkNumber", 1);
        editor.apply();
    }

    public int check(){
        return pref.getInt("checkNumber",0);
    }
}
