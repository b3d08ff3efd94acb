// Stand-in for the billing library (billing is not rebuilt here): the result code of a billing call
// (0 OK, 1 USER_CANCELED, 6 ERROR, 7 ITEM_ALREADY_OWNED).
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
