/*
 * Common base for the app's activities. On creation it stores a Prefs instance in a static field
 * and sets the layout named by getLayoutId unless that is -1. It also starts loading a banner ad
 * that reloads whenever it closes, and reads the display metrics. It hides the soft keyboard when
 * a touch ends outside the EditText that had focus, unless closeKeyboardOnTouch is false.
 */
package com.dranotia.qrScanner.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dranotia.qrScanner.util.Prefs;

public class BaseActivity extends AppCompatActivity {
    /**
     * Shared by every activity; MainScreenActivity.handleBack ignores back presses while it is
     * true.
     */
    public static boolean isBusy = false;
    /**
     * Static, so each new activity's onCreate replaces the instance the others see.
     */
    public static Prefs prefs;
    LayoutInflater inflater;
    DisplayMetrics metrics;
    public boolean closeKeyboardOnTouch = true;
    boolean resumed = true;
    private AdView adView;


    /**
     * -1 means no layout; a subclass returning a real id gets it set in onCreate.
     */
    public int getLayoutId() {
        return -1;
    }

    // Empty hook; subclasses may override.
    public void onAfterInit() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = new Prefs(this);
        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int layoutId = getLayoutId();
        if (layoutId != -1) {
            setContentView(layoutId);
        }
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        requestAd();
        // Each closed ad requests another.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestAd();

            }
        });

        metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

    }

    @Override
    protected void onResume() {
        resumed = true;
        super.onResume();

    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();


    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Focus is read before dispatch because handling the touch may move or clear it.
        View v = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(ev);
        if (closeKeyboardOnTouch) {
            if (v instanceof EditText) {
                try {
                    View w = getCurrentFocus();
                    int scrcoords[] = new int[2];
                    w.getLocationOnScreen(scrcoords);
                    // Converts the raw screen point into the parent's coordinates used by getLeft
                    // and getRight; e.g. a view at screen x 100 with left 20 and a touch at raw x
                    // 50 gives x -30, outside.
                    float x = ev.getRawX() + w.getLeft() - scrcoords[0];
                    float y = ev.getRawY() + w.getTop() - scrcoords[1];

                    // Only the ACTION_UP of a touch ending outside the focused view's bounds hides
                    // the keyboard; the event has already been dispatched either way.
                    if (ev.getAction() == MotionEvent.ACTION_UP
                            && (x < w.getLeft() || x >= w.getRight()
                            || y < w.getTop() || y > w.getBottom())) {

                        InputMethodManager imm = (InputMethodManager) getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        if (getWindow() != null && getWindow().getCurrentFocus() != null) {
                            imm.hideSoftInputFromWindow(getWindow()
                                    .getCurrentFocus().getWindowToken(), 0);

                        }
                    }
                } catch (Exception e) {
                    // Errors here, such as a null view when dispatch cleared focus, are printed
                    // and the dispatch result is still returned.
                    e.printStackTrace();
                }
            }
        }


        return ret;
    }

    private void requestAd() {
        String androidId = android.provider.Settings.Secure.getString(getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        // Each request lists the device's ANDROID_ID as a test device.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(androidId)
                .build();
        adView.loadAd(adRequest);

    }
}
