// Stand-in for the billing library (billing is not rebuilt here): a product the store knows.
package com.android.billingclient.api;

public final class SkuDetails {
    final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }
}
