/*
 * Tests of the settings screen reached from the main menu: the summaries of the seek bars and the
 * sound-pack list, the restore-defaults button, the help dialog and the consent entry.
 * openSettings catches the intent the menu item starts and builds SettingsActivity from it
 * directly, since Robolectric records started activities without launching them. The preference
 * fragment is then taken as the first fragment of the framework fragment manager of that activity.
 */
package com.ralbetia.level.activities;

import static com.ralbetia.level.LevelHost.click;
import static com.ralbetia.level.LevelHost.feedTilt;
import static com.ralbetia.level.LevelHost.idle;
import static com.ralbetia.level.LevelHost.restartFilter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragment;
import androidx.preference.SeekBarPreference;

import com.ralbetia.level.LevelHost;
import com.ralbetia.level.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsShowSummariesRestoreDefaultsAndReachTheSoundOnResume() throws Exception {
        ActivityController<MainActivity> main = LevelHost.start();
        PreferenceFragment settings = openSettings(main.get());
        SeekBarPreference delta = (SeekBarPreference) settings.findPreference(main.get().getString(R.string.setting_sound_delta_int));
        SeekBarPreference volume = (SeekBarPreference) settings.findPreference(main.get().getString(R.string.setting_sound_volume_int));
        ListPreference pack = (ListPreference) settings.findPreference(main.get().getString(R.string.setting_sound_sound_pack));
        // The delta seek bar stores tenths of a degree: its value 1 reads "0.1°" and, below, 5
        // reads "0.5°".
        assertEquals("0.1°", delta.getSummary());
        assertEquals("100%", volume.getSummary());
        assertEquals("Tick", pack.getSummary());

        // as the seek bar and the list do it
        if (delta.callChangeListener(5)) {
            delta.setValue(5);
        }
        if (volume.callChangeListener(80)) {
            volume.setValue(80);
        }
        if (pack.callChangeListener("KNOCK")) {
            pack.setValue("KNOCK");
        }
        // The summaries follow the new values: 5 tenths show as "0.5°", 80 as "80%", and the KNOCK
        // entry as its label "Knock".
        assertEquals("0.5°", delta.getSummary());
        assertEquals("80%", volume.getSummary());
        assertEquals("Knock", pack.getSummary());
        // NONE is only offered to the listener and never set with setValue, yet the summary is
        // expected to be null afterwards.
        pack.callChangeListener("NONE");
        assertNull(pack.getSummary());

        // back on the level: a pitch of 0.3° now lies within the delta and gongs
        main.pause().resume();
        idle();
        // A 3° reading comes before and after the pitch button is turned on; 3° lies outside the
        // new 0.5° delta. The move to 0.3°, which is within it, is then the change expected to
        // gong.
        feedTilt(3, 0);
        click(main.get(), R.id.sound_pitch_button);
        restartFilter(main.get());
        feedTilt(3, 0);
        restartFilter(main.get());
        feedTilt(0.3, 0);
        // With the KNOCK pack the level sound is gong_2_test. LockAndSoundTest expects gong_1 for
        // a level reading.
        assertTrue(LockAndSoundTest.sounds(main.get()).wasResourcePlayed(R.raw.gong_2_test));

        // The restore button resets all three values and their summaries in the open screen, with
        // no reopening.
        settings.findPreference("restore_defaults_button").performClick();
        assertEquals("TICK", pack.getValue());
        assertEquals(1, delta.getValue());
        assertEquals(100, volume.getValue());
        assertEquals("0.1°", delta.getSummary());
        assertEquals("Tick", pack.getSummary());
    }

    @Test
    public void helpOkSavesTheFlagAndTheConsentEntryShowsOnceAllowedAndOpensTheForm() {
        MainActivity main = LevelHost.start().get();
        PreferenceFragment settings = openSettings(main);
        Preference consent = settings.findPreference("eu_gdpr_consent");
        assertTrue(consent.isVisible());

        settings.findPreference("help_pref_button").performClick();
        AlertDialog help = (AlertDialog) ShadowDialog.getLatestDialog();
        // Pressing OK on the help dialog is what stores setting_consent_shown.
        help.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main)
                .getBoolean(main.getString(R.string.setting_consent_shown), false));

        consent.performClick();
        idle();
        // The consent form is expected to be a framework android.app.AlertDialog, not the
        // AppCompat one the other dialogs here use.
        Dialog form = ShadowDialog.getLatestDialog();
        assertTrue(form instanceof android.app.AlertDialog);
        assertTrue(form.isShowing());
    }

    private static PreferenceFragment openSettings(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Intent intent = shadowOf(main).getNextStartedActivity();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // androidx.preference.PreferenceFragment is a framework fragment, so it is found through
        // getFragmentManager, not the support manager.
        return (PreferenceFragment) activity.getFragmentManager().getFragments().get(0);
    }
}
