// Stand-in for the document store's online-state tracker: state a, pending timer c, last logged message d.
package R3;

public class x_2 {
    public int a;
    public Object c;
    public String d;

    public void a(String message) {
        d = message;
        android.util.Log.w("OnlineStateTracker", message);
    }

    public void b(int state) {
        a = state;
    }
}
