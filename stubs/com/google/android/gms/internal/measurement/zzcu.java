// Stand-in for the result callback interface of the measurement library.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

public interface zzcu {
    /** Receives a result bundle, or null when there is none. */
    void zzb(Bundle result) throws RemoteException;
}
