// Stand-in for the billing library (billing is not rebuilt here): a purchase of one product
// (state 1 PURCHASED, 2 PENDING). Only a test makes one, through BillingClient.addTestPurchase.
package com.android.billingclient.api;

import java.util.List;

public final class Purchase {
    private final String sku;
    private final int purchaseState;
    private boolean acknowledged;

    public Purchase(String sku, int purchaseState) {
        this.sku = sku;
        this.purchaseState = purchaseState;
    }

    public String getSku() {
        return sku;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        // The token is built from the sku, so two purchases of one product share one token.
        return "token:" + sku;
    }

    void acknowledge() {
        acknowledged = true;
    }

    public static final class PurchasesResult {
        private final List<Purchase> purchases;

        PurchasesResult(List<Purchase> purchases) {
            this.purchases = purchases;
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }
}
