// Stand-in for the billing library (billing is not rebuilt here): it connects at once and knows
// every product asked for, but nothing is ever bought: there are no purchases, and a purchase
// flow ends with USER_CANCELED. Only a test's own call to addTestPurchase makes a purchase exist;
// then queries return it, the flow returns it, and acknowledging marks it acknowledged.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BillingClient {
    private static final List<Purchase> testPurchases = new ArrayList<>();

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** Test-only: makes a purchase exist. */
    public static void addTestPurchase(Purchase purchase) {
        testPurchases.add(purchase);
    }

    /** Test-only: forgets every purchase a test made. */
    public static void clearTestPurchases() {
        testPurchases.clear();
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Reports OK at once on the caller's thread, and onBillingServiceDisconnected is never
        // called.
        stateListener.onBillingSetupFinished(new BillingResult(0));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            // Every asked product gets details, even unknown ones the store would leave out.
            details.add(new SkuDetails(sku));
        }
        responseListener.onSkuDetailsResponse(new BillingResult(0), details);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Purchase purchase = find(params.skuDetails.sku);
        BillingResult result = new BillingResult(purchase == null ? 1 : 0);
        // The listener hears synchronously, before launchBillingFlow returns; the code is 0 only
        // for a test purchase of that product, else 1.
        listener.onPurchasesUpdated(result, purchase == null ? null : Collections.singletonList(purchase));
        return result;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        // skuType is ignored, so every test purchase comes back.
        return new Purchase.PurchasesResult(new ArrayList<>(testPurchases));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
            AcknowledgePurchaseResponseListener responseListener) {
        for (Purchase purchase : testPurchases) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                purchase.acknowledge();
                responseListener.onAcknowledgePurchaseResponse(new BillingResult(0));
                return;
            }
        }
        responseListener.onAcknowledgePurchaseResponse(new BillingResult(6));
    }

    private static Purchase find(String sku) {
        for (Purchase purchase : testPurchases) {
            if (purchase.getSku().equals(sku)) {
                return purchase;
            }
        }
        return null;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
