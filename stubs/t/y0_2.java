// Stand-in for the camera library's capture-session callback; a is its capture listener.
package t;

public class y0_2 {
    public Object a;
}
