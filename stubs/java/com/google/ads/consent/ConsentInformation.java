// Stand-in for the consent SDK's ConsentInformation (the consent service is not rebuilt here).
// With no server the request location is unknown, so d() is true, and the status is the one the
// user last chose in the consent form (UNKNOWN at first), kept in this stand-in's own preferences.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public final class ConsentInformation {
    private final SharedPreferences store;

    private ConsentInformation(Context context) {
        store = context.getSharedPreferences("consent_stand_in", Context.MODE_PRIVATE);
    }

    /** The instance for a context. */
    public static ConsentInformation a(Context context) {
        return new ConsentInformation(context);
    }

    /** Requests the consent status for the publisher ids; the listener hears it on the main looper. */
    public void a(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        // Publisher ids are ignored, and the status is read before posting, so a status saved
        // after this call is not heard.
        final ConsentStatus status = getStatus();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(status);
            }
        });
    }

    /** Whether the request comes from the EEA or from an unknown location. */
    public boolean d() {
        return true;
    }

    ConsentStatus getStatus() {
        return ConsentStatus.valueOf(store.getString("status", ConsentStatus.UNKNOWN.name()));
    }

    void setStatus(ConsentStatus status) {
        store.edit().putString("status", status.name()).apply();
    }
}
