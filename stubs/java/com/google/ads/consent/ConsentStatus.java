// Stand-in for the consent SDK's ConsentStatus (the consent service is not rebuilt here).
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
