// Stand-in for a settings message type of the measurement library; used only as a type.
package com.google.android.gms.internal.measurement;

public final class zzhs {
}
