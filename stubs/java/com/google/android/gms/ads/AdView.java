// Stand-in for the ads SDK's AdView (ads are not rebuilt here): after loadAd it shows a plain
// placeholder banner, saying whether the request asked for non-personalised ads, and tells its
// listener that the ad loaded. a() destroys, b() pauses and c() resumes it.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;

public final class AdView extends TextView {
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** No ad server here, so the unit id picks nothing. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        Bundle extras = request.networkExtras.get(AdMobAdapter.class);
        boolean nonPersonalised = extras != null && "1".equals(extras.getString("npa"));
        setText(nonPersonalised ? "Ad (non-personalised)" : "Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.LTGRAY);
        if (adSize != null) {
            setMinHeight((int) (adSize.heightDp * getResources().getDisplayMetrics().density));
        }
        if (adListener != null) {
            // The listener hears synchronously inside loadAd, and onAdFailedToLoad is never called
            // here.
            adListener.d();
        }
    }

    /** Destroys the banner. */
    public void a() {
        adListener = null;
        setText("");
    }

    /** Pauses the banner. */
    public void b() {
    }

    /** Resumes the banner. */
    public void c() {
    }
}
