// Plain stand-in for the camera video library's recorder: executor d, ready future z(), encoder surface state.
package e0;

import java.util.concurrent.Executor;

public class m_2 {
    public Executor d;
    public final j0.l_2 c = new j0.l_2();
    public boolean encoderSurfaceActive = true;

    public j0.l_2 z() {
        return c;
    }
}
