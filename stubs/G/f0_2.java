// Stand-in for the document store's transaction function: it writes its documents a and returns a task with result b.
package G;

import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.Map;

public class f0_2 {
    private final Map<Object, Object> a;
    private final Object b;

    public f0_2(Map<Object, Object> a, Object b) {
        this.a = a;
        this.b = b;
    }

    public Object apply_2(J3.P_2 transaction) {
        transaction.b.putAll(a);
        TaskCompletionSource<Object> result = new TaskCompletionSource<>();
        result.setResult(b);
        return result.getTask();
    }
}
