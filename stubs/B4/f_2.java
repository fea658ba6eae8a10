// Stand-in for a media library's entry state: its loader holder, key and the action that applies it.
package B4;

/** State of a registry entry: b applies it, a holds its loader, a() is its key. */
public class f_2 {
    public Runnable b;
    public Holder a;
    public Object c;

    public Object a() {
        return c;
    }

    /** Holds the loader b. */
    public static class Holder {
        public Object b;
    }
}
