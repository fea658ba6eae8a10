// Stand-in for a work-scheduling library's task executor: p runs the task on its executor.
package U1;

import java.util.concurrent.Executor;

public class h_2 {
    private final Executor a;

    public h_2(Executor a) {
        this.a = a;
    }

    public void p(Runnable task) {
        a.execute(task);
    }
}
