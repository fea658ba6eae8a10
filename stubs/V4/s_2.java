// Stand-in for a plugin-library callback; g() counts the calls.
package V4;

public class s_2 {
    public int calls;

    public void g() {
        calls++;
    }
}
