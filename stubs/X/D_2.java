// Plain stand-in for the camera video library's encoder helpers.
package X;

public class D_2 {
    public static void r(e0.m_2 recorder) {
        recorder.encoderSurfaceActive = false;
    }
}
