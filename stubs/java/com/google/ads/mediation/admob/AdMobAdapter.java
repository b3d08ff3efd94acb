// Stand-in for the ads SDK's AdMob adapter class (ads are not rebuilt here): it only names the
// adapter whose network extras an ad request carries.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
