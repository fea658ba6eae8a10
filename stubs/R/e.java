// Stand-in for a camera-library session: a() applies the release flag f.
package R;

public class e {
    public boolean f;
    public boolean released;

    public void a() {
        released = f;
    }
}
