// Stand-in for the ad SDK, which no registry here serves: not the real SDK, it loads no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A view that keeps its unit id, its size and the last request, so that they can be seen. */
public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;
    private AdRequest adRequest;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void loadAd(AdRequest adRequest) {
        this.adRequest = adRequest;
    }

    /** The request of the last loadAd, null before it. */
    public AdRequest getAdRequest() {
        return adRequest;
    }
}
