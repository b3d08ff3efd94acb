/*
 * Carries two vertical calibration angles, an absolute one and one for the digit pane, and lets
 * them pass through an Android Parcel. writeToParcel writes the absolute angle and then the
 * digit-pane angle, and the Parcel constructor reads them back in that same order.
 * CREATOR.createFromParcel is how the platform reaches that constructor.
 */
package com.ralbetia.level.models;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class VerticalCalibrationInfo implements Parcelable {
    public static final CREATOR CREATOR = new CREATOR(null);
    /**
     * Both angles are 0.0 until they are set or read from a parcel.
     */
    private double calibratedAbsoluteVerticalAngle;
    private double calibratedVerticalDigitPaneAngle;

    public VerticalCalibrationInfo() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // Order matters: the Parcel constructor takes the first double as the absolute angle, so
        // swapping these lines would swap the values without any error.
        parcel.writeDouble(this.calibratedAbsoluteVerticalAngle);
        parcel.writeDouble(this.calibratedVerticalDigitPaneAngle);
    }

    public VerticalCalibrationInfo(Parcel parcel) {
        this();
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        this.calibratedAbsoluteVerticalAngle = parcel.readDouble();
        this.calibratedVerticalDigitPaneAngle = parcel.readDouble();
    }

    public final double getCalibratedAbsoluteVerticalAngle() {
        return this.calibratedAbsoluteVerticalAngle;
    }

    public final void setCalibratedAbsoluteVerticalAngle(double calibratedAbsoluteVerticalAngle) {
        this.calibratedAbsoluteVerticalAngle = calibratedAbsoluteVerticalAngle;
    }

    public final double getCalibratedVerticalDigitPaneAngle() {
        return this.calibratedVerticalDigitPaneAngle;
    }

    public final void setCalibratedVerticalDigitPaneAngle(double calibratedVerticalDigitPaneAngle) {
        this.calibratedVerticalDigitPaneAngle = calibratedVerticalDigitPaneAngle;
    }

    @Override
    public int describeContents() {
        // Zero because only two doubles are written, with no file descriptors.
        return 0;
    }

    public static final class CREATOR implements android.os.Parcelable.Creator<VerticalCalibrationInfo> {
        private CREATOR() {
        }

        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public VerticalCalibrationInfo createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new VerticalCalibrationInfo(parcel);
        }

        @Override
        public VerticalCalibrationInfo[] newArray(int i) {
            // Returns an array of i empty slots for the platform to fill.
            return new VerticalCalibrationInfo[i];
        }
    }
}
