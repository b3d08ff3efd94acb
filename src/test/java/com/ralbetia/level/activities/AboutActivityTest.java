/*
 * Walks the about screen from the main menu. The intent the menu starts is used to build the about
 * activity, whose version text and title are checked. The test then presses the developer-page
 * button and the home button.
 */
package com.ralbetia.level.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.ralbetia.level.LevelHost;
import com.ralbetia.level.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    private static final String WEB_PAGE = "https://play.google.com/store/apps/developer?id=Sample+Developer";

    @Test
    public void aboutShowsTheVersionOpensTheDeveloperPageAndGoesBack() {
        MainActivity main = LevelHost.start().get();
        shadowOf(main).clickMenuItem(R.id.action_about);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("1.0", ((TextView) about.findViewById(R.id.textViewVersion)).getText().toString());
        assertEquals("About", about.getSupportActionBar().getTitle());

        about.findViewById(R.id.developerPageButton).performClick();
        // Package checks are off at this point, so the first press starts the store-scheme intent
        // as it is.
        assertEquals("market://dev?id=Sample+Developer", shadowOf(about).getNextStartedActivity().getDataString());

        // with no app for the store scheme, the web page opens
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(about.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(WEB_PAGE)), browser);
        about.findViewById(R.id.developerPageButton).performClick();
        assertEquals(WEB_PAGE, shadowOf(about).getNextStartedActivity().getDataString());

        // The home item must finish the activity rather than start another one.
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }
}
