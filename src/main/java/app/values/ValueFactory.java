package app.values;

import app.model.ValueUtils;
import app.proto.Value;
import app.proto.ValueBuilder;

import com.google.protobuf.A0_2;

/** Utility type for creating values of various types. */
public final class ValueFactory {

  /**
   * Creates a value representing a Boolean.
   *
   * <p>Returns either {@link Verdict#TRUE} or {@link Verdict#FALSE}.
   */
  public static ValueWrapper ofBoolean(boolean value) {
    // Returns the shared Verdict instances, so no new wrapper is made per call.
    return value ? Verdict.TRUE : Verdict.FALSE;
  }

  /** Creates a value representing a double. */
  public static ValueWrapper ofDouble(double value) {
    ValueBuilder builder = Value.newBuilder();
    builder.setDoubleValue(value);
    return new ValueWrapper((Value) builder.b());
  }

  /** Creates a value representing a long. */
  public static ValueWrapper ofLong(long value) {
    ValueBuilder builder = Value.newBuilder();
    builder.setIntegerValue(value);
    return new ValueWrapper((Value) builder.b());
  }

  /**
   * Creates a value representing a timestamp, or {@link Absent#INSTANCE} when the timestamp is
   * rejected.
   */
  public static Verdict fromTimestamp(int nanos, long seconds) {
    // Only IllegalArgumentException becomes Absent; any other exception propagates to the caller.
    try {
      A0_2 timestamp = ValueUtils.toTimestamp(nanos, seconds);
      com.google.protobuf.B_2 builder = Value.newBuilder();
      builder.d();
      Value.setTimestampValue((Value) builder.b, timestamp);
      return new ValueWrapper((Value) builder.b());
    } catch (IllegalArgumentException e) {
      return Absent.INSTANCE;
    }
  }
}
