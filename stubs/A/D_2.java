// Stand-in for a camera library's camera owner: its repository, camera thread and executor.
package A;

import android.os.HandlerThread;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.Executor;

/** Owns the camera repository g, the camera thread f and the executor d. */
public class D_2 {
    public Repository g = new Repository();
    public HandlerThread f;
    public Executor d;

    /** Camera repository: registry b and availability listeners j. */
    public static class Repository {
        public Registry b = new Registry();
        public Listeners j = new Listeners();
    }

    /** Registered cameras and their use, guarded by a. */
    public static class Registry {
        public final Object a = new Object();
        public final HashMap<Object, Object> c = new HashMap<>();
        public final HashMap<Object, Object> d = new HashMap<>();
        public final HashSet<Object> e = new HashSet<>();
        public final HashSet<Object> f = new HashSet<>();
        public int g;
    }

    /** Availability listeners; d() drops them all. */
    public static class Listeners {
        public final ArrayList<Object> a = new ArrayList<>();

        public void d() {
            a.clear();
        }
    }
}
