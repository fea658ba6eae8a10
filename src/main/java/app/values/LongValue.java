package app.values;

/** Holds a long value. */
public record LongValue(long value) {
  /**
   * Replaces the record default "LongValue[value=3]" with "LongValue(value=3)".
   */
  @Override
  public String toString() {
    return "LongValue(value=" + value + ")";
  }
}
