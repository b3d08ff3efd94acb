/*
 * Holds a pitch and a roll calibration reading, each as a double and as a string, and carries them
 * across an Android Parcel. writeToParcel and the Parcel constructor must agree on order: the two
 * doubles first, pitch then roll, then the two strings in the same order. CREATOR.createFromParcel
 * is the entry point the platform calls to rebuild an instance, and it simply delegates to that
 * constructor.
 */
package com.ralbetia.level.models;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class HorizontalCalibrationInfo implements Parcelable {
    public static final CREATOR CREATOR = new CREATOR(null);
    /**
     * Both strings start empty rather than null, and the setters and the Parcel constructor reject
     * null, so the string getters never return null.
     */
    private String calibratedPitchString = "";
    private String calibratedRollString = "";
    private double calibratedPitchValue;
    private double calibratedRollValue;

    public HorizontalCalibrationInfo() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // The order written here is the order read back in the Parcel constructor; changing one
        // without the other swaps or corrupts fields.
        parcel.writeDouble(this.calibratedPitchValue);
        parcel.writeDouble(this.calibratedRollValue);
        parcel.writeString(this.calibratedPitchString);
        parcel.writeString(this.calibratedRollString);
    }

    public HorizontalCalibrationInfo(Parcel parcel) {
        this();
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        this.calibratedPitchValue = parcel.readDouble();
        this.calibratedRollValue = parcel.readDouble();
        String string = parcel.readString();
        // A null string read here throws, so a parcel whose contents do not match writeToParcel
        // fails at once instead of leaving a null field.
        Intrinsics.checkExpressionValueIsNotNull(string, "parcel.readString()");
        this.calibratedPitchString = string;
        String string2 = parcel.readString();
        Intrinsics.checkExpressionValueIsNotNull(string2, "parcel.readString()");
        this.calibratedRollString = string2;
    }

    public final double getCalibratedPitchValue() {
        return this.calibratedPitchValue;
    }

    public final void setCalibratedPitchValue(double calibratedPitchValue) {
        this.calibratedPitchValue = calibratedPitchValue;
    }

    public final String getCalibratedPitchString() {
        return this.calibratedPitchString;
    }

    public final void setCalibratedPitchString(String calibratedPitchString) {
        Intrinsics.checkParameterIsNotNull(calibratedPitchString, "<set-?>");
        this.calibratedPitchString = calibratedPitchString;
    }

    public final double getCalibratedRollValue() {
        return this.calibratedRollValue;
    }

    public final void setCalibratedRollValue(double calibratedRollValue) {
        this.calibratedRollValue = calibratedRollValue;
    }

    public final String getCalibratedRollString() {
        return this.calibratedRollString;
    }

    public final void setCalibratedRollString(String calibratedRollString) {
        Intrinsics.checkParameterIsNotNull(calibratedRollString, "<set-?>");
        this.calibratedRollString = calibratedRollString;
    }

    @Override
    public int describeContents() {
        // Zero because only doubles and strings are written, with no file descriptors.
        return 0;
    }

    public static final class CREATOR implements android.os.Parcelable.Creator<HorizontalCalibrationInfo> {
        private CREATOR() {
        }

        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public HorizontalCalibrationInfo createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new HorizontalCalibrationInfo(parcel);
        }

        @Override
        public HorizontalCalibrationInfo[] newArray(int i) {
            // Returns an array of i empty slots for the platform to fill.
            return new HorizontalCalibrationInfo[i];
        }
    }
}
