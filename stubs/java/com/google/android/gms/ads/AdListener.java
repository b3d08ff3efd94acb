// Stand-in for the ads SDK's AdListener (ads are not rebuilt here). d() is told that an ad loaded.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void I() {
    }

    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void c() {
    }

    /** The ad has loaded. */
    public void d() {
    }

    public void e() {
    }
}
