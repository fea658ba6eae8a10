package checks;

/** Failed casts of list entries. */
public final class Casts {
    public static void failCast(Object value) {
        // Always throws. The message is the class name, or "null".
        throw new ClassCastException(value == null ? "null" : value.getClass().getName());
    }
}
