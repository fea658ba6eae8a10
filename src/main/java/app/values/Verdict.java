/*
 * Base type for evaluation results, each reporting a value and whether it is set, an error or
 * terminal; the shared TRUE and FALSE wrappers are what ValueFactory.ofBoolean returns, so boolean
 * results reuse these instances.
 */
package app.values;

import app.model.ValueUtils;
import app.proto.Value;

public abstract class Verdict {
  public static final ValueWrapper TRUE = new ValueWrapper(ValueUtils.TRUE_VALUE);
  public static final ValueWrapper FALSE = new ValueWrapper(ValueUtils.FALSE_VALUE);

  public static final ValueWrapper UNKNOWN = new ValueWrapper(ValueUtils.UNKNOWN_VALUE);
  private static final ValueWrapper ZERO = ValueFactory.ofDouble(0);

  private static final ValueWrapper INTEGER_ZERO = ValueFactory.ofLong(0);

  public abstract Value getValue();

  public abstract boolean isSet();

  public abstract boolean isError();

  public abstract boolean isTerminal();
}
