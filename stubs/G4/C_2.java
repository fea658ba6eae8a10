// Stand-in for a camera-library map of session listeners.
package G4;

public class C_2 extends java.util.HashMap<Object, Object> {
}
