package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's banner view. No ad service is reached and no ad is fetched or
 * shown: the view only keeps its unit id, its listener and the last request it was asked to load.
 */
public class AdView {
    public final Context context;
    public String adUnitId;
    public AdListener listener;
    public AdRequest lastRequest;

    public AdView(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Here the request is only recorded. */
    public void loadAd(AdRequest request) {
        lastRequest = request;
    }

    /** With no ad service the listener is never called. */
    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }
}
