// Stand-in for the camera library's device state callback; c is the camera it reports for.
package t;

public class x_2 {
    public B_2 c;
}
