/*
 * Listener for banner ad events that logs the error code when an ad fails to load and logs a
 * notice when one loads; the other overridden callbacks do nothing.
 */
package com.ralbetia.level.activities;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

public final class BannerAdListener extends AdListener {

    BannerAdListener() {
    }

    @Override
    public void I() {
    }

    @Override
    public void a() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.d("ASVERTISING", "Error: " + errorCode);
    }

    @Override
    public void c() {
    }

    @Override
    public void d() {
        Log.d("ASVERTISING", "Loaded");
    }

    @Override
    public void e() {
    }
}
