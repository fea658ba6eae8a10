// Stand-in for a feature switch of the measurement library; it only needs to answer.
package com.google.android.gms.internal.measurement;

public final class zzqp {
    public static boolean zza() {
        return true;
    }
}
