/*
 * Value holder pairing an angle range with a tick interval. The end and the interval are fixed at
 * construction. Only the start can be moved later, through setStart, so the range can be changed
 * from below only.
 */
package com.ralbetia.level.models;

/**
 * An angle range in degrees with the tick interval, in milliseconds, played while inside it.
 */
public final class Interval {
    private float start;
    private final float end;
    private final int associatedSoundInterval;

    public Interval(float start, float end, int associatedSoundInterval) {
        this.start = start;
        this.end = end;
        this.associatedSoundInterval = associatedSoundInterval;
    }

    public final float getStart() {
        return this.start;
    }

    public final void setStart(float start) {
        this.start = start;
    }

    public final float getEnd() {
        return this.end;
    }

    public final int getAssociatedSoundInterval() {
        return this.associatedSoundInterval;
    }
}
