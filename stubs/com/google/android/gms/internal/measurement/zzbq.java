// Stand-in for the install referrer service interface of the measurement library.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public interface zzbq {
    /** Asks the service for the install referrer of the package named in the request. */
    Bundle zze(Bundle request) throws Exception;
}
