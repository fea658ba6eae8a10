package app.analytics;

import android.content.SharedPreferences;

/** Refreshes the TCF consent shortly after the consent tool changes one of its IABTCF_ values. */
public final class ConsentPrefListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final ScreenEventHandler handler;

    public ConsentPrefListener(ScreenEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // A null key, sent when the preferences are cleared, is ignored; the delay lets a burst of
        // changes share one refresh.
        if (key != null && key.startsWith("IABTCF_")) {
            handler.tcfTask.schedule(500L);
        }
    }
}
