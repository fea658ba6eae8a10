// Stand-in for an observer interface of androidx.lifecycle.
package androidx.lifecycle;

/** An observer of a C_2. */
public interface D_2 {
}
