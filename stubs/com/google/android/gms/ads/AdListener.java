package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener. onAdClosed() is the event on which BaseActivity asks for
 * another ad; the stand-in view never fires it.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
