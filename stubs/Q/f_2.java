// Stand-in for a camera-library session: a() applies the release flag j.
package Q;

public class f_2 {
    public boolean j;
    public boolean released;

    public void a() {
        released = j;
    }
}
