/*
 * Robolectric tests of the screen shown while the device is held upright. Each test starts
 * MainActivity through LevelHost, feeds upright readings, and reads back texts, view rotations and
 * the drawable resource ids of dividers and brushes. The text and resId helpers come from
 * TiltScreenTest, so all these tests read a view's text and a drawable's source resource the same
 * way.
 */
package com.ralbetia.level.activities;

import static com.ralbetia.level.LevelHost.click;
import static com.ralbetia.level.LevelHost.feedUpright;
import static com.ralbetia.level.LevelHost.restartFilter;
import static com.ralbetia.level.activities.TiltScreenTest.resId;
import static com.ralbetia.level.activities.TiltScreenTest.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.ralbetia.level.LevelHost;
import com.ralbetia.level.R;
import com.ralbetia.level.custom_controls.VerticalLevelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlatScreenTest {

    @Test
    public void uprightReadingShowsAngleGradeRotationsAndBrushes() {
        MainActivity activity = LevelHost.start().get();
        feedUpright(10);

        assertEquals("10.0°", text(activity, R.id.angleText));
        // The grade is tan 10° × 100 = 17.63, rounded to one decimal as "17.6 %".
        assertEquals("17.6 %", text(activity, R.id.valueText));
        assertEquals(10f, activity.findViewById(R.id.container).getRotation(), 0.01f);
        assertEquals(10f, activity.findViewById(R.id.panel).getRotation(), 0.01f);
        VerticalLevelView level = activity.findViewById(R.id.verticalLevel);
        assertEquals(10f, level.getThumbsRotation(), 0.01f);
        // At 10° neither brush takes the accent. The two blocks below move to 0° and then 90°,
        // where one brush each is expected to turn accent while the other stays white.
        assertEquals(R.drawable.shadow_rect_white, resId(level.getBrush0()));
        assertEquals(R.drawable.shadow_rect_white, resId(level.getBrush90()));

        // Each new angle follows a restartFilter call, so the reading checked is the one just fed
        // and not a mix with the 10° before it.
        restartFilter(activity);
        feedUpright(0);
        assertEquals(R.drawable.shadow_rect_accent, resId(activity.findViewById(R.id.centerDivider).getBackground()));
        assertEquals(R.drawable.shadow_rect_accent, resId(level.getBrush0()));
        assertEquals(R.drawable.shadow_rect_white, resId(level.getBrush90()));

        restartFilter(activity);
        feedUpright(90);
        assertEquals("90.0°", text(activity, R.id.angleText));
        // At 90° the grade would be tan 90°, which has no finite value, and the value text is
        // expected to show dots instead of a number.
        assertEquals("... %", text(activity, R.id.valueText));
        assertEquals(R.drawable.shadow_rect_accent, resId(activity.findViewById(R.id.rightDivider).getBackground()));
        assertEquals(R.drawable.shadow_rect_white, resId(level.getBrush0()));
        assertEquals(R.drawable.shadow_rect_accent, resId(level.getBrush90()));
    }

    @Test
    public void arrowOfTheCalibratedAnglesSectorShows() {
        MainActivity activity = LevelHost.start().get();
        feedUpright(10);
        // Pressing the first button after a 10° reading is expected to leave the top divider as
        // the only visible one of the four views checked.
        click(activity, R.id.firstButton);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.topDivider).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.leftDivider).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bottomDivider).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.separator).getVisibility());
    }
}
