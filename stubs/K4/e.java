// Plain stand-in for the UI engine's loader; e is its native bridge.
package K4;

public class e {
    public Object e;
}
