/*
 * Tests of how MainActivity picks the tilt screen or the upright screen from the gravity reading,
 * seen as the fragment in subContainer. feedZ builds a reading of length G whose z share is the
 * given value, with y = sqrt(1 − z²). For example, z = 0.6 gives y = 0.8, so the reading is 0.8 G
 * on y and 0.6 G on z.
 */
package com.ralbetia.level.activities;

import static com.ralbetia.level.LevelHost.G;
import static com.ralbetia.level.LevelHost.feed;
import static com.ralbetia.level.LevelHost.restartFilter;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import app.dialog.HorizontalLevelFragment;
import app.dialog.VerticalLevelFragment;

import com.ralbetia.level.LevelHost;
import com.ralbetia.level.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenSwapTest {

    @Test
    public void flatReadingPlacesTiltScreenAndUprightOnePlacesFlatScreen() throws Exception {
        MainActivity activity = LevelHost.start().get();
        feed(0f, 0f, G);
        assertTrue(shown(activity) instanceof HorizontalLevelFragment);

        Thread.sleep(600);
        restartFilter(activity);
        feed(0f, G, 0f);
        assertTrue(shown(activity) instanceof VerticalLevelFragment);
    }

    @Test
    public void screensKeepTheirPlaceInsideTheGapAndSwapAtMostOncePer500Ms() throws Exception {
        MainActivity activity = LevelHost.start().get();
        feed(0f, 0f, G);
        // Every 600 ms sleep puts the next expected swap outside the 500 ms wait after the
        // previous swap.
        Thread.sleep(600);
        // A z of 0.45 is below 0.5, so the flat start is expected to give way to the upright
        // screen.
        feedZ(activity, 0.45f);
        assertTrue(shown(activity) instanceof VerticalLevelFragment);
        Thread.sleep(600);
        // the flat screen stays until |z| reaches 0.6
        feedZ(activity, 0.55f);
        assertTrue(shown(activity) instanceof VerticalLevelFragment);
        feedZ(activity, 0.65f);
        assertTrue(shown(activity) instanceof HorizontalLevelFragment);
        // within 500 ms of that swap: no swap back yet
        feedZ(activity, 0.45f);
        assertTrue(shown(activity) instanceof HorizontalLevelFragment);
        Thread.sleep(600);
        // the tilt screen stays until |z| drops below 0.5
        feedZ(activity, 0.55f);
        assertTrue(shown(activity) instanceof HorizontalLevelFragment);
        feedZ(activity, 0.45f);
        assertTrue(shown(activity) instanceof VerticalLevelFragment);
    }

    private static void feedZ(MainActivity activity, float z) {
        restartFilter(activity);
        // With z = 0.45, y = sqrt(1 − 0.2025) ≈ 0.893 of G. The cast is needed because Math.sqrt
        // returns a double.
        feed(0f, (float) Math.sqrt(1 - z * z) * G, z * G);
    }

    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.subContainer);
    }
}
