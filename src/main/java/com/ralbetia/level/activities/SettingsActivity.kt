/*
 * Shows the settings screen with a back arrow. It uses two panes only on extra-large screens and
 * accepts only the listed fragment classes by name. GeneralPreferenceFragment loads the general
 * preferences and binds the sound step, volume and sound pack entries so that their summaries show
 * the stored values. It also wires buttons that restore sound defaults, show a help dialog and
 * open a consent form. PreferenceBinder installs a change listener on each bound preference and
 * runs it once, so the summary is right before any change.
 */
package com.ralbetia.level.activities

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragment
import androidx.preference.SeekBarPreference
import androidx.preference.SwitchPreference
import app.billing.ConsentManager
import com.ralbetia.level.R

/**
 * A [PreferenceActivity] that presents a set of application settings.
 */

class SettingsActivity : DelegatePreferenceActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupActionBar()
    }

    private fun setupActionBar() {
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true);
    }

    override fun onIsMultiPane(): Boolean {
        return PreferenceBinder.isLargeScreen(this)
    }

    /**
     * Only these two fragment class names may be loaded by name; any other is rejected.
     */
    override fun isValidFragment(fragmentName: String): Boolean {
        return PreferenceFragment::class.java.name == fragmentName
                || GeneralPreferenceFragment::class.java.name == fragmentName
    }

    /**
     * This fragment shows general preferences only.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    class GeneralPreferenceFragment : PreferenceFragment() {
        /**
         * Left empty; preferences are added in onCreate instead.
         */
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            addPreferencesFromResource(R.xml.pref_general)
            setHasOptionsMenu(true)

            val soundDeltaIntPref = findPreference(getString(R.string.setting_sound_delta_int)) as SeekBarPreference
            val soundVolumeIntPref = findPreference(getString(R.string.setting_sound_volume_int)) as SeekBarPreference
            val listSoundPack = findPreference(getString(R.string.setting_sound_sound_pack)) as ListPreference

            val restoreDefaultsPref = findPreference("restore_defaults_button")

            // Each preference's current value is the fallback when nothing is stored yet.
            PreferenceBinder.applyInitialValue(soundDeltaIntPref, DegreeFormatter, soundDeltaIntPref.value)
            PreferenceBinder.applyInitialValue(soundVolumeIntPref, PercentFormatter, soundVolumeIntPref.value)
            val currentPack = listSoundPack.value
            PreferenceBinder.applyInitialValue(listSoundPack, null, currentPack)

            // Setting a value does not run the change listener, so each reset calls it explicitly
            // to refresh the summary. The defaults are the tick pack, step 1 (shown as 0.1°) and
            // volume 100 (shown as 100%). Returning true marks the click as handled.
            restoreDefaultsPref?.setOnPreferenceClickListener {
                listSoundPack.value = getString(R.string.constant_tick)
                listSoundPack.callChangeListener(listSoundPack.value as Any)

                soundDeltaIntPref.value = 1
                soundDeltaIntPref.callChangeListener(soundDeltaIntPref.value)

                soundVolumeIntPref.value = 100
                soundVolumeIntPref.callChangeListener(soundVolumeIntPref.value)

                true

            }

            val mConsentPref = findPreference("eu_gdpr_consent")
            // Hidden until the consent request reports that ads can be requested; if it never
            // does, the entry stays hidden.
            mConsentPref?.isVisible = false

            consentHelper = ConsentManager(activity, getString(R.string.PRIVACY_POLICY_URL))
            consentHelper.requestConsentUpdate { canRequestAds ->
                if (canRequestAds) {
                    // Restore the consent entry hidden above
                    mConsentPref?.isVisible = true
                }
            }

            // consentHelper is assigned above, before this listener can run.
            mConsentPref?.setOnPreferenceClickListener {
                consentHelper.buildConsentForm().a()
                true
            }

            val helpPref = findPreference("help_pref_button")
            helpPref?.setOnPreferenceClickListener { _ ->
                showConsentDialog()
                true
            }
        }

        private lateinit var consentHelper: ConsentManager

        /**
         * Pressing Ok records in the default shared preferences that this dialog was shown;
         * closing it any other way records nothing.
         */
        private fun showConsentDialog() {
            val alertDialog = AlertDialog.Builder(activity)
            alertDialog.setTitle(R.string.level_consent)
            alertDialog.setMessage(R.string.help)
            alertDialog.setPositiveButton("Ok") { _, _ ->
                val pref = PreferenceManager.getDefaultSharedPreferences(activity)
                pref.edit()
                        .putBoolean(getString(R.string.setting_consent_shown), true)
                        .apply()
            }
            alertDialog.create().show()
        }

        internal object DegreeFormatter : (String) -> String {
            override fun invoke(str: String) : String {
                // The stored value is in tenths of a degree and must be an integer string: "15"
                // becomes 1.5 and is shown as 1.5°.
                val degrees = str.toInt() / 10f
                return degrees.toString() + "\u00b0"
            }
        }

        internal object PercentFormatter : (String) -> String {
            override fun invoke(str: String): String {
                // "100" is shown as 100%.
                return "$str%"
            }
        }

        override fun onOptionsItemSelected(item: MenuItem): Boolean {

            // The action bar's up arrow closes the settings screen; other items go to the default
            // handling.
            return when (item.itemId) {
                android.R.id.home -> {
                    activity.finish()
                    return true
                }
                else -> {
                    return super.onOptionsItemSelected(item)
                }
            }
        }

        override fun onDestroyView() {
            super.onDestroyView();
        }
    }

    companion object PreferenceBinder {
        /**
         * Installs a listener on p, then runs it once with the stored value, falling back to
         * defaultValue. The value is read as a string for list preferences and as an int for seek
         * bars. Other preference types get the listener but no initial call. A null formatter
         * keeps the identity formatter.
         */
        private fun applyInitialValue(p: Preference,
                              formatter: ((String) -> String)?,
                              defaultValue: Any) {
            val listener = PreferenceChangeListener()

            if (formatter != null) {
                listener.formatter = formatter
            }

            p.setOnPreferenceChangeListener(listener)

            if (p is ListPreference) {
                val listPref = p as ListPreference
                listener.onPreferenceChange(p, androidx.preference.PreferenceManager.getDefaultSharedPreferences(listPref.context).getString(p.key, "" + defaultValue))
            } else {
                if (p is SeekBarPreference) {
                    val seekBarPref = p as SeekBarPreference
                    listener.onPreferenceChange(p, androidx.preference.PreferenceManager.getDefaultSharedPreferences(seekBarPref.context).getInt(seekBarPref.key, defaultValue.toString().toInt()))
                }
            }
        }

        class PreferenceChangeListener : Preference.OnPreferenceChangeListener {
            var formatter: (String) -> String = IdentityFormatter

            /**
             * Updates the summary to show the new value and returns true so the change is saved. A
             * list shows the label of the matching entry, or no summary when the value is not one
             * of its values. A switch takes value as its checked state, so value must be a
             * Boolean. A seek bar shows the formatted value, and any other preference shows the
             * raw string.
             */
            override fun onPreferenceChange(preference: Preference?, value: Any?): Boolean {
                val stringValue = value.toString()
                if (preference is ListPreference) {
                    preference.summary = stringValue
                    val index = preference.findIndexOfValue(stringValue)
                    preference.summary = if (index >= 0) preference.entries[index] else null

                } else if (preference is SwitchPreference) {
                    preference.isChecked = value as Boolean
                } else if (preference is SeekBarPreference) {
                    val seekBarPref = preference as SeekBarPreference
                    seekBarPref.summary = formatter(stringValue)
                } else {
                    preference?.summary = stringValue
                }
                return true
            }
            internal object IdentityFormatter : (String) -> String {
                override fun invoke(str: String) : String {
                    return str
                }
            }

        }

        private fun isLargeScreen(context: Context): Boolean {
            // Only the extra-large size class passes; large screens stay single-pane.
            return context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_XLARGE
        }
    }
}
