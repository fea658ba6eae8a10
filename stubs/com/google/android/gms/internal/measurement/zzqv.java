// Stand-in for one measurement flag of any type: zza() reads its current value.
package com.google.android.gms.internal.measurement;

public final class zzqv {
    public static Object value = Boolean.FALSE;

    public static Object zza() {
        return value;
    }
}
