package app.values;

import app.tasks.ValueNode;

/** An entry that is printed even when its value is null. */
public final class NullableValueNode extends ValueNode {
  public NullableValueNode(int kind, boolean flag) {
    // Adds no state. It differs only in its type.
    super(kind, flag);
  }
}
