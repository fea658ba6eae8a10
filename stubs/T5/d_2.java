// Stand-in for a coroutine library's flow interface.
package T5;

/** A flow of values. */
public interface d_2 {
}
