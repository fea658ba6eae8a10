package app.values;

import app.model.ValueUtils;
import app.proto.Value;

import com.google.protobuf.K_2;

public abstract class ConditionEvaluator {

  /** Returns TRUE when the value equals any element of the list, otherwise FALSE. */
  public static ValueWrapper evaluate(Value value, K_2 conditions) {
    // Stops at the first match, and an empty list gives FALSE.
    for (Value condition : (Iterable<Value>) conditions) {
      if (ValueUtils.valuesEqual(value, condition)) {
        return Verdict.TRUE;
      }
    }

    return Verdict.FALSE;
  }
}
