// Stand-in for a plugin library's helpers that send a reply.
package V4;

/** Sends a success value or an error on a reply. */
public class n0_2 {
    public static void b(Object value, K_2 reply) {
        reply.a(value);
    }

    public static void a(Throwable error, K_2 reply) {
        reply.b(error);
    }
}
