/*
 * Bundles sound options in an observable bean: a delta step, a volume, an on/off flag and a sound
 * pack name. Companion.restoreFromPrefs builds a fresh instance from the default shared
 * preferences. It reads each stored value, scales the integer ones into floats, and uses defaults
 * that match the field initializers when a key is absent.
 */
package com.ralbetia.level.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ralbetia.level.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SoundSetting extends androidx.databinding.BaseObservable {
    /**
     * These defaults equal what restoreFromPrefs yields for missing keys, so a new instance and a
     * restore from empty preferences agree.
     */
    private float delta = 0.1F;
    private float volume = 1.0F;
    private boolean enabled = true;
    private String soundPack = "TICK";

    public final float getDelta() {
        return this.delta;
    }

    public final void setDelta(float delta) {
        this.delta = delta;
    }

    public final float getVolume() {
        return this.volume;
    }

    public final void setVolume(float volume) {
        this.volume = volume;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final String getSoundPack() {
        return this.soundPack;
    }

    public final void setSoundPack(String soundPack) {
        Intrinsics.checkParameterIsNotNull(soundPack, "<set-?>");
        this.soundPack = soundPack;
    }

    public static final SoundSetting.Companion Companion = new SoundSetting.Companion(null);

    public static final class Companion {
        public final SoundSetting restoreFromPrefs(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            SoundSetting soundSetting = new SoundSetting();
            int delta = prefs.getInt(context.getString(R.string.setting_sound_delta_int), 1);
            // Delta is stored in tenths: a stored 3 becomes 0.3F, and the default 1 gives 0.1F.
            soundSetting.setDelta(((float) delta) / 10);
            int volume = prefs.getInt(context.getString(R.string.setting_sound_volume_int), 100);
            // Volume is stored as a percentage: 100 maps to 1.0F and 45 to 0.45F.
            soundSetting.setVolume(((float) volume) / 100);
            boolean soundEnabled = prefs.getBoolean(context.getString(R.string.setting_sound_enabled), true);
            soundSetting.setEnabled(soundEnabled);
            String soundPack = prefs.getString(context.getString(R.string.setting_sound_sound_pack), "TICK");
            // The check throws if getString yields null, so soundPack is never set to null.
            Intrinsics.checkExpressionValueIsNotNull(soundPack, "prefs.getString(context.\u2026nd_pack), Constants.TICK)");
            soundSetting.setSoundPack(soundPack);
            return soundSetting;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
