package app.model;

import app.proto.Value;
import app.values.TimestampUtils;

import com.google.protobuf.A0_2;

/** Shared values, value equality and timestamp checks. Its static init must not use Verdict or ValueFactory. */
public final class ValueUtils {
    public static final Value TRUE_VALUE = bool(true);
    public static final Value FALSE_VALUE = bool(false);
    /** The null value. */
    public static final Value UNKNOWN_VALUE = new Value();

    private static Value bool(boolean b) {
        Value value = new Value();
        value.valueCase = Value.BOOLEAN;
        value.booleanValue = b;
        return value;
    }

    /** Equal type and content; an integer and a double are equal when their numbers are. */
    public static boolean valuesEqual(Value a, Value b) {
        switch (a.valueCase) {
            case Value.BOOLEAN:
                return b.valueCase == Value.BOOLEAN && a.booleanValue == b.booleanValue;
            case Value.TIMESTAMP:
                return b.valueCase == Value.TIMESTAMP && a.timestampValue.seconds == b.timestampValue.seconds
                        && a.timestampValue.nanos == b.timestampValue.nanos;
            // Falls through to DOUBLE when b is not an integer, so an integer can equal a double.
            case Value.INTEGER:
                if (b.valueCase == Value.INTEGER) {
                    return a.integerValue == b.integerValue;
                }
            case Value.DOUBLE:
                if (b.valueCase == Value.DOUBLE) {
                    // Here a is an integer or a double. For example, 2 equals 2.0, but 2 does not
                    // equal 2.5.
                    return a.valueCase == Value.DOUBLE ? a.doubleValue == b.doubleValue : equal(a.integerValue, b.doubleValue);
                }
                // b is an integer and a is a double: the same exact comparison with the roles
                // swapped.
                return b.valueCase == Value.INTEGER && a.valueCase == Value.DOUBLE && equal(b.integerValue, a.doubleValue);
            default:
                // Other types are equal whenever their cases match, whatever their content.
                return b.valueCase == a.valueCase;
        }
    }

    /** Exact: false for NaN, fractions and doubles outside the long range. */
    private static boolean equal(long l, double d) {
        // 0x1p63 is 2^63, and below it the cast cannot saturate. NaN fails the range checks. The
        // round trip rejects fractions: 2.5 casts to 2, which is not 2.5.
        return d >= -0x1p63 && d < 0x1p63 && (long) d == l && (long) d == d;
    }

    /** @throws IllegalArgumentException when the timestamp is outside years 1 to 9999 or nanos are not under a second. */
    public static A0_2 toTimestamp(int nanos, long seconds) {
        if (!TimestampUtils.isValidTimestamp(nanos, seconds)) {
            throw new IllegalArgumentException("Timestamp out of range: " + seconds + " s, " + nanos + " ns");
        }
        // A0_2 takes seconds first and nanos second, the reverse of this method's parameters.
        return new A0_2(seconds, nanos);
    }
}
