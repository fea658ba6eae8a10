// Stand-in for a camera library's observable observer.
package G;

/** Receives new values and errors of an observable. */
public interface y0_2 {
    void a(Object value);

    void onError(Throwable error);
}
