/*
 * A runtime component whose initialization hook always returns false, doing no setup work.
 */
package app.analytics;

public final class DisabledFeature extends RuntimeComponent {
    public DisabledFeature(AppMeasurement appMeasurement) {
        super(appMeasurement);
    }

    @Override
    public final boolean onInitialize() {
        return false;
    }

}
