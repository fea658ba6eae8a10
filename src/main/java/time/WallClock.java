package time;

/** The runtime's clock: the code reads wall time through System.currentTimeMillis once it holds one. */
public final class WallClock {
}
