/*
 * Requests the consent status for a fixed publisher id, then either reports a flag to a caller or
 * decides the outcome itself by building a consent form or saving the status. Saved statuses go
 * into default shared preferences as their toString text, under the key read from the
 * advertising_policy string resource. buildConsentForm wires the form listener so that form events
 * save a status or call b() on the form built in that same call.
 */
package app.billing;

import android.content.Context;
import android.preference.PreferenceManager;

import com.ralbetia.level.R;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.net.MalformedURLException;
import java.net.URL;

public final class ConsentManager {

  private final Context context;
  private final String policyUrl;

  public ConsentManager(Context context, String policyUrl) {
    this.context = context;
    this.policyUrl = policyUrl;
  }

  /**
   * Bit 1 of mask replaces callback with null, which makes requestConsentUpdate decide and save
   * the status itself; the last argument is ignored.
   */
  public static void requestConsentUpdate$default(ConsentManager manager, Function1 callback, int mask, Object unused) {
    if ((mask & 1) != 0) {
      callback = null;
    }

    manager.requestConsentUpdate(callback);
  }

  /**
   * With a non-null callback, only the flag read into inEeaOrUnknown is passed on and nothing is
   * saved. Without one, a true flag with status UNKNOWN builds a form and calls a() on it, any
   * other non-null status is saved as is, and a false flag saves PERSONALIZED. The error method is
   * empty, so a failed update changes nothing.
   */
  public final void requestConsentUpdate(final Function1<? super Boolean, Unit> callback) {
    ConsentInformation consentInformation = ConsentInformation.a(this.context);
    String publisherId = "pub-0000000000000000";
    consentInformation.a(new String[]{publisherId}, (ConsentInfoUpdateListener) (new ConsentInfoUpdateListener() {
      public void a(String errorDescription) {
      }

      public void a(ConsentStatus consentStatus) {
        boolean inEeaOrUnknown;
        ConsentInformation requestUpdateInformation = ConsentInformation.a(context);

        inEeaOrUnknown = requestUpdateInformation.d();
        if (callback != null) {
          callback.invoke(inEeaOrUnknown);
        } else if (inEeaOrUnknown) {
          if (consentStatus == ConsentStatus.UNKNOWN) {
            buildConsentForm().a();
          } else if (consentStatus != null) {
            ConsentManager.this.saveConsentStatus(consentStatus);
          }
        } else {
          ConsentManager.this.saveConsentStatus(ConsentStatus.PERSONALIZED);
        }
      }
    }));
  }

  /**
   * A malformed policy URL is only printed, and the builder then receives a null URL.
   */
  public final ConsentForm buildConsentForm() {
    URL url = null;

    try {
      url = new URL(policyUrl);
    } catch (MalformedURLException e) {
      e.printStackTrace();
    }

    // holds the form so the listener can show it once it is loaded
    final ConsentForm[] formRef = {null};

    ConsentFormListener listener =
        (ConsentFormListener)(new ConsentFormListener() {
          public void a(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
            ConsentManager.this.saveConsentStatus(consentStatus);
          }

          public void a() {
            ConsentForm form = formRef[0];
            if (form != null) {
              form.b();
            }
          }

          // A form error saves UNKNOWN, overwriting any status saved earlier.
          public void a(String errorDescription) {
            ConsentManager.this.saveConsentStatus(ConsentStatus.UNKNOWN);
          }

          public void b() {
          }
        });
    ConsentForm.Builder builder = (new ConsentForm.Builder(this.context, url)).a(listener);
    // formRef is filled only after the listener is attached, so a listener event arriving before
    // this assignment finds null and calls nothing.
    formRef[0] = builder.c().b().a();
    return formRef[0];
  }

  /**
   * consentStatus must not be null, because its toString result is what gets stored. Each write
   * replaces the previous value under the same key.
   */
  public final void saveConsentStatus(ConsentStatus consentStatus) {
    PreferenceManager.getDefaultSharedPreferences(this.context)
        .edit()
        .putString(this.context.getString(R.string.advertising_policy),
                             consentStatus.toString())
        .apply();
  }
}
