package app.values;

/** Holds a double value. */
public record DoubleValue(double value) {
  /**
   * Replaces the record default "DoubleValue[value=1.5]" with "DoubleValue(value=1.5)".
   */
  @Override
  public String toString() {
    return "DoubleValue(value=" + value + ")";
  }
}
