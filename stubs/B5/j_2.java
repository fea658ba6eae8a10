// Stand-in for the language runtime's continuation interface.
package B5;

/** A continuation of a suspended call. */
public interface j_2 {
}
