// Stand-in for a dependency-injection library's provider of the application context.
package v5;

/** Provides the application context. */
public interface a_2 {
    Object get();
}
