/*
 * Main screen of a spirit level. It takes three-axis readings in onValues, feeds them into the
 * LevelViewModel, and swaps between a flat fragment and a tilt fragment depending on how much
 * gravity lies along z. The swap is tracked in calibrationMode, which drives calibration locking
 * and which sound tracking is active. Per-axis calibration is stored as Gson JSON in default
 * preferences and reapplied on every resume. A launch counter drives a review prompt and an advice
 * panel, and a banner ad is shown only while the remove-ads item is not owned, then removed once
 * billing reports it granted. onCreate must run first, since it builds the model, managers, sensor
 * filter and sound controller that the other callbacks use.
 */
package com.ralbetia.level.activities;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.resource.ids.ViewIds;
import app.billing.BillingManager;
import app.billing.ConsentManager;
import app.billing.LowPassSensorFilter;
import app.level.callbacks.LevelContextProvider;
import app.level.main.callbacks.ModeChangeListener;
import app.level.callbacks.Readiness;
import app.level.callbacks.ValuesListener;
import app.databinding.ToolbarBaseBinding;
import app.dialog.HorizontalLevelFragment;
import app.dialog.InputDialogFragment;
import app.dialog.VerticalLevelFragment;
import app.level.sound.LevelSoundController;
import app.level.state.LevelViewModel;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.ralbetia.level.R;
import com.ralbetia.level.models.HorizontalCalibrationInfo;
import com.ralbetia.level.models.RoundType;
import com.ralbetia.level.models.SoundSetting;
import com.ralbetia.level.models.SoundTrackingType;
import com.ralbetia.level.models.VerticalCalibrationInfo;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class MainActivity extends AppCompatActivity implements Readiness, PurchasesUpdatedListener, InputDialogFragment.InputDialogListener, ValuesListener, LevelContextProvider, ModeChangeListener {

    /**
     * Launch count, read from activity-private preferences and incremented in onCreate, saved in
     * onPause; launches 3, 5, 8 and 12 trigger the review prompt, and launch 2 onward can show the
     * advice panel.
     */
    private int useCount;
    /**
     * Set once the store page has been opened; while true the review prompt is never scheduled.
     */
    private boolean noRequestReview;
    /**
     * Model bound to the layout and returned by getLevelContext; null until onCreate sets it, so
     * nothing may read it earlier.
     */
    public LevelViewModel dataContext;

    /**
     * Non-null only between loadBanner and removeBanner; isReady and the lifecycle callbacks check
     * it before touching the ad.
     */
    private AdView adView;
    /**
     * The first onResume does the full banner check; later resumes only re-query purchases.
     */
    private boolean billingChecked;
    /**
     * Started in onResume and stopped in onPause, and also stopped while the measurement is
     * locked.
     */
    private LowPassSensorFilter accelerometerProcessor;
    private VerticalLevelFragment flatFragment;
    private HorizontalLevelFragment tiltFragment;
    /**
     * When false, onValues never enters flat mode and always uses the tilt path; toggled from the
     * menu.
     */
    private boolean verticalLevelOn = true;
    /**
     * Time of the last fragment swap, 0 before any; swaps closer than 500 ms apart are skipped.
     */
    private long lastSwitchMillis;
    /**
     * -1 while no fragment has been chosen (also reset in onPause), 0 while the tilt fragment
     * shows, 1 while the flat fragment shows.
     */
    private int calibrationMode = -1;
    private BillingManager billingHelper;
    private ConsentManager consentHelper;
    private Menu menu;
    private LevelSoundController soundCommutator;
    private SoundPool soundPool;

    /**
     * Lazily created map from view id to view, filled by findViewCached.
     */
    private HashMap viewCache;

    public void setDataContext(LevelViewModel dataContext) {
        this.dataContext = dataContext;
    }

    /**
     * Opens the app's store page as a separate document task that is not kept in history.
     */
    private final void openStoreReview() {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        intent.addFlags(flags);

        try {
            // Set and saved before startActivity, so it stays set even when no app handles the
            // link. Only the review prompt scheduled from onCreate reads it.
            noRequestReview = true;
            getPreferences(0).edit().putBoolean(getString(R.string.no_request_review), true).apply();
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app can open the store page; nothing to do
        }
    }

    /**
     * Opens SettingsActivity straight onto its general preference fragment, with the header list
     * hidden.
     */
    private final void openSettings() {
        Intent intent = new Intent(this, SettingsActivity.class);
        intent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, SettingsActivity.GeneralPreferenceFragment.class.getName());
        intent.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
        startActivity(intent);
    }

    private final void openActivity(Class<?> activityClass) {
        Intent intent = new Intent(this, activityClass);
        startActivity(intent);
    }

    /**
     * Uses BillingClient response codes: 0 means OK and hands the purchases over for processing, 7
     * means already owned, 1 means the user cancelled, and any other code or a null result shows a
     * generic error.
     */
    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Boxed so that a null result falls into the error branch; each null check short-circuits
        // before the comparison unboxes.
        Integer responseCode = billingResult != null ? billingResult.getResponseCode() : null;
        if (responseCode == null || responseCode != 0) {
            if (responseCode == null || responseCode != 7) { //7 - already belong to
                if (responseCode == null || responseCode != 1) {
                    Toast.makeText(this, "Error during purchase!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "You canceled!", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "You already purchase this option!", Toast.LENGTH_SHORT).show();
            }
        } else {
            String skuId = getString(R.string.block_banners_sku_id);
            this.billingHelper.normalizeSku(skuId);
            // Only the remove-ads SKU is processed, and consentCallback removes the banner and
            // refreshes the menu when its first argument is true.
            this.billingHelper.processPurchases(purchases, new ArrayList<>(Collections.singletonList(skuId)), true, consentCallback);
        }
    }

    private final void purchaseRemoveAds() {
        String skuId = getString(R.string.block_banners_sku_id);
        this.billingHelper.normalizeSku(skuId);
        this.billingHelper.launchPurchase(skuId);
    }

    /**
     * Posted with zero delay, so the check runs on this thread's looper after the current onResume
     * returns; the banner loads only when the remove-ads SKU is not owned.
     */
    private final void checkBannerPurchase() {
        final MainActivity that = this;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String skuId = getString(R.string.block_banners_sku_id);
                billingHelper.normalizeSku(skuId);
                boolean purchased = billingHelper.isPurchased(skuId, true);
                if (!purchased) {
                    MobileAds.initialize(that, "YOUR_ADMOB_APP_ID");
                    loadBanner();
                }
            }
        }, 0);
    }

    /**
     * Makes the container visible, attaches a new AdView to it and requests an ad.
     */
    private final void loadBanner() {
        RelativeLayout advView = (RelativeLayout) findViewCached(ViewIds.advContainer);
        advView.setVisibility(View.VISIBLE);
        this.adView = new AdView(this);
        this.adView.setAdSize(AdSize.g);
        this.adView.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");
        ((RelativeLayout) findViewCached(ViewIds.advContainer)).addView(this.adView);
        this.adView.setAdListener(new BannerAdListener());

        AdRequest.Builder builder = new AdRequest.Builder();
        // consentStatus comes from preferences in onCreate; an UNKNOWN status is treated like
        // non-personalized, and the standard AdMob npa=1 extra asks for non-personalized ads.
        if (consentStatus == ConsentStatus.NON_PERSONALIZED || consentStatus == ConsentStatus.UNKNOWN) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        AdRequest adRequest = builder.a();
        this.adView.loadAd(adRequest);
    }

    /**
     * Does nothing when no banner exists; clearing adView afterwards makes isReady return false
     * and stops the lifecycle callbacks from touching the old view.
     */
    private final void removeBanner() {
        if (adView != null) {
            adView.a();
            RelativeLayout advContainer = (RelativeLayout) findViewCached(ViewIds.advContainer);
            if (advContainer != null) {
                advContainer.removeView(adView);
            }
            RelativeLayout advView = (RelativeLayout) findViewCached(ViewIds.advContainer);
            advView.setVisibility(View.GONE);
            adView = null;
        }
    }

    @Override
    public final void onInputConfirmed(InputDialogFragment dialog) {
        Toast.makeText(this, dialog.getInputText(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onInputCancelled(InputDialogFragment dialog) {
        Toast.makeText(this, "Negative!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Order matters: the model is built before binding.setModel and before every later step that
     * calls getLevelContext, and billingHelper must exist before onCreateOptionsMenu runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        ToolbarBaseBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        int white = ContextCompat.getColor(this, R.color.primaryInverseTextColor);
        int accent = ContextCompat.getColor(this, R.color.colorAccent);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.shadow_rect_white);
        // Each drawable falls back to a flat color if the resource resolves to null.
        Drawable backgroundDrawable = drawable != null ? drawable : new ColorDrawable(white);
        drawable = ContextCompat.getDrawable(this, R.drawable.shadow_rect_accent);
        Drawable levelDrawable = drawable != null ? drawable : new ColorDrawable(accent);

        setDataContext(new LevelViewModel(
                backgroundDrawable,
                levelDrawable,
                white,
                accent,
                getString(R.string.res_vertical_calibrated_on),
                getString(R.string.meter_short)
        ));

        setSupportActionBar(binding.toolbar);
        binding.setModel(getLevelContext());
        this.flatFragment = new VerticalLevelFragment();
        this.tiltFragment = new HorizontalLevelFragment();
        InputDialogFragment inputDialogFragment = new InputDialogFragment();
        SharedPreferences prefs = getPreferences(0);
        // The increment is kept in memory and saved in onPause; for example, a stored 2 makes this
        // launch 3, which schedules the review prompt and may show the advice panel.
        useCount = prefs.getInt(getString(R.string.use_count), 0);
        useCount++;
        noRequestReview = prefs.getBoolean(getString(R.string.no_request_review), false);
        // The stored string must exactly match an enum constant name, otherwise valueOf throws
        // IllegalArgumentException; with no stored value it falls back to UNKNOWN.
        String strConsentStatus = PreferenceManager.getDefaultSharedPreferences(this).getString(getString(R.string.advertising_policy), ConsentStatus.UNKNOWN.toString());
        this.consentStatus = ConsentStatus.valueOf(strConsentStatus);

        String privacyUrl = getString(R.string.PRIVACY_POLICY_URL);
        this.consentHelper = new ConsentManager(this, privacyUrl);
        this.billingHelper = new BillingManager(this, this);

        // The prompt appears 2000 ms after creation, and only on the launches
        // scheduleReviewRequest selects.
        scheduleReviewRequest(2000);
        showAdvice();

        accelerometerProcessor = new LowPassSensorFilter(this, this);
        accelerometerProcessor.initSensors();

        getLevelContext().addOnPropertyChangedCallback(new DataChangedCallback());

        // Up to 5 simultaneous streams on the ring stream; the gong sample is loaded with priority
        // 1.
        soundPool = new SoundPool(5, AudioManager.STREAM_RING, 0);
        this.soundPool.load(this, R.raw.gong_2_test, 1);

        // An empty string means the setting was never saved and selects Tenth; otherwise the name
        // stored by showAccuracyDialog is parsed, and an unknown name throws.
        String roundTypeString = PreferenceManager.getDefaultSharedPreferences(this).getString(getString(R.string.setting_accuracy), "");
        getLevelContext().setRoundType(roundTypeString.equals("") ? RoundType.Tenth : RoundType.valueOf(roundTypeString));
        SoundSetting soundSetting = SoundSetting.Companion.restoreFromPrefs(this);
        LevelViewModel viewModel = getLevelContext();
        this.soundCommutator = new LevelSoundController(viewModel, this, soundSetting);
        requestConsent();
    }

    private final void requestConsent() {
        // Kotlin's default-argument bridge: mask 1 makes the first parameter take its default, so
        // the null passed for it is not used.
        ConsentManager.requestConsentUpdate$default(this.consentHelper, null, 1, null);
    }

    /**
     * Releases the SoundPool's native resources when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.a();
        }
        if (soundPool != null) {
            soundPool.release();
        }
    }

    /**
     * Checks useCount and noRequestReview when it schedules, not when the dialog opens.
     */
    private final void scheduleReviewRequest(int uiDelay) {
        final MainActivity activity = this;
        if (useCount == 3 || useCount == 5 || useCount == 8 || useCount == 12) {
            if (!noRequestReview) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(R.string.please_review);
                        builder.setTitle(R.string.request_rate_title);
                        // Not cancelable, so the user must pick Rate or Cancel; Rate opens the
                        // store page, which also stops future prompts.
                        builder.setCancelable(false);
                        builder.setPositiveButton(R.string.rate_short, new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                openStoreReview();
                            }
                        });
                        builder.setNegativeButton(R.string.cancel, CancelClickListener.instance);
                        builder.show();
                    }
                }, uiDelay);
            }
        }
    }

    /**
     * Keeps the menu so the vertical-level icon can be changed later, and hides the remove-ads
     * item once it is owned; refreshOptionsMenu makes this run again after a grant.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_main, menu);
        this.menu = menu;
        String skuId = getString(R.string.block_banners_sku_id);
        this.billingHelper.normalizeSku(skuId);
        boolean purchased = billingHelper.isPurchased(skuId, false);
        MenuItem menuItem = menu.findItem(R.id.action_remove_advertising);
        menuItem.setVisible(!purchased);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_settings:
                this.openSettings();
                break;
            case R.id.action_remove_advertising:
                this.purchaseRemoveAds();
                break;
            case R.id.action_about:
                this.openActivity(AboutActivity.class);
                break;
            // Toggles whether onValues may switch to flat mode; the icon shows the new state, and
            // the update is skipped if the menu has not been created yet.
            case R.id.action_vertical_level_on_off:
                verticalLevelOn = !verticalLevelOn;
                MenuItem verticalVisibilityMenuItem = null;
                if (menu != null) {
                    verticalVisibilityMenuItem = menu.findItem(R.id.action_vertical_level_on_off);
                }
                if (verticalLevelOn) {
                    if (verticalVisibilityMenuItem != null) {
                        verticalVisibilityMenuItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_noun_circle_with_check_white));
                    }
                } else {
                    if (verticalVisibilityMenuItem != null) {
                        verticalVisibilityMenuItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_noun_circle_only_white));
                    }
                }
                break;
            case R.id.action_accuracy:
                showAccuracyDialog();
                break;
            case R.id.action_review:
                openStoreReview();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The list index maps to RoundType as Tenth 0, Half 1, Whole 2, the same order as the choices
     * array.
     */
    private final void showAccuracyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        int selectedItem = 0;
        switch (getLevelContext().getRoundType()) {
            case Whole:
                selectedItem = 2;
                break;
            case Half:
                selectedItem = 1;
                break;
            case Tenth:
                selectedItem = 0;
                break;
        }
        String[] choices = {getString(R.string.res_tenth_degree), getString(R.string.res_half_degree), getString(R.string.res_degree)};

        builder.setTitle(R.string.res_density);
        // Each tap applies and saves the choice at once; the stored enum name is what onCreate
        // reads back, and Ok only closes the dialog.
        builder.setSingleChoiceItems(choices, selectedItem, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        getLevelContext().setRoundType(RoundType.Tenth);
                        break;
                    case 1:
                        getLevelContext().setRoundType(RoundType.Half);
                        break;
                    case 2:
                        getLevelContext().setRoundType(RoundType.Whole);
                        break;
                }
                PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit()
                        .putString(getString(R.string.setting_accuracy), getLevelContext().getRoundType().name())
                        .apply();
            }
        });
        builder.setPositiveButton("Ok", EmptyClickListener.instance);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (adView != null) {
            adView.b();
        }
        // Saves the count for this launch, so the next onCreate increments from here.
        saveUseCount(getString(R.string.use_count), useCount);
        accelerometerProcessor.stop();
        // Resetting to -1 makes the next reading pick a fragment again, without animation, and
        // also lets restoreCalibration in onResume treat the mode as unset.
        calibrationMode = -1;
        this.soundCommutator.setSoundTracking(SoundTrackingType.None);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (adView != null) {
            adView.c();
        }
        // calibrationMode is -1 here after a pause, so the onModeChanged call inside only
        // refreshes sound tracking to its flat-or-tilt default rules.
        restoreCalibration();
        // Clears any measurement lock left from measureLockedButtonClick, matching the sensor
        // being restarted below.
        getLevelContext().setCalibrated(false);
        accelerometerProcessor.start();
        SoundSetting soundSetting = SoundSetting.Companion.restoreFromPrefs(this);
        this.soundCommutator.updateSoundSetting(soundSetting);
        updateSoundTracking();
        if (!billingChecked) {
            checkBannerPurchase();
            billingChecked = true;
        } else {
            String skuId = getString(R.string.block_banners_sku_id);
            this.billingHelper.normalizeSku(skuId);
            // Mask 2 makes the second parameter take its default, so the false passed for it is
            // not used; consentCallback removes the banner if the purchase is now granted.
            BillingManager.queryPurchases$default(this.billingHelper, new ArrayList<>(Collections.singletonList(skuId)), false, this.consentCallback, 2, null);
        }
    }

    /**
     * In flat mode (1), flag 2 selects Yaw. Otherwise, including -1, flags 0 and 1 both on select
     * HorizontalPlane, only 0 selects Pitch, only 1 selects Roll, and neither leaves None; for
     * example, {true, false, x} in mode 0 gives Pitch. The three tilt checks cannot overlap.
     */
    private final SoundTrackingType updateSoundTracking() {
        SoundTrackingType soundTrackingType = SoundTrackingType.None;

        if (this.calibrationMode == 1) { //Vertical level
           if (getLevelContext().getFlags()[2]) {
               soundTrackingType = SoundTrackingType.Yaw;
           }
        } else {
            if (getLevelContext().getFlags()[0] && getLevelContext().getFlags()[1]) {
                soundTrackingType = SoundTrackingType.HorizontalPlane;
            }
            if (getLevelContext().getFlags()[0] && !getLevelContext().getFlags()[1]) {
                soundTrackingType = SoundTrackingType.Pitch;
            }
            if (!getLevelContext().getFlags()[0] && getLevelContext().getFlags()[1]) {
                soundTrackingType = SoundTrackingType.Roll;
            }
        }

        soundCommutator.setSoundTracking(soundTrackingType);
        return soundTrackingType;
    }

    /**
     * Writes to the same activity-private preferences that onCreate reads the count from.
     */
    private final void saveUseCount(final String key, final int count) {
        SharedPreferences prefs = getPreferences(0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, count);
        editor.apply();
    }

    /**
     * For each axis, a stored calibration is applied only when its flag is true and its JSON is
     * non-empty; malformed JSON makes Gson's fromJson throw. The locks are then re-evaluated for
     * the current mode.
     */
    private final void restoreCalibration() {
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(R.string.setting_is_сalibration_horizontal), false)) {
            String horizontalCalibrationInfoString = PreferenceManager.getDefaultSharedPreferences(this).getString(getString(R.string.settting_horizontal_calibration_info), "");
            if (!horizontalCalibrationInfoString.equals("")) {
                Gson gson = new Gson();
                HorizontalCalibrationInfo horizontalInfo = gson.fromJson(horizontalCalibrationInfoString, HorizontalCalibrationInfo.class);

                LevelViewModel viewModel = getLevelContext();
                viewModel.applyHorizontalCalibration(horizontalInfo);
            }
        }

        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(R.string.setting_is_calibration_vertical), false)) {
            String verticalCalibrationInfoString = PreferenceManager.getDefaultSharedPreferences(this).getString(getString(R.string.setting_vertical_calibration_info), "");
            if (!verticalCalibrationInfoString.equals("")) {
                Gson gson = new Gson();
                VerticalCalibrationInfo verticalInfo = gson.fromJson(verticalCalibrationInfoString, VerticalCalibrationInfo.class);

                LevelViewModel viewModel = getLevelContext();
                viewModel.applyVerticalCalibration(verticalInfo);
            }
        }

        onModeChanged(calibrationMode);
    }

    @Override
    public final void onValues(float[] values) {
        // Divides by standard gravity (9.80665 m/s²), so each axis is in g; lying flat gives z
        // near ±1.
        float x = values[0] / 9.80665F;
        float y = values[1] / 9.80665F;
        float z = values[2] / 9.80665F;
        // Flat mode is chosen when little gravity lies along z. The threshold is 0.5 while in tilt
        // mode and 0.6 otherwise, which gives hysteresis: at z = 0.55 g, tilt mode stays tilt and
        // flat mode stays flat, so the fragments do not flicker near the boundary.
        if (Math.abs(z) < (calibrationMode == 0 ? 0.5 : 0.6)  && verticalLevelOn) {
            getLevelContext().updateFromVector(x, y, z);
            if ((this.calibrationMode == 0 || this.calibrationMode == -1)) {
                if (flatFragment != null) {
                    // The model is updated on every reading, but swaps are skipped within 500 ms
                    // of the previous one; lastSwitchMillis of 0 allows the first swap at once.
                    if (System.currentTimeMillis() - lastSwitchMillis > 500 || lastSwitchMillis == 0) {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        // No animation for the first fragment, when there is nothing to animate
                        // from.
                        if (calibrationMode != -1) {
                            fragmentTransaction.setCustomAnimations(R.anim.zoom_in, R.anim.zoom_out);
                        }
                        fragmentTransaction.replace(R.id.subContainer, flatFragment);
                        fragmentTransaction.commit();
                        // The mode is set before onModeChanged, so the lock and sound updates see
                        // the new mode.
                        calibrationMode = 1;
                        onModeChanged(calibrationMode);
                        lastSwitchMillis = System.currentTimeMillis();
                    }
                }
            }
        } else {
            // The tilt path also runs whenever vertical level is turned off, whatever z is.
            getLevelContext().updateFromAccelerometer(x, y, z);
            if ((this.calibrationMode == 1 || this.calibrationMode == -1)) {
                if (tiltFragment != null) {
                    if (System.currentTimeMillis() - lastSwitchMillis > 500 || lastSwitchMillis == 0) {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        if (calibrationMode != -1) {
                            fragmentTransaction.setCustomAnimations(R.anim.zoom_in, R.anim.zoom_out);
                        }
                        fragmentTransaction.replace(R.id.subContainer, tiltFragment);
                        fragmentTransaction.commit();
                        calibrationMode = 0;
                        onModeChanged(calibrationMode);
                        lastSwitchMillis = System.currentTimeMillis();
                    }
                }
            }
        }
    }

    @Override
    public void onModeChanged(int mode) {
        // The calibration controls are active while the current mode's axis is uncalibrated; mode
        // -1 only refreshes sound tracking.
        if (mode == 1) { //Vertical mode
            setCalibrationActive(!getLevelContext().isVerticalCalibrated());
        } else if (mode == 0) {
            setCalibrationActive(!getLevelContext().isHorizontalCalibrated());
        }
        updateSoundTracking();
    }

    private final void setCalibrationActive(boolean calibrationActive) {
        // Sets the two lock flags to opposite values.
        getLevelContext().setHorizontalLocked(calibrationActive);
        getLevelContext().setFlatLocked(!calibrationActive);
    }

    public final void buttonCalibrateClick(View view) {
        int mode = this.calibrationMode;
        // Nothing happens in mode -1, or when the current axis is already calibrated.
        if (mode == 0) {
            if (!getLevelContext().isHorizontalCalibrated()) {
                HorizontalCalibrationInfo horizontalInfo = getLevelContext().getHorizontalCalibrationInfo();
                Gson gson = new Gson();
                String horizontalInfoString = gson.toJson(horizontalInfo);
                SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                // Stores the calibration JSON together with whatever isHorizontalCalibrated
                // reports at that moment; restoreCalibration applies the JSON only when that flag
                // is true.
                prefsEditor
                        .putString(getString(R.string.settting_horizontal_calibration_info), horizontalInfoString)
                        .putBoolean(getString(R.string.setting_is_сalibration_horizontal), getLevelContext().isHorizontalCalibrated())
                        .apply();
                setCalibrationActive(!getLevelContext().isHorizontalCalibrated());
                // Only the tilt fragment plays a calibration animation; the vertical branch has
                // none.
                HorizontalLevelFragment tiltFrag = this.tiltFragment;
                if (tiltFrag != null) {
                    tiltFrag.playCalibrationAnimation();
                }
            }
        } else if (mode == 1) {
            if (!getLevelContext().isVerticalCalibrated()) {
                VerticalCalibrationInfo verticalInfo = getLevelContext().getVerticalCalibrationInfo();
                Gson gson = new Gson();
                String verticalInfoString = gson.toJson(verticalInfo);
                SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                prefsEditor
                        .putString(getString(R.string.setting_vertical_calibration_info), verticalInfoString)
                        .putBoolean(getString(R.string.setting_is_calibration_vertical), getLevelContext().isVerticalCalibrated())
                        .apply();
                setCalibrationActive(!getLevelContext().isVerticalCalibrated());
            }
        }

    }

    public final void resetButtonClick(View view) {
        int mode = this.calibrationMode;
        if (mode == 0) {
            // Only the flag is rewritten here; the stored JSON remains but is ignored while the
            // flag is false.
            getLevelContext().clearHorizontal();
            SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            prefsEditor
                    .putBoolean(getString(R.string.setting_is_сalibration_horizontal), getLevelContext().isHorizontalCalibrated())
                    .apply();
            setCalibrationActive(!getLevelContext().isHorizontalCalibrated());
        } else if (mode == 1) {
            getLevelContext().clearVertical();
            SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            prefsEditor
                    .putBoolean(getString(R.string.setting_is_calibration_vertical), getLevelContext().isVerticalCalibrated())
                    .apply();
            setCalibrationActive(!getLevelContext().isVerticalCalibrated());
        }
        // The toast is shown in every mode, including -1, where nothing was cleared.
        Toast.makeText(MainActivity.this, getString(R.string.calibration_canceled), Toast.LENGTH_LONG).show();
    }

    public final void measureLockedButtonClick(View view) {
        // The calibrated flag serves as a measurement lock: stopping the sensor freezes the
        // displayed values until the next tap or the next onResume.
        this.getLevelContext().setCalibrated(!this.getLevelContext().isCalibrated());
        if (this.getLevelContext().isCalibrated()) {
            this.accelerometerProcessor.stop();
            Toast.makeText(this, this.getString(R.string.blocked), Toast.LENGTH_LONG).show();
        } else {
            this.accelerometerProcessor.start();
        }
    }

    public final void review(View view) {
        openStoreReview();
    }

    public final void adviceButtonOkClick(View view) {
        hideAdvice();
    }

    private final void hideAdvice() {
        final LinearLayout adviceLayout = (LinearLayout) findViewCached(ViewIds.adviceContainer);
        adviceLayout.setVisibility(View.GONE);
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(getString(R.string.setting_advice_shown), true).apply();
    }

    private final void showAdvice() {
        boolean adviceShown = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(R.string.setting_advice_shown), false);

        // Shown on launch 2 even if dismissed earlier, and on any later launch until dismissed;
        // for example, launch 1 hides it, and launch 4 shows it unless hideAdvice has run.
        if (useCount == 2 || (useCount > 2 && !adviceShown)) {
            LinearLayout adviceLayout = (LinearLayout) findViewCached(ViewIds.adviceContainer);
            adviceLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void buttonSoundOnClick(View view) {
        Button button = (Button) view;
        Object tagObject = button.getTag();
        // The button tag holds the flag index as text; a missing tag or a non-numeric one throws.
        int tag = Integer.parseInt(tagObject.toString());
        boolean isOn = getLevelContext().getFlags()[tag];
        boolean[] newState = getLevelContext().getFlags();
        // Index 2 controls Yaw in flat mode, and 0 and 1 control pitch and roll in tilt mode; the
        // changed array is passed back through setFlags.
        newState[tag] = !isOn;
        getLevelContext().setFlags(newState);
        updateSoundTracking();
    }

    @Override
    public void onBackPressed() {

        LinearLayout adviceContainer = (LinearLayout) findViewCached(ViewIds.adviceContainer);
        // Back first closes a visible advice panel, which also records it as shown, and only
        // otherwise leaves the activity.
        if (adviceContainer.getVisibility() == View.VISIBLE) {
            hideAdvice();
        } else {
            super.onBackPressed();
        }
    }

    private final void refreshOptionsMenu() {
        // Makes onCreateOptionsMenu run again, so the remove-ads item hides once the purchase is
        // granted.
        invalidateOptionsMenu();
    }

    @Override
    public LevelViewModel getLevelContext() {
        return this.dataContext;
    }

    @Override
    public final boolean isReady() {
        // True once a banner has been created, and false again after removeBanner.
        return adView != null;
    }

    /**
     * Overwritten in onCreate from preferences; loadBanner reads it to decide on non-personalized
     * ads.
     */
    private ConsentStatus consentStatus = ConsentStatus.UNKNOWN;

    /**
     * Passed to both purchase processing and purchase queries; a true first argument removes the
     * banner and refreshes the menu, and a null one would throw on unboxing.
     */
    private final Function2<Boolean, String, Unit> consentCallback = new Function2<Boolean, String, Unit>() {

        @Override
        public Unit invoke(Boolean permissionGranted, String consentStr) {

            if (permissionGranted) {
                removeBanner();
                refreshOptionsMenu();
            }
            return Unit.INSTANCE;
        }
    };

    public final View findViewCached(int viewId) {
        // Created on first use; the id is boxed into an Integer key.
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(viewId);
        // A missing view is stored as null, so the next call looks it up again; setContentView
        // runs only once in onCreate, so cached views stay valid for the activity's lifetime.
        if (view == null) {
            view = (View) findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }
}
