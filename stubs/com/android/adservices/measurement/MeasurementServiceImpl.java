// Stand-in for the ad services' measurement service: it records each registration URI it is given and answers the callback with success.
package com.android.adservices.measurement;

import android.adservices.common.CallerMetadata;
import android.adservices.measurement.DeletionParam;
import android.adservices.measurement.IMeasurementApiStatusCallback;
import android.adservices.measurement.IMeasurementCallback;
import android.adservices.measurement.IMeasurementService;
import android.adservices.measurement.RegistrationRequest;
import android.adservices.measurement.SourceRegistrationRequestInternal;
import android.adservices.measurement.StatusParam;
import android.adservices.measurement.WebSourceRegistrationRequestInternal;
import android.adservices.measurement.WebTriggerRegistrationRequestInternal;
import android.net.Uri;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/** What the platform's MeasurementManager reaches through queryLocalInterface once it has bound the service. */
public class MeasurementServiceImpl extends IMeasurementService.Stub {
    public final List<Uri> registered = new ArrayList<>();

    @Override
    public void register(RegistrationRequest request, CallerMetadata metadata, IMeasurementCallback callback) throws RemoteException {
        registered.add(request.getRegistrationUri());
        // This stub answers every registration with success after storing its URI; the platform
        // service checks the caller and the request first and can answer with onFailure.
        callback.onResult();
    }

    // The rest of the platform's interface, which nothing here calls.
    @Override
    public void registerWebSource(WebSourceRegistrationRequestInternal request, CallerMetadata metadata, IMeasurementCallback callback) {
        // The platform service handles these calls; here each one throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public void registerWebTrigger(WebTriggerRegistrationRequestInternal request, CallerMetadata metadata, IMeasurementCallback callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void registerSource(SourceRegistrationRequestInternal request, CallerMetadata metadata, IMeasurementCallback callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void getMeasurementApiStatus(StatusParam param, CallerMetadata metadata, IMeasurementApiStatusCallback callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void deleteRegistrations(DeletionParam param, CallerMetadata metadata, IMeasurementCallback callback) {
        throw new UnsupportedOperationException();
    }
}
