/*
 * Base class for the app's fragments. On attach it keeps the host context, casts it to
 * MainScreenActivity, builds a Prefs helper on it and reads the default display's metrics. It also
 * holds the ButterKnife-bound toolbar and title, which subclasses set up in their own
 * setupToolbar. initViews and usesNavigationDrawer are empty and false defaults that a subclass
 * may override.
 */
package com.dranotia.qrScanner.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.mhk.qrcbarcodescan.R;
import com.dranotia.qrScanner.ui.MainScreenActivity;
import com.dranotia.qrScanner.util.Prefs;

public class BaseFragment extends Fragment {

    public Context context;
    public MainScreenActivity activity;
    public Prefs contextHelper;
    public View rootView;
    DisplayMetrics displayMetrics;

    @Bind(R.id.toolbar)
    protected Toolbar toolbar;

    @Bind(R.id.toolbar_tv_title)
    protected TextView tvTitle;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity is assigned only when the context is an Activity, and the display metrics below
        // are read through it, so the host must be a MainScreenActivity.
        if (context instanceof Activity)
            activity = (MainScreenActivity) context;
        this.context = context;
        contextHelper = new Prefs(this.context);
        // getMetrics fills this object in place with the default display's size and density.
        displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }

    public void initViews() {

    }

    public boolean usesNavigationDrawer() {
        return false;
    }
}
