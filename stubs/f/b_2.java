// Stand-in for an activity library's result callback interface.
package f;

/** Receives an activity result. */
public interface b_2 {
    void f(Object result);
}
