package app.proto;

import com.google.protobuf.A0_2;

import java.util.Objects;

/** A typed value: null, boolean, integer, double or timestamp, as valueCase tells. */
public final class Value {
    /**
     * valueCase starts at 0, so a newly made Value is NULL until a setter changes it.
     */
    public static final int NULL = 0, BOOLEAN = 1, INTEGER = 2, DOUBLE = 3, TIMESTAMP = 4;

    public int valueCase;
    public boolean booleanValue;
    public long integerValue;
    public double doubleValue;
    public A0_2 timestampValue;

    public static ValueBuilder newBuilder() {
        return new ValueBuilder();
    }

    /** False for any value that is not a boolean. */
    public boolean getBooleanValue() {
        return valueCase == BOOLEAN && booleanValue;
    }

    public static void setTimestampValue(Value value, A0_2 timestamp) {
        // The null check runs before valueCase changes, so a null timestamp leaves the value as it
        // was.
        value.timestampValue = Objects.requireNonNull(timestamp);
        value.valueCase = TIMESTAMP;
    }
}
