package app.values;

import java.time.temporal.ChronoUnit;

/** Helpers for timestamp units and timestamp ranges. */
public abstract class TimestampUtils {

  /**
   * Both second bounds are inclusive; nanos must be under one second, so 1_000_000_000 is
   * rejected.
   */
  public static boolean isValidTimestamp(int nanos, long seconds) {
    return seconds >= -62135596800L // == 0001-01-01T00:00:00Z in unix seconds
        && seconds <= 253402300799L // == 9999-12-31T23:59:59Z in unix seconds
        && nanos >= 0
        && nanos < 1_000_000_000;
  }

  /**
   * Maps a unit name such as "day" or "millisecond" to its ChronoUnit.
   *
   * @throws IllegalArgumentException if the name is not a supported unit.
   */
  public static ChronoUnit unitFromName(String unit) {
    // Names match exactly and are case-sensitive, so "days" or "Day" throw; a null name throws
    // NullPointerException.
    switch (unit) {
      case "millisecond":
        return ChronoUnit.MILLIS;
      case "microsecond":
        return ChronoUnit.MICROS;
      case "second":
        return ChronoUnit.SECONDS;
      case "minute":
        return ChronoUnit.MINUTES;
      case "hour":
        return ChronoUnit.HOURS;
      case "day":
        return ChronoUnit.DAYS;
      default:
        throw new IllegalArgumentException("Unexpected timestamp unit: " + unit);
    }
  }
}
