package app.analytics;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** The events kept on the device: each is its parameters plus origin (_o), name (_n) and time (_t). */
public final class ScreenManager extends RuntimeComponent {
    public final List<Bundle> events = new ArrayList<>();

    public ScreenManager(AppMeasurement measurement) {
        super(measurement);
    }

    public void store(String origin, String name, Bundle params, long time) {
        // Copying the parameters means later changes to the caller's bundle leave the stored event
        // alone.
        Bundle event = new Bundle(params);
        // Set after the copy, so these keys override any parameters of the same name.
        event.putString("_o", origin);
        event.putString("_n", name);
        event.putLong("_t", time);
        events.add(event);
    }

    public void reset() {
        events.clear();
    }
}
