// Stand-in for one boolean measurement flag: zza() reads its current value.
package com.google.android.gms.internal.measurement;

public final class zzqg {
    public static boolean value;

    public static boolean zza() {
        return value;
    }
}
