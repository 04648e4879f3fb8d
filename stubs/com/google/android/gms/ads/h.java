package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's banner view, under the name BaseActivity calls. No ad service is
 * reached and no ad is fetched or shown: the view only keeps its unit id, its listener and the last
 * request it was asked to load.
 */
public class h {
    public final Context context;
    public String adUnitId;
    public a_2 listener;
    public c_2 lastRequest;

    public h(Context context) {
        this.context = context;
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Loads an ad for the request: here it is only recorded. */
    public void a(c_2 request) {
        lastRequest = request;
    }

    /** Sets the listener; with no ad service it is never called. */
    public void a(a_2 listener) {
        this.listener = listener;
    }
}
