// Stand-in for the embedding engine's platform-view touch event.
package P4;

/** The sixteen positional values of a touch, in order. */
public class e {
    public final Object[] a;

    public e(int viewId, Number downTime, Number eventTime, int action, int pointerCount, Object pointerProperties,
            Object pointerCoords, int metaState, int buttonState, float xPrecision, float yPrecision, int deviceId,
            int edgeFlags, int source, int flags, long motionEventId) {
        a = new Object[] {viewId, downTime, eventTime, action, pointerCount, pointerProperties, pointerCoords,
            metaState, buttonState, xPrecision, yPrecision, deviceId, edgeFlags, source, flags, motionEventId};
    }
}
