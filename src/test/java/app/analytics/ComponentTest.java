/*
 * Checks that worker-thread checks pass only inside Runtimes.run and that a component can be
 * registered only once. It also checks that ExtrasParcelable writes a bundle, or null, and reads
 * back exactly what it wrote.
 */
package app.analytics;

import static org.junit.Assert.*;

import android.os.Bundle;
import android.os.Parcel;

import app.startup.Completion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ComponentTest {
    @Test
    public void componentsRunOnTheWorkerAndInitialiseOnce() {
        AppMeasurement m = Runtimes.start(null, new Completion(null, 0L));
        Runtimes.run(m, m.eventHandler::checkOnWorkerThread);
        assertThrows(IllegalStateException.class, m.eventHandler::checkOnWorkerThread);
        DisabledFeature feature = new DisabledFeature(m);
        // Before register, ensureActive throws. After it, the count of initialised components
        // equals componentCount, and a second register throws.
        assertThrows(IllegalStateException.class, () -> AppMeasurement.ensureActive(feature));
        feature.register();
        AppMeasurement.ensureActive(feature);
        assertEquals(m.componentCount, m.initializedComponents.get());
        assertThrows(IllegalStateException.class, feature::register);
    }

    @Test
    public void extrasParcelableRoundTrips() {
        Bundle extras = new Bundle();
        extras.putString("k", "v");
        for (Bundle value : new Bundle[] {extras, null}) {
            Parcel parcel = Parcel.obtain();
            new ExtrasParcelable(value).writeToParcel(parcel, 0);
            // The int written after the parcelable must read back as 99. That fails if reading
            // takes more or fewer bytes than writing put in, for the null bundle as well as the
            // filled one.
            parcel.writeInt(99);
            parcel.setDataPosition(0);
            Bundle read = ExtrasParcelable.CREATOR.createFromParcel(parcel).extras;
            assertEquals(value == null ? null : "v", read == null ? null : read.getString("k"));
            assertEquals(99, parcel.readInt());
        }
    }
}
