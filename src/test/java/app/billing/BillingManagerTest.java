/*
 * Drives the purchase manager directly against the test billing client. It checks what the manager
 * leaves in default shared preferences, the toasts it shows and the acknowledgement callback it
 * calls. Purchases registered with addTestPurchase are the ones the store side knows. The After
 * hook clears them, because that registry is static and would otherwise carry purchases into the
 * next test.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.ads.consent.ConsentStatus;
import com.ralbetia.level.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    /**
     * Acknowledgement results as "ok sku" strings in call order, filled by record.
     */
    private final List<String> acknowledged = new ArrayList<>();
    /**
     * The purchase listener does nothing, since these tests look only at preferences, toasts and
     * callbacks.
     */
    private final BillingManager manager = new BillingManager(activity, (result, purchases) -> { });

    @After
    public void forgetPurchases() {
        BillingClient.clearTestPurchases();
    }

    @Test
    public void processPurchasesSavesEachStateAndMarksTheUnboughtSkus() {
        // Every SKU starts out saved as bought, so a later false shows the value was written over.
        // The false checks read with a default of true, so a missing key would fail them as well.
        prefs.edit().putBoolean("pending", true).putBoolean("owned", true).putBoolean("never", true).apply();
        Purchase owned = new Purchase("owned", 1);
        BillingClient.addTestPurchase(owned);
        manager.queryPurchases(List.of("owned"), false, null);
        assertTrue(owned.isAcknowledged());

        // A pending purchase (state 2) and the acknowledged one go in together. Only the
        // acknowledged one stays saved as bought, while the pending one and the SKU with no
        // purchase at all turn false, and a pending toast appears.
        manager.processPurchases(Arrays.asList(new Purchase("pending", 2), owned),
                List.of("pending", "owned", "never"), true, null);
        assertFalse(prefs.getBoolean("pending", true));
        assertTrue(prefs.getBoolean("owned", false));
        assertFalse(prefs.getBoolean("never", true));
        assertEquals("Purchase ordered. Your status of purchase is Pending!", ShadowToast.getTextOfLatestToast());

        // A null purchase list counts as no purchases, so every listed SKU is saved as not bought.
        manager.processPurchases(null, List.of("owned"), false, null);
        assertFalse(prefs.getBoolean("owned", true));
    }

    @Test
    public void acknowledgementSavesAndTellsOrTellsItFailed() {
        BillingClient.addTestPurchase(new Purchase("known", 1));
        manager.queryPurchases(List.of("known"), true, this::record);
        assertTrue(prefs.getBoolean("known", false));
        assertEquals("Purchase approved!", ShadowToast.getTextOfLatestToast());

        // the store does not know this purchase: not confirmed
        manager.processPurchases(List.of(new Purchase("unknown", 1)), List.of(), true, this::record);
        assertFalse(prefs.getBoolean("unknown", false));
        assertEquals("Purchase purchased, but not yet confirmed! Try restarting the program.",
                ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("true known", "false unknown"), acknowledged);
    }

    @Test
    public void consentFormErrorSavesUnknown() {
        String key = activity.getString(R.string.advertising_policy);
        ConsentManager consent = new ConsentManager(activity, "no url");
        consent.saveConsentStatus(ConsentStatus.PERSONALIZED);
        consent.buildConsentForm().a();
        assertEquals("UNKNOWN", prefs.getString(key, ""));
    }

    /**
     * Returning Unit.INSTANCE lets this Java method stand for a Kotlin function that returns Unit.
     */
    private Unit record(Boolean ok, String sku) {
        acknowledged.add(ok + " " + sku);
        return Unit.INSTANCE;
    }
}
