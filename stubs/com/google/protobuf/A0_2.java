// Stand-in for a serialization library's timestamp message: seconds since the epoch plus nanos.
package com.google.protobuf;

public final class A0_2 {
    public final long seconds;
    public final int nanos;

    public A0_2(long seconds, int nanos) {
        this.seconds = seconds;
        this.nanos = nanos;
    }
}
