/*
 * Selects what sound tracks: Roll, Pitch, Yaw, HorizontalPlane or None.
 */
package com.ralbetia.level.models;

public enum SoundTrackingType {
    Roll,
    Pitch,
    Yaw,
    HorizontalPlane,
    None
}
