/*
 * Exercises the main activity's ad and purchase paths through the test billing client. It covers
 * the banner an unpaid start shows, how the saved consent choice decides the next ad request and
 * what each purchase result reports. It also checks that an acknowledged purchase removes the
 * banner and the menu item for good. Test purchases live in a static registry, so the After hook
 * clears them to keep one test's purchase out of the next.
 */
package com.ralbetia.level.activities;

import static com.ralbetia.level.LevelHost.feedTilt;
import static com.ralbetia.level.LevelHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdView;
import com.ralbetia.level.LevelHost;
import com.ralbetia.level.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AdsAndPurchaseTest {

    @After
    public void forgetPurchases() {
        BillingClient.clearTestPurchases();
    }

    @Test
    public void unpaidStartShowsANonPersonalisedBannerAndMovesTheLinesUp() {
        MainActivity activity = LevelHost.start().get();
        ViewGroup container = activity.findViewById(R.id.advContainer);
        assertEquals(View.VISIBLE, container.getVisibility());
        AdView banner = (AdView) container.getChildAt(0);
        // With no consent choice stored yet, the request is non-personalised.
        assertEquals("Ad (non-personalised)", banner.getText().toString());

        feedTilt(0, 0);
        View line = activity.findViewById(R.id.rollLine);
        int tenDp = Math.round(10 * activity.getResources().getDisplayMetrics().density);
        // With the banner shown, the roll line's top margin is 10 dp in pixels less 18; at a
        // density of 1 that is 10 − 18 = −8.
        assertEquals(tenDp - 18, ((ConstraintLayout.LayoutParams) line.getLayoutParams()).topMargin);
    }

    @Test
    public void consentChosenInTheFormIsSavedAndDecidesTheNextRequest() {
        LevelHost.start().get();
        // The consent form is the latest dialog after start, and its positive button stands for
        // the personalised choice.
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // A second start reads the saved status back, so its banner drops the non-personalised
        // label.
        MainActivity next = LevelHost.start().get();
        assertEquals("PERSONALIZED", PreferenceManager.getDefaultSharedPreferences(next)
                .getString(next.getString(R.string.advertising_policy), ""));
        ViewGroup container = next.findViewById(R.id.advContainer);
        assertEquals("Ad", ((TextView) container.getChildAt(0)).getText().toString());
    }

    @Test
    public void removeAdsWhileUnpaidEndsCanceledAndEachResultCodeHasItsPath() {
        MainActivity activity = LevelHost.start().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.action_remove_advertising).isVisible());
        // No test purchase is registered, so the flow ends as canceled.
        shadowOf(activity).clickMenuItem(R.id.action_remove_advertising);
        assertEquals("You canceled!", ShadowToast.getTextOfLatestToast());

        // Codes 7 and 6, the library's item-already-owned and error codes, each have their own
        // toast, and a null result is treated like an error. Code 0 with a purchase in state 2
        // reports pending.
        activity.onPurchasesUpdated(new BillingResult(7), null);
        assertEquals("You already purchase this option!", ShadowToast.getTextOfLatestToast());
        activity.onPurchasesUpdated(new BillingResult(6), null);
        assertEquals("Error during purchase!", ShadowToast.getTextOfLatestToast());
        activity.onPurchasesUpdated(null, null);
        assertEquals("Error during purchase!", ShadowToast.getTextOfLatestToast());
        activity.onPurchasesUpdated(new BillingResult(0), Collections.singletonList(new Purchase("remove_ads", 2)));
        assertEquals("Purchase ordered. Your status of purchase is Pending!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void purchaseIsAcknowledgedSavedAndRemovesTheBannerAndTheMenuItem() {
        ActivityController<MainActivity> controller = LevelHost.start();
        MainActivity activity = controller.get();
        Purchase purchase = new Purchase("remove_ads", 1);
        BillingClient.addTestPurchase(purchase);

        shadowOf(activity).clickMenuItem(R.id.action_remove_advertising);
        idle();
        // Clicking with a registered purchase in state 1 acknowledges it and saves remove_ads as
        // true. It also tears the banner down, leaving the container hidden and empty.
        assertTrue(purchase.isAcknowledged());
        assertEquals("Purchase approved!", ShadowToast.getTextOfLatestToast());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("remove_ads", false));
        assertEquals(View.GONE, activity.findViewById(R.id.advContainer).getVisibility());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.advContainer)).getChildCount());
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertFalse(toolbar.getMenu().findItem(R.id.action_remove_advertising).isVisible());

        int toasts = ShadowToast.shownToastCount();
        // Pausing and resuming must not announce the purchase again, so the toast count stays the
        // same.
        controller.pause().resume();
        idle();
        assertEquals(toasts, ShadowToast.shownToastCount());

        // A fresh start reads the saved flag and hides the ad container from the outset.
        MainActivity next = LevelHost.start().get();
        assertEquals(View.GONE, next.findViewById(R.id.advContainer).getVisibility());
    }
}
