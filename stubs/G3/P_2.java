// Stand-in for a camera library's session whose client b has a listener b.
package G3;

/** A session with client b. */
public class P_2 {
    public Client b = new Client();

    /** Client with listener b. */
    public static class Client {
        public Listener b;
    }

    /** Receives events. */
    public interface Listener {
        void c(S_2 event);
    }
}
