// Stand-in for the ads SDK's AdSize (ads are not rebuilt here): g is the full-width banner.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize g = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
