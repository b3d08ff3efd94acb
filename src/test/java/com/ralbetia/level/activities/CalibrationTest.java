/*
 * Drives the flat calibration through the activity's buttons. Calibrating at pitch 2 and roll 3
 * must save a flag and the reference as JSON in default preferences, show the stored angles with
 * an animation, and zero the next identical reading. A new start must restore all of this from the
 * saved values. Reset must clear the flag, hide the texts and enable calibrating again.
 */
package com.ralbetia.level.activities;

import static com.ralbetia.level.LevelHost.click;
import static com.ralbetia.level.LevelHost.feedTilt;
import static com.ralbetia.level.activities.TiltScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.gson.Gson;
import com.ralbetia.level.LevelHost;
import com.ralbetia.level.R;
import com.ralbetia.level.models.HorizontalCalibrationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CalibrationTest {

    @Test
    public void calibrateStoresJsonShowsTextsBouncesAndIsRestoredByTheNextStart() {
        MainActivity activity = LevelHost.start().get();
        feedTilt(2, 3);
        // The button stores the current reading of 2° and 3° as the reference.
        click(activity, R.id.firstButton);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        assertTrue(prefs.getBoolean(activity.getString(R.string.setting_is_сalibration_horizontal), false));
        HorizontalCalibrationInfo info = new Gson().fromJson(
                prefs.getString(activity.getString(R.string.settting_horizontal_calibration_info), ""),
                HorizontalCalibrationInfo.class);
        assertEquals("2.0°", info.getCalibratedPitchString());
        assertEquals("3.0°", info.getCalibratedRollString());
        assertEquals("2.0°", text(activity, R.id.pitchCalibrTextView));
        assertEquals("3.0°", text(activity, R.id.rollCalibrTextView));
        // A started animation on the text is how the bounce is seen.
        assertFalse(shadowOf((View) activity.findViewById(R.id.pitchCalibrTextView)).getAnimations().isEmpty());
        feedTilt(2, 3);
        // The same reading again measures 0 against the stored 2° reference.
        assertEquals("0.0°", text(activity, R.id.pitchText));

        // Preferences outlive the activity within a test, so the second start finds the saved
        // calibration.
        MainActivity next = LevelHost.start().get();
        feedTilt(2, 3);
        assertTrue(next.dataContext.isHorizontalCalibrated());
        assertEquals(View.VISIBLE, next.findViewById(R.id.pitchCalibrTextView).getVisibility());
        assertEquals("3.0°", text(next, R.id.rollCalibrTextView));
        assertEquals("0.0°", text(next, R.id.pitchLabel));
    }

    @Test
    public void resetClearsTheFlagHidesTheTextsAndToasts() {
        MainActivity activity = LevelHost.start().get();
        feedTilt(2, 3);
        click(activity, R.id.firstButton);
        // Calibrating disables the calibrate button until a reset.
        assertFalse(activity.findViewById(R.id.firstButton).isEnabled());

        click(activity, R.id.thirdButton);
        // The read defaults to true, so a removed key would fail this check; the flag must be
        // written as false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean(activity.getString(R.string.setting_is_сalibration_horizontal), true));
        assertEquals(View.GONE, activity.findViewById(R.id.pitchCalibrTextView).getVisibility());
        assertEquals(activity.getString(R.string.calibration_canceled), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.firstButton).isEnabled());
    }
}
