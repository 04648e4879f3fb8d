package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener, under the name BaseActivity calls. c() is the event on
 * which BaseActivity asks for another ad; the stand-in banner never fires it.
 */
public abstract class a_2 {
    public void c() {
    }
}
