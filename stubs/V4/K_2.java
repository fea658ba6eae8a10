// Stand-in for a platform-channel reply of a plugin library.
package V4;

/** Reply to one call: a value or an error. */
public interface K_2 {
    void a(Object value);

    void b(Throwable error);
}
