// Stand-in for a dependency-injection library's provider interface.
package P1;

/** Provides one value. */
public interface b_2 {
    Object get();
}
