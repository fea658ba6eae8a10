// Stand-in for a coroutine library's NULL symbol.
package U5;

/** a stands for a stored null. */
public final class k_2 {
    public static final k_2 a = new k_2();
}
