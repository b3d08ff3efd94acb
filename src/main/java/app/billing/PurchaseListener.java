/*
 * Handles the result of acknowledging one purchase for BillingManager, using the context,
 * purchase, optional callback and toast flag fixed at construction.
 */
package app.billing;

import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class PurchaseListener implements AcknowledgePurchaseResponseListener {
  final Context context;
  final Purchase purchase;
  final Function2<? super Boolean, ? super String, Unit> callback;
  final boolean showToast;

  @Override
  public final void onAcknowledgePurchaseResponse(BillingResult responseCode) {
    // Only response code 0 stores the SKU as purchased. Any other code leaves the stored flag as
    // processPurchases or an earlier acknowledgement wrote it.
    if (responseCode != null && responseCode.getResponseCode() == 0) {
      PreferenceManager.getDefaultSharedPreferences(context)
          .edit()
          .putBoolean(purchase.getSku(), true)
          .apply();
      if (callback != null) {
        // The callback receives true and the SKU after the preference write has been queued.
        callback.invoke(true, purchase.getSku());
      }

      if (showToast) {
        Toast.makeText(context, (CharSequence) "Purchase approved!", 0).show();
      }
    } else {
      // A failed acknowledgement reports false with the same SKU. A later purchase query finds the
      // purchase still unacknowledged and acknowledges it again.
      if (callback != null) {
        callback.invoke(false, purchase.getSku());
      }

      if (showToast) {
        Toast.makeText(
            context,
            (CharSequence) "Purchase purchased, but not yet confirmed! Try restarting the program.",
            Toast.LENGTH_SHORT
        ).show();
      }
    }

  }

  PurchaseListener(Context context, Purchase purchase,
      Function2<? super Boolean, ? super String, Unit> callback, boolean showToast) {
    this.context = context;
    this.purchase = purchase;
    this.callback = callback;
    this.showToast = showToast;
  }
}
