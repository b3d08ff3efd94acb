// Stand-in for the consent SDK's ConsentFormListener (the consent service is not rebuilt here):
// a() loaded, b() opened, a(status, adFree) closed with the user's choice, a(error) failed.
package com.google.ads.consent;

public abstract class ConsentFormListener {
    public void a() {
    }

    public void b() {
    }

    public void a(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
    }

    public void a(String errorDescription) {
    }
}
