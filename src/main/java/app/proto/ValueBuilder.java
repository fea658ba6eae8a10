/*
 * Builds a Value through the builder base, which holds the message being built; each setter sets
 * valueCase with its payload, and copy gives the base a field-by-field duplicate.
 */
package app.proto;

import com.google.protobuf.B_2;

/** Builds a Value. */
public final class ValueBuilder extends B_2 {
    ValueBuilder() {
        super(new Value());
    }

    public void setDoubleValue(double value) {
        d();
        ((Value) b).valueCase = Value.DOUBLE;
        ((Value) b).doubleValue = value;
    }

    public void setIntegerValue(long value) {
        d();
        ((Value) b).valueCase = Value.INTEGER;
        ((Value) b).integerValue = value;
    }

    @Override
    protected Object copy(Object message) {
        Value from = (Value) message, to = new Value();
        to.valueCase = from.valueCase;
        to.booleanValue = from.booleanValue;
        to.integerValue = from.integerValue;
        to.doubleValue = from.doubleValue;
        // The timestamp reference is shared between the two Values, not duplicated.
        to.timestampValue = from.timestampValue;
        return to;
    }
}
