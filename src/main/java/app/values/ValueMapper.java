package app.values;

import app.event.Payload;
import app.function.UnaryFunction;
import app.model.EvaluationContext;
import app.proto.Value;
import app.result.Empty;
import app.result.Outcome;

/**
 * Function selected by mode: 0 negates the boolean result of the wrapped function, 1 passes it
 * through, and any other mode forwards an outcome's value to the wrapped function.
 */
public final class ValueMapper implements UnaryFunction {
  public final UnaryFunction function;
  public final int mode;

  public ValueMapper(UnaryFunction function, int mode) {
    this.function = function;
    this.mode = mode;
  }

  @Override
  public Object invoke(Object t) {
    // Modes 0 and 1 take an EvaluationContext and return a Verdict; any other mode takes an
    // Outcome.
    switch (mode) {
      case 0:
        {
          Verdict primitive = (Verdict) function.invoke((EvaluationContext) t);
          Value value = primitive.getValue();
          // A missing value is passed on as Absent rather than read as false.
          if (value == null) {
            return Absent.INSTANCE;
          }
          return ValueFactory.ofBoolean(!value.getBooleanValue());
        }
      case 1:
        {
          Verdict primitive = (Verdict) function.invoke((EvaluationContext) t);
          Value value = primitive.getValue();
          if (value == null) {
            // A missing value is passed on as Absent rather than read as false.
            return Absent.INSTANCE;
          }
          return ValueFactory.ofBoolean(value.getBooleanValue());
        }
      default:
        {
          Outcome event = (Outcome) t;

          // The wrapped function's result is discarded; this branch always returns Empty.INSTANCE.
          function.invoke(new Payload(event.value));
          return Empty.INSTANCE;
        }
    }
  }
}
