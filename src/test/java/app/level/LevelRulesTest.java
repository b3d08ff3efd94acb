/*
 * Checks the level's view model and angle helpers without any screen. Readings are fed as gravity
 * vectors in units of g, built by LevelHost, and the test asserts the rounded angles, texts,
 * drawables, tints and lock state that result. The two drawables are compared by identity and the
 * tints 1 and 2 by value, so each assertion shows which one a case chose.
 */
package app.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.billing.GeoMath;
import app.level.sound.ArrowVisibility;
import app.level.state.LevelViewModel;

import com.ralbetia.level.LevelHost;
import com.ralbetia.level.models.HorizontalCalibrationInfo;
import com.ralbetia.level.models.RoundType;
import com.ralbetia.level.models.VerticalCalibrationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelRulesTest {
    private final Drawable white = new ColorDrawable(0xFFFFFFFF);
    private final Drawable accent = new ColorDrawable(0xFFFF9800);
    private final LevelViewModel model = new LevelViewModel(white, accent, 1, 2, "Calibrated on", "%");

    @Test
    public void roundingModes() {
        model.setRoundType(RoundType.Tenth);
        assertEquals(10.3f, model.roundToMode(10.26), 0.0001f);
        model.setRoundType(RoundType.Half);
        // Half rounds to the nearest 0.5: 10.26 goes up to 10.5, and 1.25, exactly between 1.0 and
        // 1.5, must come out as 1.0.
        assertEquals(10.5f, model.roundToMode(10.26), 0.0001f);
        assertEquals(1.0f, model.roundToMode(1.25), 0.0001f);
        model.setRoundType(RoundType.Whole);
        assertEquals(10.0f, model.roundToMode(10.26), 0.0001f);
    }

    @Test
    public void calibrationInTheBackHalfKeepsTheSignOfTheReading() {
        tilt(5, 0);
        assertEquals(5f, model.getPitch(), 0.001f);
        HorizontalCalibrationInfo flat = new HorizontalCalibrationInfo();
        flat.setCalibratedPitchValue(180);
        flat.setCalibratedRollValue(180);
        // A reference of 180 on both axes leaves the sign of the reading alone: 5 stays 5 and -5
        // stays -5, neither flipped nor shifted by 180.
        model.applyHorizontalCalibration(flat);
        tilt(5, 0);
        assertEquals(5f, model.getPitch(), 0.001f);
        tilt(-5, 0);
        assertEquals(-5f, model.getPitch(), 0.001f);
    }

    @Test
    public void gradeShowsUpTo45DegreesOnly() {
        tilt(45, 0);
        // A 45° slope rises as far as it runs, and tan 45° = 1 shows as 100.0 %. Past 45° the
        // number is replaced by dots.
        assertEquals("100.0 %", model.getTiltText());
        tilt(50, 0);
        assertEquals("... %", model.getTiltText());
    }

    @Test
    public void zeroTakesTheAccentAndLeavingZeroTheWhite() {
        // The axis reading zero takes the accent drawable and tint 1, and the other axis takes
        // white and tint 2. Once roll is the axis at zero, the roll side shows accent and tint 1.
        tilt(0, 3);
        assertSame(accent, model.getPitchIndicator());
        assertEquals(Integer.valueOf(2), model.getRollTint());
        assertSame(white, model.getRollIndicator());
        assertEquals(Integer.valueOf(1), model.getPitchTint());
        tilt(3, 0);
        assertSame(white, model.getPitchIndicator());
        assertEquals(Integer.valueOf(1), model.getRollTint());
        assertSame(accent, model.getRollIndicator());
    }

    @Test
    public void flatReadingLocksNearAnAxisUntilAVerticalReferenceIsStored() {
        // Standing at 10° or 80°, close to an axis, the flat reading locks, while at 40° it does
        // not. Once a vertical reference of 170 is stored, even 10° stays unlocked.
        upright(10);
        assertTrue(model.isHorizontalLocked());
        upright(40);
        assertFalse(model.isHorizontalLocked());
        upright(80);
        assertTrue(model.isHorizontalLocked());
        VerticalCalibrationInfo reference = new VerticalCalibrationInfo();
        reference.setCalibratedAbsoluteVerticalAngle(170);
        model.applyVerticalCalibration(reference);
        upright(10);
        assertFalse(model.isHorizontalLocked());
    }

    @Test
    public void fullCircleAngleByQuadrant() {
        // The signs of the two components place the 30° angle in its quadrant: (+,-) gives 30,
        // (+,+) gives 180 − 30 = 150, (-,+) gives 180 + 30 = 210 and (-,-) gives 360 − 30 = 330.
        assertEquals(30f, GeoMath.angles.toFullCircle(-30f, 1f, -1f), 0f);
        assertEquals(150f, GeoMath.angles.toFullCircle(-30f, 1f, 1f), 0f);
        assertEquals(210f, GeoMath.angles.toFullCircle(-30f, -1f, 1f), 0f);
        assertEquals(330f, GeoMath.angles.toFullCircle(-30f, -1f, -1f), 0f);
    }

    @Test
    public void quadrantSplitGivesTheSignedOffset() {
        // The first value is a signed offset and the second the same offset on the full circle, so
        // 45 against 90 gives -45 and 360 − 45 = 315.
        assertEquals(-45.0, GeoMath.angles.offsetAngle(90, 45).getFirst(), 1e-9);
        assertEquals(315.0, GeoMath.angles.offsetAngle(90, 45).getSecond(), 1e-9);
        assertEquals(10.0, GeoMath.angles.offsetAngle(0, 170).getFirst(), 1e-9);
        assertEquals(-20.0, GeoMath.angles.offsetAngle(0, 200).getFirst(), 1e-9);
        assertEquals(0.0, GeoMath.angles.offsetAngle(180, 180).getFirst(), 1e-9);
    }

    @Test
    public void arrowShowsOnlyInItsSector() {
        View arrow90 = new View(RuntimeEnvironment.getApplication());
        arrow90.setTag("90");
        // An arrow's tag names its sector. Tag 90 shows at 100° and hides at 135°; tag 0 shows at
        // 350° but hides at 0.0005°, just past zero.
        ArrowVisibility.setArrowVisibility(arrow90, 100f);
        assertEquals(View.VISIBLE, arrow90.getVisibility());
        ArrowVisibility.setArrowVisibility(arrow90, 135f);
        assertEquals(View.GONE, arrow90.getVisibility());
        View arrow0 = new View(RuntimeEnvironment.getApplication());
        arrow0.setTag("0");
        ArrowVisibility.setArrowVisibility(arrow0, 350f);
        assertEquals(View.VISIBLE, arrow0.getVisibility());
        ArrowVisibility.setArrowVisibility(arrow0, 0.0005f);
        assertEquals(View.GONE, arrow0.getVisibility());
    }

    private void tilt(double pitchDegrees, double rollDegrees) {
        // Values stay in g, unlike in LevelHost.feedTilt, because the model is fed directly rather
        // than through the sensor.
        float[] g = LevelHost.tiltVector(pitchDegrees, rollDegrees);
        model.updateFromAccelerometer(g[0], g[1], g[2]);
    }

    private void upright(double degrees) {
        float[] g = LevelHost.uprightVector(degrees);
        model.updateFromVector(g[0], g[1], g[2]);
    }
}
