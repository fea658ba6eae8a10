/*
 * Result with no value: it reports itself as set but neither an error nor terminal, and
 * ValueFactory.fromTimestamp returns its shared instance when a timestamp is rejected.
 */
package app.values;

import app.proto.Value;

/** Result that carries no value. */
public final class Absent extends Verdict {
  public static final Absent INSTANCE = new Absent();

  @Override
  public Value getValue() {
    return null;
  }

  @Override
  public boolean isSet() {
    return true;
  }

  @Override
  public boolean isError() {
    return false;
  }

  @Override
  public boolean isTerminal() {
    return false;
  }
}
