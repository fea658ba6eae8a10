// Stand-in for a tracked item of a work library; a counts its notifications.
package W;

public class b_2 {
    public int a;
}
