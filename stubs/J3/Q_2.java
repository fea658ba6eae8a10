// Stand-in for the document store's transaction completion: commits on success and hands the outcome to the runner's result.
package J3;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class Q_2 implements OnCompleteListener<Object> {
    private final S_2 a;
    private final P_2 b;

    public Q_2(int kind, S_2 a, P_2 b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public void onComplete(Task<Object> task) {
        if (task.getException() != null) {
            a.a.setException(task.getException());
            return;
        }
        try {
            b.c();
        } catch (RuntimeException e) {
            a.a.setException(e);
            return;
        }
        a.a.setResult(task.getResult());
    }
}
