package app.tasks;

import java.util.HashMap;

/**
 * Answers a platform-view resize call with the size the view was given, as a map of width and height.
 */
public class ResizeResultCallback {
    public final P4.h_2 result;

    public ResizeResultCallback(P4.h_2 result) {
        this.result = result;
    }

    /**
     * The sizes are boxed as Double under the keys "width" and "height".
     */
    public void run(double width, double height) {
        HashMap<String, Object> size = new HashMap<>();
        size.put("width", width);
        size.put("height", height);
        result.a(size);
    }
}
