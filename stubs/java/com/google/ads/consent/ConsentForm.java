// Stand-in for the consent SDK's ConsentForm (the consent service is not rebuilt here): once
// loaded (a) and shown (b) it asks the user in a plain dialog for personalised or non-personalised
// ads, stores the choice and tells its listener. Without a privacy policy URL it fails to load.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.net.URL;

public final class ConsentForm {
    private final Context context;
    private final URL privacyUrl;
    private final ConsentFormListener listener;
    private final boolean personalizedOption;
    private final boolean nonPersonalizedOption;

    private ConsentForm(Builder builder) {
        context = builder.context;
        privacyUrl = builder.privacyUrl;
        listener = builder.listener;
        personalizedOption = builder.personalizedOption;
        nonPersonalizedOption = builder.nonPersonalizedOption;
    }

    /** Loads the form. */
    public void a() {
        if (listener == null) {
            return;
        }
        if (privacyUrl == null) {
            // Loading ends synchronously inside a() here, while the consent SDK loads its form in
            // a web view and reports later.
            listener.a("No privacy policy URL");
        } else {
            listener.a();
        }
    }

    /** Shows the loaded form. */
    public void b() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                .setTitle("Ads consent")
                .setMessage("Privacy policy: " + privacyUrl)
                .setCancelable(false);
        if (personalizedOption) {
            dialog.setPositiveButton("Personalised ads", choice(ConsentStatus.PERSONALIZED));
        }
        if (nonPersonalizedOption) {
            dialog.setNegativeButton("Non-personalised ads", choice(ConsentStatus.NON_PERSONALIZED));
        }
        dialog.show();
        if (listener != null) {
            listener.b();
        }
    }

    private DialogInterface.OnClickListener choice(final ConsentStatus status) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                ConsentInformation.a(context).setStatus(status);
                if (listener != null) {
                    // The ad-free flag is always false here, as the dialog offers no ad-free
                    // button, and the choice is saved before the listener hears it.
                    listener.a(status, false);
                }
            }
        };
    }

    public static final class Builder {
        private final Context context;
        private final URL privacyUrl;
        private ConsentFormListener listener;
        private boolean personalizedOption;
        private boolean nonPersonalizedOption;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        /** Sets the listener. */
        public Builder a(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        /** Offers personalised ads. */
        public Builder c() {
            personalizedOption = true;
            return this;
        }

        /** Offers non-personalised ads. */
        public Builder b() {
            nonPersonalizedOption = true;
            return this;
        }

        /** Builds the form. */
        public ConsentForm a() {
            return new ConsentForm(this);
        }
    }
}
