package app.work;

import android.app.Service;

/** Ties the upload job's service to the jobs it hands to the upload controller. */
public final class JobServiceHelper {
    public final Service service;

    public JobServiceHelper(Service service) {
        // The service is kept as given. Nothing is checked here.
        this.service = service;
    }
}
