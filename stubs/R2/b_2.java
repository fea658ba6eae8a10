// Stand-in for a dependency-injection library's factory interface.
package R2;

/** Provides one value. */
public interface b_2 {
    Object get();
}
