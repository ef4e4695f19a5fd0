/*
 * Hosts a preference screen built from R.xml.settings. While it is resumed, the fragment listens
 * for preference changes, and any change to the notification key stops ServiceMain. All other keys
 * are ignored.
 */
package com.fentator.pipla.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.support.v7.app.AppCompatActivity;

import com.fentator.pipla.R;
import com.fentator.pipla.services.ServiceMain;
import com.fentator.pipla.utils.Prefs;

/**
 * The user's settings, on the keys that Prefs reads: the plate, which of its digits counts, and
 * the notification. Switching the notification restarts ServiceMain, so that it goes or comes back
 * at once.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment it already has, so adding one
        // only the first time avoids a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsFragment()).commit();
        }
    }

    public static class SettingsFragment extends PreferenceFragment
            implements SharedPreferences.OnSharedPreferenceChangeListener {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.settings);
        }

        @Override
        public void onResume() {
            super.onResume();
            // The listener is registered here and removed in onPause, so changes are handled only
            // while the screen is in front.
            getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onPause() {
            getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
            super.onPause();
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
            if (Prefs.NOTIFICATION_ENABLED.equals(key)) {
                // A change either way, on or off, stops the service. The application context is
                // used so the call does not depend on the activity.
                ServiceMain.stop(getActivity().getApplicationContext());
            }
        }
    }
}
