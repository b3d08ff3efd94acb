// Stand-in for the billing library (billing is not rebuilt here): told when the client has connected.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
