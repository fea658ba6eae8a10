/*
 * A Verdict that holds a value: set, neither error nor terminal, with getValue returning the
 * constructor's Value.
 */
package app.values;

import app.proto.Value;

/** A result holding one value. */
public final class ValueWrapper extends Verdict {
  public final Value value;

  public ValueWrapper(Value value) {
    this.value = value;
  }

  @Override
  public Value getValue() {
    return value;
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
