/*
 * Turns gravity-vector readings into the observable values, texts and indicator brushes of a level
 * screen, with optional horizontal and vertical calibration. updateFromAccelerometer derives pitch
 * and roll from a three-axis vector, and updateFromVector derives a single in-plane tilt. Both
 * measure against stored reference angles, round by roundType, format degree and percent texts,
 * and switch indicator brushes between the white and accent drawables when a reading reaches
 * level. getHorizontalCalibrationInfo and getVerticalCalibrationInfo capture the current raw
 * angles as new references and return them for storage, the apply methods restore saved
 * references, and the clear methods reset them to zero. Most setters raise a data-binding change
 * notification, while the pitch, roll and tilt-degree setters instead send an event to the
 * optional sound listener.
 */
package app.level.state;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.databinding.BaseObservable;

import app.level.callbacks.SoundEventListener;
import app.billing.GeoMath;
import app.billing.MathUtil;

import com.ralbetia.level.models.HorizontalCalibrationInfo;
import com.ralbetia.level.models.RoundType;
import com.ralbetia.level.models.VerticalCalibrationInfo;

import kotlin.Pair;

/**
 * Observable state of the level screen: pitch, roll and vertical tilt values,
 * their texts, calibration state and indicator brushes.
 */
public final class LevelViewModel extends BaseObservable {
    /**
     * Each of these setters stores its value first and then calls notifyPropertyChanged with that
     * property's binding id, so bound views re-read the new value rather than the old one.
     */
    public final void setAccuracy(float value) {
        this.accuracy = value;
        this.notifyPropertyChanged(48);
    }

    public final void setAzimuth(float value) {
        this.azimuth = value;
        this.notifyPropertyChanged(5);
    }

    public final void setCalibrated(boolean value) {
        this.calibrated = value;
        this.notifyPropertyChanged(40);
    }

    /**
     * Private: only the calibration, apply and clear methods change this flag, and
     * updateFromAccelerometer reads it to decide whether to keep updating horizontalLocked.
     */
    private final void setHorizontalCalibrated(boolean value) {
        this.horizontalCalibrated = value;
        this.notifyPropertyChanged(12);
    }

    public final void setHorizontalLocked(boolean value) {
        this.horizontalLocked = value;
        this.notifyPropertyChanged(3);
    }

    /**
     * A null listener is allowed; setPitch, setRoll and setTiltDegrees check for it before sending
     * events.
     */
    public final void setListener(SoundEventListener value) {
        this.listener = value;
    }

    public final void setPitchTint(Integer value) {
        this.pitchTint = value;
        this.notifyPropertyChanged(45);
    }

    /**
     * Raises no change notification; the new mode applies from the next roundToMode call,
     * including the next update and the next calibration capture.
     */
    public final void setRoundType(RoundType value) {
        this.roundType = value;
    }

    public final void setRollTint(Integer value) {
        this.rollTint = value;
        this.notifyPropertyChanged(13);
    }

    public final void setPrimaryTint(Integer value) {
        this.primaryTint = value;
        this.notifyPropertyChanged(28);
    }

    public final void setTiltDisplayText(String value) {
        this.tiltDisplayText = value;
        this.notifyPropertyChanged(41);
    }

    public final void setTiltText(String value) {
        this.tiltText = value;
        this.notifyPropertyChanged(1);
    }

    private final void setVerticalCalibrated(boolean value) {
        this.verticalCalibrated = value;
        this.notifyPropertyChanged(14);
    }

    public final void setAbsoluteVerticalAngle(float value) {
        this.absoluteVerticalAngle = value;
        this.notifyPropertyChanged(33);
    }

    public final void setVerticalDigitAngle(float value) {
        this.verticalDigitAngle = value;
        this.notifyPropertyChanged(19);
    }

    public final void setHeadingText(String value) {
        this.headingText = value;
        this.notifyPropertyChanged(11);
    }

    public final void setPitchText(String value) {
        this.pitchText = value;
        this.notifyPropertyChanged(16);
    }

    public final void setRollText(String value) {
        this.rollText = value;
        this.notifyPropertyChanged(30);
    }

    public final void setCalibratedTiltText(String value) {
        this.calibratedTiltText = value;
        this.notifyPropertyChanged(47);
    }

    public final void setPitchCalibrationText(String value) {
        this.pitchCalibrationText = value;
        this.notifyPropertyChanged(38);
    }

    public final void setRollCalibrationText(String value) {
        this.rollCalibrationText = value;
        this.notifyPropertyChanged(2);
    }

    /**
     * Unlike the binding setters this sends no property notification; it passes an event id to the
     * sound listener on every call, even when the value is unchanged.
     */
    public final void setPitch(float value) {
        this.pitch = value;
        SoundEventListener listener = this.listener;
        if (listener != null) {
            listener.onSoundEvent(23);
        }
    }

    public final void setRoll(float value) {
        this.roll = value;
        SoundEventListener listener = this.listener;
        if (listener != null) {
            listener.onSoundEvent(6);
        }
    }

    public final void setRotation(float value) {
        this.rotation = value;
        this.notifyPropertyChanged(42);
    }

    public final void setVerticalTilt(float value) {
        this.verticalTilt = value;
        this.notifyPropertyChanged(24);
    }

    public final void setPitchOffset(float value) {
        this.pitchOffset = value;
        this.notifyPropertyChanged(22);
    }

    public final void setRollOffset(float value) {
        this.rollOffset = value;
        this.notifyPropertyChanged(10);
    }

    public final void setSideOffset(float value) {
        this.sideOffset = value;
        this.notifyPropertyChanged(21);
    }

    public final void setTertiaryBrush(Drawable value) {
        this.tertiaryBrush = value;
        this.notifyPropertyChanged(37);
    }

    public final void setSecondaryBrush(Drawable value) {
        this.secondaryBrush = value;
        this.notifyPropertyChanged(4);
    }

    public final void setPitchIndicator(Drawable value) {
        this.pitchIndicator = value;
        this.notifyPropertyChanged(25);
    }

    public final void setRollIndicator(Drawable value) {
        this.rollIndicator = value;
        this.notifyPropertyChanged(20);
    }

    /**
     * Sends its event on every call like setPitch; updateFromVector reads tiltDegrees right after
     * calling this, so the field must be assigned here first.
     */
    public final void setTiltDegrees(float value) {
        this.tiltDegrees = value;
        SoundEventListener listener = this.listener;
        if (listener != null) {
            listener.onSoundEvent(32);
        }
    }

    public final void setTiltLabel(String value) {
        this.tiltLabel = value;
        this.notifyPropertyChanged(29);
    }

    public final void setVerticalAngle(float value) {
        this.verticalAngle = value;
        this.notifyPropertyChanged(49);
    }

    public final void setPrimaryBrush(Drawable value) {
        this.primaryBrush = value;
        this.notifyPropertyChanged(46);
    }

    public final void setFlatLocked(boolean value) {
        this.flatLocked = value;
        this.notifyPropertyChanged(8);
    }

    /**
     * Keeps the caller's array itself rather than a copy, so later writes to it show through
     * getFlags without a new notification.
     */
    public final void setFlags(boolean[] value) {
        this.flags = value;
        this.notifyPropertyChanged(18);
    }

    /**
     * Defaults for a model built without brushes: black and red tints, tenth-degree rounding,
     * empty strings and three false flags; the brush fields stay null until the six-argument
     * constructor fills them.
     */
    public LevelViewModel() {
        super();
        this.outerRadiusRatio = 0.6F;
        this.innerRadiusRatio = 0.62F;
        this.pitchScale = 1.0F;
        this.rollScale = 1.0F;
        this.whiteTint = Color.BLACK;
        this.accentTint = Color.RED;
        this.roundType = RoundType.Tenth;
        this.calibratedOnString = "";
        this.meterShortString = "";
        this.pitchText = "";
        this.tiltText = "";
        this.rollText = "";
        this.calibratedTiltText = "";
        this.pitchCalibrationText = "";
        this.rollCalibrationText = "";
        this.tiltDisplayText = "";
        this.tiltLabel = "";
        this.headingText = "";
        this.flags = new boolean[]{false, false, false};
    }

    /** 1 decimal formatting, "0.0" for tiny values */
    private final String formatOneDecimal(float value) {
        // Values within 0.001 of zero print as zero so tiny negatives do not show as "-0.0";
        // String.format uses the default locale, so the decimal separator may be a comma.
        if (Math.abs(value) < 0.001) {
            return String.format("%.1f", 0.0F);
        } else {
            return String.format("%.1f", value);
        }
    }

    /**
     * Returns scale times the sine of the angle given in degrees, negated when asked; 30° with
     * scale 1 gives 0.5, so the result stays within plus or minus scale.
     */
    private final float offsetByAngle(float angle, float scale, boolean negate) {
        float offset = scale * (float) Math.sin((double) MathUtil.toRadians(angle));
        return negate ? -offset : offset;
    }

    /**
     * Rounds to the nearest 0.5 by doubling, applying rint and halving: 2.3 gives 4.6, then 5,
     * then 2.5; rint breaks ties to even, so 1.25 gives 2.5, then 2, then 1.0.
     */
    private final float roundToHalf(float value) {
        return (float) Math.rint((double) (value * 2.0F)) / 2.0F;
    }

    /**
     * Map a raw computed angle or value into the configured rounding mode.
     */
    public final float roundToMode(double value) {
        // Tenth and Whole go through MathUtil.roundDouble with one and zero places, Half uses
        // roundToHalf, and any other mode yields 0.
        switch (this.roundType) {
            case Tenth:
                return (float) MathUtil.roundDouble(value, 1);
            case Whole:
                return (float) MathUtil.roundDouble(value, 0);
            case Half:
                return this.roundToHalf((float) value);
            default:
                return 0.0F;
        }
    }

    /**
     * Two-place rounding through MathUtil.roundFloat, applied before taking sines for the bubble
     * offsets.
     */
    private final float roundTwoPlaces(float value) {
        return MathUtil.roundFloat(value, 2);
    }

    /** Update pitch and roll values from the gravity vector */
    public final void updateFromAccelerometer(float axx, float ayy, float azz) {
        // Expects a unit-length vector with |axx| below 1: dividing ayy and azz by the length of
        // their pair makes (pitchY, pitchZ) unit length; for (0, 0.6, 0.8) the length is 1 and the
        // pair stays (0.6, 0.8).
        double yzLength = Math.pow(1.0 - axx * axx, 0.5);
        double pitchY = ayy / yzLength;
        double pitchZ = azz / yzLength;
        // Traced through signedAngle, (0.6, 0.8) gives asin(0.6) ≈ 36.87°, rounded to 36.9 and
        // negated to -36.9 because both components are positive.
        double pitchDegTemp = this.signedAngle(pitchY, pitchZ);
        // The full-circle angle is kept in rawPitch so getHorizontalCalibrationInfo can capture
        // it; the first element of offsetAngle's pair is then taken as pitch relative to the
        // stored reference, which is 0 when no calibration is set.
        this.rawPitch = GeoMath.angles.toFullCircle((float) pitchDegTemp, (float) pitchY, (float) pitchZ);
        Pair<Double, Double> pitchPair = GeoMath.angles.offsetAngle(this.pitchAngleRaw, this.rawPitch);
        double pDiff = pitchPair.getFirst();
        // Roll repeats the pitch steps with the roles of axx and ayy swapped, measuring tilt
        // within the x-z plane.
        double xzLength = Math.pow(1.0 - ayy * ayy, 0.5);
        double rollX = axx / xzLength;
        double rollZ = azz / xzLength;
        double rollDegTemp = this.signedAngle(rollX, rollZ);
        this.rawRoll = GeoMath.angles.toFullCircle((float) rollDegTemp, (float) rollX, (float) rollZ);
        Pair<Double, Double> rollPair = GeoMath.angles.offsetAngle(this.rollAngleRaw, this.rawRoll);
        double rDiff = rollPair.getFirst();
        float pitchDegSnappedAbs = this.roundToMode(pDiff);
        // the angle points the other way when the calibration lies in the back half circle
        if (this.pitchAngleRaw >= (double) 90 && this.pitchAngleRaw < (double) 270) {
            pitchDegSnappedAbs *= (float) -1;
        }

        // The sound event for pitch fires before any text or brush below changes.
        this.setPitch(pitchDegSnappedAbs);
        float rollDegSnappedAbs = this.roundToMode(rDiff);
        if (this.rollAngleRaw >= (double) 90 && this.rollAngleRaw < (double) 270) {
            rollDegSnappedAbs *= (float) -1;
        }

        this.setRoll(rollDegSnappedAbs);
        String rollTextRaw = this.formatOneDecimal(rollDegSnappedAbs) + "°";
        this.setRollText(rollTextRaw);
        double rollRad = Math.toRadians((double) rollDegSnappedAbs);
        double tanRoll = Math.tan(rollRad);
        String calibratedTiltT;
        // Percent grade is the tangent times 100 for angles up to 45°, where |tan| reaches 1; 5°
        // gives tan ≈ 0.0875 and "8.7 " plus the unit string, while steeper angles show "... "
        // instead. The roll value feeds calibratedTiltText and the pitch value below feeds
        // tiltText.
        if (Math.abs(tanRoll) <= (double) 1) {
            calibratedTiltT = this.formatOneDecimal((float) (tanRoll * 100)) + " " + this.meterShortString;
        } else {
            calibratedTiltT = "... " + this.meterShortString;
        }

        this.setCalibratedTiltText(calibratedTiltT);
        String pitchTextRaw = this.formatOneDecimal(pitchDegSnappedAbs) + "°";
        this.setPitchText(pitchTextRaw);
        double pitchRad = Math.toRadians((double) pitchDegSnappedAbs);
        double tanPitch = Math.tan(pitchRad);
        String tiltRollT;
        if (Math.abs(tanPitch) <= (double) 1) {
            tiltRollT = this.formatOneDecimal((float) (tanPitch * 100)) + " " + this.meterShortString;
        } else {
            tiltRollT = "... " + this.meterShortString;
        }

        this.setTiltText(tiltRollT);
        // At level the pitch indicator and the roll tint switch to accent on every update; once
        // the reading leaves zero, pitchBrushSet lets the white brush and tint be set just once
        // instead of on each update, and clearing it at zero re-arms that switch.
        if ((double) Math.abs(pitchDegSnappedAbs) < 0.001) {
            this.setPitchIndicator(this.accentBrush);
            this.setRollTint(this.accentTint);
            this.pitchBrushSet = false;
        } else if (!this.pitchBrushSet) {
            this.setPitchIndicator(this.whiteBrush);
            this.setRollTint(this.whiteTint);
            this.pitchBrushSet = true;
        }

        // Roll mirrors the pitch case, with the roll indicator paired to the pitch tint.
        if ((double) Math.abs(rollDegSnappedAbs) < 0.001) {
            this.setRollIndicator(this.accentBrush);
            this.setPitchTint(this.accentTint);
            this.rollBrushSet = false;
        } else if (!this.rollBrushSet) {
            this.setRollIndicator(this.whiteBrush);
            this.setPitchTint(this.whiteTint);
            this.rollBrushSet = true;
        }

        // Inverted mode feeds the unrounded relative angles to the offsets below instead of the
        // rounded, sign-adjusted ones; the texts above always use the rounded values.
        float displayedPitch = pitchDegSnappedAbs;
        float displayedRoll = rollDegSnappedAbs;
        if (this.inverted) {
            displayedPitch = (float) pDiff;
            displayedRoll = (float) rDiff;
        }

        // A fixed azimuth of 0 and vertical tilt of -90 are pushed on every update, and accuracy
        // carries the negated pitch.
        this.setAzimuth(0.0F);
        this.setAccuracy(-displayedPitch);
        this.setVerticalTilt(-90.0F);
        this.setPitchOffset(displayedRoll);
        float pitchRounded = this.roundTwoPlaces(displayedPitch);
        // Bubble offsets are scale times the sine of each angle after two-place rounding; with
        // both scales at their default 1, a 30° pitch gives a roll offset of 0.5.
        this.setRollOffset(this.offsetByAngle(pitchRounded, this.pitchScale, false));
        float rollRounded = this.roundTwoPlaces(displayedRoll);
        this.setSideOffset(this.offsetByAngle(rollRounded, this.rollScale, false));
        // Flat means both normalized side components are under 0.45 in magnitude, so the device is
        // within about 26.7° of level on each axis.
        boolean isFlat = false;
        if (Math.abs(rollX) < 0.45 && Math.abs(pitchY) < 0.45) {
            isFlat = true;
        }

        // Once horizontally calibrated the lock keeps whatever value it had; updateFromVector also
        // writes horizontalLocked, so the later of the two calls wins.
        if (!this.horizontalCalibrated) {
            this.setHorizontalLocked(isFlat);
        }
    }

    public final float getAbsoluteVerticalAngle() {
        return this.absoluteVerticalAngle;
    }

    public final float getAccuracy() {
        return this.accuracy;
    }

    public final float getAzimuth() {
        return this.azimuth;
    }

    public final String getCalibratedTiltText() {
        return this.calibratedTiltText;
    }

    public final String getHeadingText() {
        return this.headingText;
    }

    public final boolean isHorizontalCalibrated() {
        return this.horizontalCalibrated;
    }

    /**
     * Despite the getter name this changes state: it marks horizontal calibration on, stores the
     * current rounded raw angles as new zero references and copies the current degree texts as
     * calibration texts, so later updateFromAccelerometer readings are measured from this pose.
     * Those texts come from the last update and are relative to any earlier reference.
     */
    public final HorizontalCalibrationInfo getHorizontalCalibrationInfo() {
        this.setHorizontalCalibrated(true);
        this.pitchAngleRaw = this.roundToMode((double) this.rawPitch);
        this.rollAngleRaw = this.roundToMode((double) this.rawRoll);
        this.setRollCalibrationText(this.rollText);
        this.setPitchCalibrationText(this.pitchText);
        HorizontalCalibrationInfo info = new HorizontalCalibrationInfo();
        info.setCalibratedPitchValue(this.pitchAngleRaw);
        info.setCalibratedRollValue(this.rollAngleRaw);
        info.setCalibratedRollString(this.rollCalibrationText);
        info.setCalibratedPitchString(this.pitchCalibrationText);
        return info;
    }

    public final float getPitch() {
        return this.pitch;
    }

    public final String getPitchText() {
        return this.pitchText;
    }

    public final String getRollText() {
        return this.rollText;
    }

    public final String getTiltText() {
        return this.tiltText;
    }

    public final float getTiltDegrees() {
        return this.tiltDegrees;
    }

    public final String getTiltLabel() {
        return this.tiltLabel;
    }

    public final float getVerticalAngle() {
        return this.verticalAngle;
    }

    public final String getTiltDisplayText() {
        return this.tiltDisplayText;
    }

    public final float getPitchOffset() {
        return this.pitchOffset;
    }

    public final float getRotation() {
        return this.rotation;
    }

    public final float getRoll() {
        return this.roll;
    }

    public final RoundType getRoundType() {
        return this.roundType;
    }

    public final String getRollCalibrationText() {
        return this.rollCalibrationText;
    }

    public final float getVerticalTilt() {
        return this.verticalTilt;
    }

    public final float getSideOffset() {
        return this.sideOffset;
    }

    public final float getRollOffset() {
        return this.rollOffset;
    }

    public final Integer getRollTint() {
        return this.rollTint;
    }

    public final Drawable getRollIndicator() {
        return this.rollIndicator;
    }

    public final Integer getPitchTint() {
        return this.pitchTint;
    }

    public final String getPitchCalibrationText() {
        return this.pitchCalibrationText;
    }

    public final float getVerticalDigitAngle() {
        return this.verticalDigitAngle;
    }

    public final Drawable getPitchIndicator() {
        return this.pitchIndicator;
    }

    public final Drawable getPrimaryBrush() {
        return this.primaryBrush;
    }

    public final Integer getPrimaryTint() {
        return this.primaryTint;
    }

    public final Drawable getSecondaryBrush() {
        return this.secondaryBrush;
    }

    public final Drawable getTertiaryBrush() {
        return this.tertiaryBrush;
    }

    /**
     * Restores references saved from getHorizontalCalibrationInfo without reading sensor values;
     * the info object must be non-null because its getters are called directly.
     */
    public final void applyHorizontalCalibration(HorizontalCalibrationInfo horizontalCalibratedData) {
        this.setHorizontalCalibrated(true);
        this.pitchAngleRaw = horizontalCalibratedData.getCalibratedPitchValue();
        this.rollAngleRaw = horizontalCalibratedData.getCalibratedRollValue();
        this.setRollCalibrationText(horizontalCalibratedData.getCalibratedRollString());
        this.setPitchCalibrationText(horizontalCalibratedData.getCalibratedPitchString());
    }

    /**
     * verticalDigitAngle is set before the heading is built because the text reads that field
     * back, appending the negated angle rounded to one place and a degree sign after
     * calibratedOnString and a space.
     */
    public final void applyVerticalCalibration(VerticalCalibrationInfo info) {
        this.setVerticalCalibrated(true);
        this.setAbsoluteVerticalAngle((float) info.getCalibratedAbsoluteVerticalAngle());
        this.setVerticalDigitAngle((float) info.getCalibratedVerticalDigitPaneAngle());
        StringBuilder builder = new StringBuilder();
        String calibratedOn = this.calibratedOnString;
        this.setHeadingText(builder.append(calibratedOn).append(" ").append(-MathUtil.roundFloat(this.verticalDigitAngle, 1)).append("°").toString());
    }

    /** Clears the horizontal calibration. */
    public final void clearHorizontal() {
        this.setHorizontalCalibrated(false);
        // Zero references make later readings absolute again, and horizontalLocked resumes
        // following flatness on the next accelerometer update.
        this.rollAngleRaw = this.pitchAngleRaw = 0;
        this.setRollCalibrationText("");
        this.setPitchCalibrationText("");
    }

    public final void clearVertical() {
        this.setVerticalCalibrated(false);
        // Resetting absoluteVerticalAngle to 0 also lets updateFromVector's lock test pass again,
        // since that test requires the angle to be near zero.
        this.setAbsoluteVerticalAngle(0.0F);
        this.setVerticalDigitAngle(0.0F);
        this.setHeadingText("");
    }

    /**
     * Also changes state: the current full-circle tilt, rounded by mode, becomes the vertical
     * reference and the current verticalAngle becomes the digit angle; both setters run before the
     * info object is filled because it reads the fields back.
     */
    public final VerticalCalibrationInfo getVerticalCalibrationInfo() {
        this.setVerticalCalibrated(true);
        this.setAbsoluteVerticalAngle(this.roundToMode((double) this.tiltAngle));
        this.setVerticalDigitAngle(this.verticalAngle);
        StringBuilder builder = new StringBuilder();
        String calibratedOn = this.calibratedOnString;
        this.setHeadingText(builder.append(calibratedOn).append(" ").append(-MathUtil.roundFloat(this.verticalAngle, 1)).append("°").toString());
        VerticalCalibrationInfo info = new VerticalCalibrationInfo();
        info.setCalibratedAbsoluteVerticalAngle((double) this.absoluteVerticalAngle);
        info.setCalibratedVerticalDigitPaneAngle((double) this.verticalDigitAngle);
        return info;
    }

    public final boolean isCalibrated() {
        return this.calibrated;
    }

    public final boolean isFlatLocked() {
        return this.flatLocked;
    }

    public final boolean[] getFlags() {
        return this.flags;
    }

    public final boolean isHorizontalLocked() {
        return this.horizontalLocked;
    }

    public final boolean isVerticalCalibrated() {
        return this.verticalCalibrated;
    }

    /** Angle in degrees between the vector (x, y) and the nearer axis, signed by quadrant. */
    private final double signedAngle(double x, double y) {
        // Both branches give the angle between (x, y) and the y axis, from 0 to 90°: asin(|x|/r)
        // when x is the smaller component, acos(|y|/r) otherwise, so the argument stays at or
        // below about 0.707. For (0.8, 0.6) acos(0.6) ≈ 53.13° rounds to 53.1. A zero vector
        // divides 0 by 0 and yields NaN.
        boolean useSin = Math.abs(x) < Math.abs(y);
        double sinOrCos = Math.abs(useSin ? x : y) / Math.pow(x * x + y * y, 0.5);
        double angleTempUnsigned = useSin ? Math.asin(sinOrCos) : Math.acos(sinOrCos);
        float angleTempUnsignedRnd = MathUtil.roundFloat(MathUtil.toDegrees((float) angleTempUnsigned), 1);
        // Negative when x and y share a sign, positive otherwise, including when either is zero.
        return x < 0 && y < 0 || x > 0 && y > 0 ? -angleTempUnsignedRnd : angleTempUnsignedRnd;
    }

    /** Update the vertical tilt values from the gravity vector */
    public final void updateFromVector(float vx, float vy, float vz) {
        // Same construction as signedAngle, applied to the x-y plane after removing vz; expects
        // |vz| below 1 for a unit vector.
        double xyLength = Math.pow(1.0 - vz * vz, 0.5);
        double x = vx / xyLength;
        double y = vy / xyLength;
        boolean isFlatA = Math.abs(x) < Math.abs(y);
        double absAxis = Math.abs(isFlatA ? x : y) / Math.pow(x * x + y * y, 0.5);
        double azimuthDegTemp = isFlatA ? Math.asin(absAxis) : Math.acos(absAxis);
        float azimuthDegSnappedAbs = MathUtil.roundFloat(MathUtil.toDegrees((float) azimuthDegTemp), 1);
        if (x < 0 && y < 0 || x > 0 && y > 0) {
            azimuthDegSnappedAbs = -azimuthDegSnappedAbs;
        }

        float absAngle = Math.abs(azimuthDegSnappedAbs);
        // Locked when the angle is within 15° of an axis, at most 15 or at least 75 in magnitude,
        // and no vertical reference is set; a 10° reading without calibration locks, a 40° one
        // does not.
        this.setHorizontalLocked((!(absAngle < 75) || !(absAngle > 15)) && Math.abs(this.absoluteVerticalAngle) < 0.001);
        // tiltAngle keeps the full-circle angle for getVerticalCalibrationInfo and for the
        // rotation below, while tiltDiff is that angle relative to the vertical reference.
        this.tiltAngle = GeoMath.angles.toFullCircle(azimuthDegSnappedAbs, (float) x, (float) y);
        double tiltDiff = GeoMath.angles.offsetAngle(this.absoluteVerticalAngle, this.tiltAngle).getFirst();
        float azimuthDegSnappedInt = this.roundToMode((double) azimuthDegSnappedAbs);
        // verticalAngle is not relative to calibration: inverted mode shows the one-place angle,
        // otherwise the mode-rounded one, both negated.
        this.setVerticalAngle(this.inverted ? -azimuthDegSnappedAbs : -azimuthDegSnappedInt);
        float roundedTilt = this.roundToMode(tiltDiff);
        this.setTiltDegrees(roundedTilt);
        String altTiltText = this.formatOneDecimal(roundedTilt) + "°";
        this.setTiltDisplayText(altTiltText);
        // Reads the tiltDegrees field rather than roundedTilt, so setTiltDegrees must run before
        // this step.
        double altitudeRad = Math.toRadians((double) this.tiltDegrees);
        double tanA = Math.tan(altitudeRad);
        String altTiltTangentText;
        // Same percent-grade rule as the horizontal texts: tangent times 100 up to 45°, otherwise
        // "... " and the unit string.
        if (Math.abs(tanA) <= (double) 1) {
            altTiltTangentText = this.formatOneDecimal((float) (tanA * 100)) + " " + this.meterShortString;
        } else {
            altTiltTangentText = "... " + this.meterShortString;
        }

        this.setTiltLabel(altTiltTangentText);
        this.setRotation(-this.tiltAngle);
        // Off-axis readings, not at 0° or ±90°: the secondary and tertiary brushes go white once
        // each, guarded by their flags. The primary brush returns to white only when both flags
        // were already set on entry, so after a level reading it turns white on the second
        // off-axis update, since the first one is still restoring the cleared flag.
        if (!(Math.abs(roundedTilt) < 0.001) && !(Math.abs(Math.abs(roundedTilt) - 90) < 0.001)) {
            if (this.whitePitchActive && this.whiteRollActive) {
                this.setPrimaryBrush(this.whiteBrush);
                this.setPrimaryTint(this.whiteTint);
            }

            if (!this.whitePitchActive) {
                this.setTertiaryBrush(this.whiteBrush);
                this.whitePitchActive = true;
            }

            if (!this.whiteRollActive) {
                this.setSecondaryBrush(this.whiteBrush);
                this.whiteRollActive = true;
            }
        } else {
            // At 0° or ±90° the primary brush shows the accent; level highlights the secondary
            // brush and 90° the tertiary one, clearing the matching flag so the next off-axis
            // update restores white. The two cases cannot both hold.
            this.setPrimaryBrush(this.accentBrush);
            this.setPrimaryTint(this.accentTint);
            if (Math.abs(roundedTilt) < 0.001) {
                this.whiteRollActive = false;
                this.setSecondaryBrush(this.accentBrush);
                this.setTertiaryBrush(this.whiteBrush);
                this.whitePitchActive = true;
            }

            if (Math.abs(Math.abs(roundedTilt) - 90) < 0.001) {
                this.whitePitchActive = false;
                this.setTertiaryBrush(this.accentBrush);
                this.setSecondaryBrush(this.whiteBrush);
                this.whiteRollActive = true;
            }
        }
    }

    /**
     * this() runs first so the defaults exist, then the given brushes, tints and strings replace
     * them; setting the primary brush notifies bindings so the primary indicator starts white.
     */
    public LevelViewModel(Drawable whiteBrush, Drawable accentBrush, int whiteTint, int accentTint, String calibratedOnString, String meterShortString) {
        this();
        this.whiteBrush = whiteBrush;
        this.accentBrush = accentBrush;
        this.whiteTint = whiteTint;
        this.accentTint = accentTint;
        this.calibratedOnString = calibratedOnString;
        this.meterShortString = meterShortString;
        this.setPrimaryBrush(this.whiteBrush);
    }

    private final float outerRadiusRatio;
    private final float innerRadiusRatio;
    private float verticalTilt;
    private float pitchOffset;
    private float rollOffset;
    private float sideOffset;
    private float azimuth;
    private float accuracy;
    private float pitch;
    private float roll;
    private float tiltDegrees;
    private float verticalAngle;
    /**
     * Latest full-circle in-plane tilt from updateFromVector, captured by
     * getVerticalCalibrationInfo.
     */
    private float tiltAngle;
    /**
     * Latest full-circle pitch and roll before calibration offsets, captured by
     * getHorizontalCalibrationInfo.
     */
    private float rawPitch;
    private float rawRoll;
    /**
     * Vertical reference angle; a value near 0 also counts as uncalibrated for the lock test in
     * updateFromVector.
     */
    private float absoluteVerticalAngle;
    private float verticalDigitAngle;
    private String headingText;
    private String tiltLabel;
    private String tiltText;
    private String pitchText;
    private String rollText;
    private String calibratedTiltText;
    private String rollCalibrationText;
    private String pitchCalibrationText;
    private String tiltDisplayText;
    /**
     * Multipliers for the bubble offsets; both start at 1.
     */
    private float pitchScale;
    private float rollScale;
    private float rotation;
    /**
     * Horizontal zero references in full-circle degrees; 0 when none is set, and a value in [90,
     * 270) flips the sign of the matching reading.
     */
    private double pitchAngleRaw;
    private double rollAngleRaw;
    private boolean horizontalCalibrated;
    private boolean verticalCalibrated;
    private boolean horizontalLocked;
    private boolean flatLocked;
    private boolean calibrated;
    private boolean[] flags;
    /**
     * Set once the white indicator and tint are applied after leaving level, so they are not
     * re-set on each update; cleared at level.
     */
    private boolean pitchBrushSet;
    private boolean rollBrushSet;
    private RoundType roundType;
    private Drawable primaryBrush;
    private Drawable secondaryBrush;
    private Drawable tertiaryBrush;
    private Drawable rollIndicator;
    private Drawable pitchIndicator;
    private String calibratedOnString;
    private String meterShortString;
    private Integer primaryTint;
    private Integer pitchTint;
    private Integer rollTint;
    /**
     * The default constructor sets these to black and red, and the six-argument constructor
     * overrides them.
     */
    private Integer whiteTint;
    private Integer accentTint;
    /**
     * The brushes the indicators switch between; null unless the six-argument constructor supplies
     * them.
     */
    private Drawable whiteBrush;
    private Drawable accentBrush;
    private SoundEventListener listener;
    /**
     * Both start false, so the first off-axis updateFromVector call sets the tertiary and
     * secondary brushes white.
     */
    private boolean whitePitchActive;
    private boolean whiteRollActive;
    /**
     * When true, the offsets and vertical angle use less-rounded values; see
     * updateFromAccelerometer and updateFromVector.
     */
    private boolean inverted;
}
