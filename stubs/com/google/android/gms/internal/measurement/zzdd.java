// Stand-in for the initialization parameters of the measurement library.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class zzdd {
    /** The SDK version bundled with the app. */
    public final long zza;
    /** The launch bundle, with consent settings among its values. */
    public final Bundle zzd;

    public zzdd(long zza, Bundle zzd) {
        this.zza = zza;
        this.zzd = zzd;
    }
}
