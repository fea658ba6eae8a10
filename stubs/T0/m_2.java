// Stand-in for a fragment-library callback owner; a(Object) counts the calls.
package T0;

public class m_2 {
    public int calls;

    public void a(Object value) {
        calls++;
    }
}
