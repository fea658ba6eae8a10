// Stand-in for a camera library's executor that runs work on an ExecutorService until shut down.
package A;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/** Executor over a service; the service is shut down under lock a. */
public class t_2 implements Executor {
    public final Object a = new Object();
    public ExecutorService b;

    public t_2(ExecutorService service) {
        b = service;
    }

    @Override
    public void execute(Runnable command) {
        b.execute(command);
    }
}
