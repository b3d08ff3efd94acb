/*
 * Tests of the toolbar menu and the start-up prompts: the accuracy choice, the vertical-level
 * switch, the store-page links, the review prompt schedule and the advice panel. Several tests
 * start MainActivity more than once. They rely on the default shared preferences lasting between
 * starts within one test, which is how the saved accuracy, the count of starts and the advice flag
 * carry over. Robolectric gives each test method fresh application state, so nothing carries over
 * from one test method to the next.
 */
package com.ralbetia.level.activities;

import static com.ralbetia.level.LevelHost.G;
import static com.ralbetia.level.LevelHost.click;
import static com.ralbetia.level.LevelHost.feed;
import static com.ralbetia.level.LevelHost.feedTilt;
import static com.ralbetia.level.LevelHost.idle;
import static com.ralbetia.level.LevelHost.restartFilter;
import static com.ralbetia.level.activities.TiltScreenTest.resId;
import static com.ralbetia.level.activities.TiltScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import app.dialog.HorizontalLevelFragment;

import com.ralbetia.level.LevelHost;
import com.ralbetia.level.R;
import com.ralbetia.level.models.RoundType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuAndPromptTest {

    @Test
    public void accuracyChoiceRoundsSavesAndIsReadBackByTheNextStart() {
        MainActivity activity = LevelHost.start().get();
        feedTilt(10.3, 0);
        assertEquals("10.3°", text(activity, R.id.pitchText));

        shadowOf(activity).clickMenuItem(R.id.action_accuracy);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 2 of the accuracy list is expected to save "Whole". The same 10.3° reading then
        // shows as "10.0°": it is rounded to the whole degree but still printed with one decimal.
        dialog.getListView().performItemClick(null, 2, 2);
        assertEquals("Whole", PreferenceManager.getDefaultSharedPreferences(activity)
                .getString(activity.getString(R.string.setting_accuracy), ""));
        restartFilter(activity);
        feedTilt(10.3, 0);
        assertEquals("10.0°", text(activity, R.id.pitchText));

        // A fresh start reads the saved choice back from the preferences, so its data context
        // reports RoundType.Whole.
        assertEquals(RoundType.Whole, LevelHost.start().get().dataContext.getRoundType());
    }

    @Test
    public void verticalLevelOffSwapsTheIconAndKeepsTheTiltScreen() throws Exception {
        MainActivity activity = LevelHost.start().get();
        feed(0f, 0f, G);
        shadowOf(activity).clickMenuItem(R.id.action_vertical_level_on_off);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(R.drawable.ic_noun_circle_only_white,
                resId(toolbar.getMenu().findItem(R.id.action_vertical_level_on_off).getIcon()));

        // The pause is longer than the 500 ms after a swap during which ScreenSwapTest shows the
        // screen may not swap back. The upright reading below therefore tests the switch itself:
        // with the vertical level off, the tilt screen must stay.
        Thread.sleep(600);
        restartFilter(activity);
        feed(0f, G, 0f);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.subContainer) instanceof HorizontalLevelFragment);
    }

    @Test
    public void reviewItemAndButtonOpenTheStorePage() {
        MainActivity activity = LevelHost.start().get();
        String page = "https://play.google.com/store/apps/details?id=com.ralbetia.level";
        shadowOf(activity).clickMenuItem(R.id.action_review);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The menu item and the review button must both start an ACTION_VIEW intent for the app's
        // store page. Robolectric only records these intents, and getNextStartedActivity reads
        // them in order.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(page, intent.getDataString());

        click(activity, R.id.button_review);
        assertEquals(page, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void reviewPromptShowsOnThe3rd5th8thAnd12thStartOnly() {
        List<Integer> prompted = new ArrayList<>();
        // Thirteen starts are enough to see the prompt on the 12th start and none on the 13th.
        for (int use = 1; use <= 13; use++) {
            // Dialogs are reset on each pass so that only the current start's dialogs are counted.
            ShadowDialog.reset();
            ActivityController<MainActivity> controller = LevelHost.start();
            // The main looper runs for two seconds of Robolectric's clock, so work the start
            // schedules on it within that span runs before the dialogs are read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // Only an AlertDialog that is still showing counts as a prompt, so a dialog
                // already dismissed does not add a start to the list.
                if (dialog instanceof AlertDialog && dialog.isShowing()) {
                    prompted.add(use);
                }
            }
            // Destroying each activity makes every pass a separate start from a closed app.
            controller.pause().stop().destroy();
        }
        assertEquals(List.of(3, 5, 8, 12), prompted);
    }

    @Test
    public void advicePanelShowsOnTheSecondStartUntilOkOrBackHidesIt() {
        ActivityController<MainActivity> first = LevelHost.start();
        // On the very first start the panel stays hidden; the second start is the first to show
        // it.
        assertEquals(View.GONE, first.get().findViewById(R.id.adviceContainer).getVisibility());
        first.pause().stop().destroy();

        ActivityController<MainActivity> second = LevelHost.start();
        MainActivity activity = second.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adviceContainer).getVisibility());
        // Back while the panel shows must only hide it. The activity must not finish, and the
        // shown flag must be saved.
        activity.onBackPressed();
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.adviceContainer).getVisibility());
        assertFalse(activity.isFinishing());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean(activity.getString(R.string.setting_advice_shown), false));
        second.pause().stop().destroy();

        // Clearing the saved flag makes the panel show again on the third start, so the OK button
        // can be tested as well.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean(activity.getString(R.string.setting_advice_shown), false).apply();
        MainActivity third = LevelHost.start().get();
        assertEquals(View.VISIBLE, third.findViewById(R.id.adviceContainer).getVisibility());
        click(third, R.id.adviceOkButton);
        assertEquals(View.GONE, third.findViewById(R.id.adviceContainer).getVisibility());
    }
}
