// Stand-in for the billing library (billing is not rebuilt here): told whether a purchase was acknowledged.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
