// Stand-in for the measurement library's dynamically loaded service: it holds the app's runtime.
package com.google.android.gms.measurement.internal;

import app.analytics.AppMeasurement;

public class AppMeasurementDynamiteService {
    public AppMeasurement a;
}
