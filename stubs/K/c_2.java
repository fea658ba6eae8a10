// Stand-in for a futures library's callback interface.
package K;

/** Receives the value or the failure of a future. */
public interface c_2 {
    void onSuccess(Object value);

    void b(Throwable t);
}
