/*
 * Checks ValueFactory's boolean, double, long and timestamp builders along with the Absent and
 * toString behavior of the value classes. It also checks TimestampUtils unit names,
 * ConditionEvaluator's membership test of a number in a list, and ValueMapper's three modes.
 */
package app.values;

import static app.values.ValueFactory.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import app.event.Payload;
import app.function.UnaryFunction;
import app.model.EvaluationContext;
import app.proto.Value;
import app.result.*;
import com.google.protobuf.K_2;
import java.time.temporal.ChronoUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ValuesTest {
  @Test
  public void makesValues() {
    assertEquals(asList(Verdict.TRUE, Verdict.FALSE, true, false, Value.NULL), asList(ofBoolean(true), ofBoolean(false),
        Verdict.TRUE.value.getBooleanValue(), Verdict.FALSE.value.getBooleanValue(), Verdict.UNKNOWN.value.valueCase));
    assertEquals(asList(1.5, 7L), asList(ofDouble(1.5).value.doubleValue, ofLong(7).value.integerValue));
    // fromTimestamp takes nanos first and seconds second. The test expects -62135596800 seconds to
    // be accepted, and rejects nanos of 1_000_000_000 or seconds of 253402300800 with
    // Absent.INSTANCE.
    Value t = fromTimestamp(5, -62135596800L).getValue();
    assertEquals(asList(-62135596800L, 5, Absent.INSTANCE, Absent.INSTANCE), asList(t.timestampValue.seconds,
        t.timestampValue.nanos, fromTimestamp(1_000_000_000, 0), fromTimestamp(0, 253402300800L)));
    assertEquals(asList(null, true), asList(Absent.INSTANCE.getValue(), Absent.INSTANCE.isSet()));
    assertEquals("DoubleValue(value=1.5) LongValue(value=3)", new DoubleValue(1.5) + " " + new LongValue(3));
    assertEquals(ChronoUnit.DAYS, TimestampUtils.unitFromName("day"));
    assertThrows(IllegalArgumentException.class, () -> TimestampUtils.unitFromName("days"));
  }

  @Test
  public void evaluatesAndMaps() {
    K_2 list = new K_2();
    // The list holds 2, 2^53, 2^63, NaN and 0.5. Long 2 matches, long 3 does not, and an empty
    // list gives FALSE.
    for (double d : new double[] {2, 9007199254740992.0, 0x1p63, Double.NaN, 0.5}) list.add(ofDouble(d).value);
    assertEquals(asList(Verdict.TRUE, Verdict.FALSE, Verdict.FALSE), asList(ConditionEvaluator.evaluate(ofLong(2).value, list),
        ConditionEvaluator.evaluate(ofLong(3).value, list), ConditionEvaluator.evaluate(ofLong(2).value, new K_2())));
    // 2^53 + 1 and Long.MAX_VALUE round to 2^53 and 2^63 as doubles, yet both must give FALSE.
    // Membership therefore cannot rest on converting the long to a double.
    for (long l : new long[] {9007199254740993L, Long.MAX_VALUE, 0}) {
      assertEquals(Verdict.FALSE, ConditionEvaluator.evaluate(ofLong(l).value, list));
    }
    EvaluationContext c = new EvaluationContext();
    UnaryFunction yes = x -> Verdict.TRUE, none = x -> Absent.INSTANCE;
    // Mode 0 turns TRUE into FALSE and mode 1 keeps TRUE, while Absent passes through both modes
    // unchanged.
    assertEquals(asList(Verdict.FALSE, Verdict.TRUE, Absent.INSTANCE, Absent.INSTANCE), asList(new ValueMapper(yes, 0).invoke(c),
        new ValueMapper(yes, 1).invoke(c), new ValueMapper(none, 0).invoke(c), new ValueMapper(none, 1).invoke(c)));
    Object[] got = new Object[1];
    // Mode 2 hands the Outcome's payload value to the function and returns Empty.INSTANCE.
    assertEquals(asList(Empty.INSTANCE, "v"), asList(new ValueMapper(p -> got[0] = ((Payload) p).value, 2).invoke(new Outcome("v")), got[0]));
  }
}
