/*
 * Wraps one lazily built Play Billing client to buy one-time in-app items. It mirrors each item's
 * owned state into default shared preferences as a boolean keyed by its SKU. Every purchase or
 * query opens a fresh connection and continues inside the setup callback. Query results go through
 * processPurchases, which saves states directly or hands unacknowledged purchases to
 * PurchaseListener for acknowledgement. Results of a launched purchase flow go to the listener
 * given to the constructor.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BillingManager {

  private final Activity activity;
  private final PurchasesUpdatedListener listener;
  /**
   * Null until initClient builds it; after that the same client is reused by every purchase, query
   * and acknowledgement.
   */
  private BillingClient client;

  public BillingManager(Activity context, PurchasesUpdatedListener purchasesUpdatedListener) {
    activity = context;
    listener = purchasesUpdatedListener;
  }

  /**
   * Builds the client only once. The listener set here receives the result of every billing flow
   * that launchPurchase opens. Pending purchases are enabled, so queries can report the state 2
   * that processPurchases handles.
   */
  private final void initClient() {
    if (client == null) {
      BillingClient.Builder builder = BillingClient.newBuilder(activity);
      builder.enablePendingPurchases();
      builder.setListener(listener);
      client = builder.build();
    }
  }

  /**
   * Returns its argument unchanged, so any SKU passes through as is.
   */
  public final String normalizeSku(String skuId) {
    return skuId;
  }

  /**
   * The write is queued with apply. The SKU string itself is the preference key, so these flags
   * share the default preferences with any other keys stored there.
   */
  private final void savePurchaseState(String sku, boolean purchased) {
    PreferenceManager.getDefaultSharedPreferences(activity)
        .edit()
        .putBoolean(sku, purchased)
        .apply();
  }

  /**
   * Starts a connection on every call and shows nothing if setup fails, the service disconnects or
   * no details come back. Only after setup code 0 and a non-empty details list does the flow open,
   * and it uses the first details entry.
   */
  public final void launchPurchase(final String skuId) {
    initClient();
    BillingClient client = this.client;
    if (client != null) {
      client.startConnection(new BillingClientStateListener() {
        @Override
        public void onBillingServiceDisconnected() {
        }

        @Override
        public void onBillingSetupFinished(BillingResult responseCode) {
          if (responseCode != null && responseCode.getResponseCode() == 0) {
            ArrayList<String> skuList = new ArrayList<>();
            skuList.add(skuId);
            SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
            builder.setSkusList(skuList);
            // Only one-time in-app products are looked up, so a subscription SKU gets no details
            // and no flow is launched.
            builder.setType("inapp");
            SkuDetailsParams params = builder.build();
            BillingClient billingClient = BillingManager.this.client;
            if (billingClient != null) {
              billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                @Override
                public final void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetailsList) {
                  if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
                    BillingFlowParams.Builder flowBuilder = BillingFlowParams.newBuilder();
                    flowBuilder.setSkuDetails(skuDetailsList.get(0));
                    BillingFlowParams flowParams = flowBuilder.build();
                    BillingClient billingClient = BillingManager.this.client;
                    if (billingClient != null) {
                      billingClient.launchBillingFlow(BillingManager.this.activity, flowParams);
                    }
                  }

                }
              });
            }
          }

        }
      });
    }

  }

  /**
   * Returns the flag stored before this call; an SKU never stored reads as false. When
   * checkPurchaseFromMarket is true, the refresh runs asynchronously and only changes what later
   * calls see.
   */
  public final boolean isPurchased(final String skuId, boolean checkPurchaseFromMarket) {
    boolean purchased = PreferenceManager.getDefaultSharedPreferences(activity)
        .getBoolean(skuId, false);
    if (checkPurchaseFromMarket) {
      // Mask 6 sets bits 2 and 4, so queryPurchases$default replaces the passed false and null
      // with its defaults: no toast and no callback.
      queryPurchases$default(this, new ArrayList<>(Collections.singletonList(skuId)), false, null, 6, null);
    }

    return purchased;
  }

  /**
   * Each set bit in mask swaps the matching argument for its default: bit 2 forces showToast to
   * false and bit 4 forces callback to null. Bit 1 is never tested, so checkSkus always passes
   * through, and the last argument is ignored.
   */
  public static void queryPurchases$default(BillingManager manager, List checkSkus, boolean showToast, Function2 callback, int mask, Object unused) {
    if ((mask & 2) != 0) {
      showToast = false;
    }

    if ((mask & 4) != 0) {
      callback = null;
    }

    manager.queryPurchases(checkSkus, showToast, callback);
  }

  /**
   * After a fresh connection whose setup returns code 0, reads the in-app purchases synchronously
   * and passes them, with the SKUs to check, to processPurchases. Any other setup result does
   * nothing.
   */
  public final void queryPurchases(final List<String> checkSkus, final boolean showToast,
      final Function2<? super Boolean, ? super String, Unit> callback) {
    initClient();
    BillingClient billingClient = this.client;
    if (billingClient != null) {
      billingClient.startConnection(new BillingClientStateListener() {
        @Override
        public void onBillingServiceDisconnected() {
        }

        @Override
        public void onBillingSetupFinished(BillingResult responseCode) {
          if (responseCode != null && responseCode.getResponseCode() == 0) {
            BillingClient client = BillingManager.this.client;
            // If the client is null, the list passed on is null, and processPurchases then marks
            // every SKU in checkSkus as not purchased.
            Purchase.PurchasesResult purchasesResult = client != null ? client.queryPurchases("inapp") : null;
            BillingManager.this.processPurchases(purchasesResult != null ? purchasesResult.getPurchasesList() : null, checkSkus, showToast, callback);
          }

        }
      });
    }

  }

  /**
   * The acknowledgement is asynchronous. PurchaseListener saves the SKU as purchased only if it
   * succeeds, and reports the outcome to callback and, when asked, in a toast.
   */
  private final void acknowledgePurchase(Purchase order, Context context, boolean showToast,
      Function2<? super Boolean, ? super String, Unit> callback) {
    AcknowledgePurchaseParams.Builder builder = AcknowledgePurchaseParams.newBuilder();
    builder.setPurchaseToken(order.getPurchaseToken());
    BillingClient billingClient = this.client;
    if (billingClient != null) {
      billingClient.acknowledgePurchase(builder.build(), new PurchaseListener(context, order, callback, showToast));
    }

  }

  /**
   * Each purchase falls into one of three cases. Any state other than 1 saves false; a state 1
   * purchase that is already acknowledged saves true; an unacknowledged state 1 purchase saves
   * nothing until its acknowledgement succeeds. The callback only reaches acknowledgements, so it
   * is never invoked for the other cases.
   */
  public final void processPurchases(List<Purchase> purchases, List<String> checkSkus, boolean showToast,
      Function2<? super Boolean, ? super String, Unit> callback) {
    if (purchases != null) {
      Iterator<Purchase> purchaseIterator = purchases.iterator();

      while (purchaseIterator.hasNext()) {
        Purchase order = purchaseIterator.next();
        String sku;
        if (order.getPurchaseState() != 1) {
          sku = order.getSku();
          this.savePurchaseState(sku, false);
          // State 2 is the pending case the toast text describes; it is still saved as not
          // purchased.
          if (order.getPurchaseState() == 2 && showToast) {
            Toast.makeText((Context) this.activity, (CharSequence) "Purchase ordered. Your status of purchase is Pending!", 0).show();
          }
        } else if (!order.isAcknowledged()) {
          this.acknowledgePurchase(order, (Context) this.activity, showToast, callback);
        } else {
          sku = order.getSku();
          this.savePurchaseState(sku, true);
        }
      }
    }
    // SKUs to check that have no purchase at all are marked as not purchased
    List<String> notPurchase = checkSkus;
    // With a null purchase list, every check SKU is kept. Otherwise an SKU is dropped if any
    // purchase carries it, whatever that purchase's state. Example: purchases for A and B with
    // checkSkus [B, C] leave only C to be saved as false.
    if (purchases != null) {
      Collection<String> purchasedSkus = new ArrayList<>(purchases.size());
      for (Purchase purchase : purchases) {
        purchasedSkus.add(purchase.getSku());
      }
      notPurchase = new ArrayList<>();
      for (String checkSku : checkSkus) {
        if (!purchasedSkus.contains(checkSku)) {
          notPurchase.add(checkSku);
        }
      }
    }
    Iterator<String> notPurchaseIterator = notPurchase.iterator();

    while (notPurchaseIterator.hasNext()) {
      String notPurchaseSkuId = notPurchaseIterator.next();
      this.savePurchaseState(notPurchaseSkuId, false);
    }

  }
}
