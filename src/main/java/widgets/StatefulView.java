package widgets;

import android.content.Context;
import android.view.View;

/** A view whose drawable-state refresh is posted; the posted callback is kept until it runs. */
public class StatefulView extends View {
    public Object pendingCallback;

    public StatefulView(Context context) {
        super(context);
    }

    /**
     * Widened from protected to public so callers outside the view can trigger it.
     */
    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
