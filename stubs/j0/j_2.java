// Stand-in for a futures library's resolver, which attaches a completer.
package j0;

/** Attaches the completer and returns a description. */
public interface j_2 {
    Object r(i_2 completer);
}
