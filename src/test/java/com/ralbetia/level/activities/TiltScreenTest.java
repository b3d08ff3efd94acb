/*
 * Tests of the tilt screen and of the LevelLine control, plus the text and resId helpers that the
 * other activity tests import. A tilt reading is checked in its texts, its two Arc views and the
 * thumb translation of each LevelLine. After the window is drawn, the thumb's pixel offset is
 * checked too. resId asks Robolectric which resource a drawable was created from, so brushes are
 * compared as resource ids.
 */
package com.ralbetia.level.activities;

import static com.ralbetia.level.LevelHost.feedTilt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.ralbetia.level.LevelHost;
import com.ralbetia.level.R;
import com.ralbetia.level.custom_controls.Arc;
import com.ralbetia.level.custom_controls.LevelLine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TiltScreenTest {

    @Test
    public void tiltReadingShowsDegreesGradesArcsLinesAndAccentAtZero() {
        MainActivity activity = LevelHost.start().get();
        feedTilt(10, 0);

        assertEquals("10.0°", text(activity, R.id.pitchText));
        // The grade of the 10° axis is expected in rollValueText: tan 10° × 100 = 17.63, shown as
        // "17.6 %". The zero axis shows "0.0°" and "0.0 %".
        assertEquals("17.6 %", text(activity, R.id.rollValueText));
        assertEquals("0.0°", text(activity, R.id.pitchLabel));
        assertEquals("0.0 %", text(activity, R.id.rollLabel));

        Arc pitchArc = activity.findViewById(R.id.leftArc);
        Arc rollArc = activity.findViewById(R.id.rightArc);
        // The arc of the 10° axis starts at 0 and sweeps −10°; the arc of the zero axis starts at
        // −90 and has no sweep.
        assertEquals(0f, pitchArc.getStartAngle(), 0f);
        assertEquals(-10f, pitchArc.getSweepAngle(), 0.001f);
        assertEquals(-90f, rollArc.getStartAngle(), 0f);
        assertEquals(0f, rollArc.getSweepAngle(), 0.001f);

        // The view with id rollLine carries the 10° axis and pitchLine the zero one, so the local
        // names follow the values and not the ids.
        LevelLine pitchThumbLine = activity.findViewById(R.id.rollLine);
        LevelLine rollThumbLine = activity.findViewById(R.id.pitchLine);
        // The thumb translation is the sine of the angle, sin 10° ≈ 0.1736, a share of the thumb's
        // travel.
        assertEquals(Math.sin(Math.toRadians(10)), pitchThumbLine.getThumbTranslation(), 0.001);
        assertEquals(0f, rollThumbLine.getThumbTranslation(), 0.001f);

        // a draw of the window moves the thumb off centre by its value; up is negative Y
        View window = activity.getWindow().getDecorView();
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        View thumb = pitchThumbLine.findViewById(R.id.thumb);
        // Travel is half the room left for the thumb in its line, so a translation of 1 puts the
        // thumb at one end. Here translationY is expected to be −0.1736 × travel.
        float travel = (pitchThumbLine.getHeight() - thumb.getHeight()) / 2f;
        assertTrue(travel > 0);
        assertEquals(-pitchThumbLine.getThumbTranslation() * travel, thumb.getTranslationY(), 0.01f);

        // roll is at zero: its text and its line take the accent; pitch is not: white
        int accent = activity.getColor(R.color.colorAccent);
        assertEquals(accent, ((TextView) activity.findViewById(R.id.pitchLabel)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) activity.findViewById(R.id.pitchText)).getCurrentTextColor());
        assertEquals(R.drawable.shadow_rect_accent, resId(rollThumbLine.getThumbBrush()));
        assertEquals(R.drawable.shadow_rect_white, resId(pitchThumbLine.getThumbBrush()));
    }

    @Test
    public void levelLineFromCodeOrAttributesWearsItsBrushesAndMovesItsThumb() {
        MainActivity activity = LevelHost.start().get();
        LevelLine fromCode = new LevelLine(activity);
        fromCode.setThumbBrush(activity.getDrawable(R.drawable.shadow_rect_white));
        fromCode.setThumbTranslation(1f);
        // Measuring and laying out at 24×160 gives the line the height its travel is taken from.
        // Without this the travel would be zero, and the draw would not move the thumb.
        fromCode.measure(View.MeasureSpec.makeMeasureSpec(24, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(160, View.MeasureSpec.EXACTLY));
        fromCode.layout(0, 0, 24, 160);
        fromCode.draw(new Canvas(Bitmap.createBitmap(24, 160, Bitmap.Config.ARGB_8888)));
        View thumb = fromCode.findViewById(R.id.thumb);
        assertEquals(R.drawable.shadow_rect_white, resId(thumb.getBackground()));
        // A translation of 1 moves the thumb a full travel up: −(160 − thumb height) / 2 pixels.
        assertEquals(-(160 - thumb.getHeight()) / 2f, thumb.getTranslationY(), 0.01f);

        // Built from attributes, the brushes are on the views straight after construction, with no
        // draw. The scaleBrush is expected on the view lineZeroRight.
        LevelLine fromAttributes = new LevelLine(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.thumbBrush, "@drawable/shadow_rect_accent")
                .addAttribute(R.attr.scaleBrush, "@drawable/shadow_rect_white").build());
        assertEquals(R.drawable.shadow_rect_accent, resId(fromAttributes.findViewById(R.id.thumb).getBackground()));
        assertEquals(R.drawable.shadow_rect_white, resId(fromAttributes.findViewById(R.id.lineZeroRight).getBackground()));
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }
}
