// Stand-in for the consent SDK's ConsentInfoUpdateListener (the consent service is not rebuilt
// here): a(status) gets the updated status, a(error) a failure.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void a(ConsentStatus consentStatus);

    void a(String errorDescription);
}
