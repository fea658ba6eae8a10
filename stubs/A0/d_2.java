// Stand-in for a sign-in library's result callback.
package A0;

/** Receives a result or a value/error. */
public interface d_2 {
    void i(Object value);

    void onResult(Object result);
}
