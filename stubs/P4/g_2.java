// Stand-in for the embedding engine's platform-views controller: it records each request it gets.
package P4;

import app.tasks.ResizeResultCallback;
import java.util.ArrayList;
import java.util.Arrays;

/** Records every request in calls; a resize is granted at the requested size. */
public class g_2 {
    public final ArrayList<Object> calls = new ArrayList<>();

    private void log(Object... values) {
        calls.add(Arrays.asList(values));
    }

    public void q(d_2 request) {
        log("create", request);
    }

    public void e(d_2 request) {
        log("createHybrid", request);
    }

    public void f(int id, double top, double left) {
        log("offset", id, top, left);
    }

    public void c(f_2 request, ResizeResultCallback callback) {
        log("resize", request.a);
        callback.run(request.b, request.c);
    }

    public void m(int id) {
        log("clearFocus", id);
    }

    public void d(boolean synchronize) {
        log("synchronize", synchronize);
    }

    public void t(e touch) {
        log("touch", Arrays.asList(touch.a));
    }

    public void g(int id, int direction) {
        log("setDirection", id, direction);
    }

    public void r(int id) {
        log("dispose", id);
    }
}
