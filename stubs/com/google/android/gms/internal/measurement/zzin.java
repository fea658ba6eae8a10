// Stand-in for the client upload eligibility states of the measurement library.
package com.google.android.gms.internal.measurement;

public enum zzin {
    CLIENT_UPLOAD_ELIGIBLE,
    CLIENT_UPLOAD_INELIGIBLE
}
