// Stand-in for a camera-library session listener; c() counts the notifications.
package Q;

public class o_2 {
    public int calls;

    public void c() {
        calls++;
    }
}
