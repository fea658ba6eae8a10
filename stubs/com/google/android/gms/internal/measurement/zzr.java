// Stand-in for a measurement library's log-sink interface.
package com.google.android.gms.internal.measurement;

import java.util.List;

/** Logs a message with its arguments at a level. */
public interface zzr {
    void zza(int level, String message, List<Object> args, boolean isFinished, boolean isActive);
}
