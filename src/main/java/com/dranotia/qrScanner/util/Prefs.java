/*
 * Thin wrapper over one private SharedPreferences file named after the app_name string, with
 * boolean reads and writes.
 */
package com.dranotia.qrScanner.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.mhk.qrcbarcodescan.R;

public class Prefs {
    int mode = Context.MODE_PRIVATE;
    /**
     * Static although set through this, so each new Prefs replaces the context for all instances.
     */
    static Context context;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    public Prefs(Context context) {
        this.context = context;
        String appName = this.context.getResources().getString(R.string.app_name);
        prefs = this.context.getSharedPreferences(appName, mode);
        editor = prefs.edit();
    }

    public boolean getBoolean(String key) {
        // Missing keys read as false.
        return prefs.getBoolean(key, false);

    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }


    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        // commit writes synchronously on every put.
        editor.commit();
    }
}
