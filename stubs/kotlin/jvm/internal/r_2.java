// Stand-in for a Kotlin runtime object reference holder (Ref-like).
package kotlin.jvm.internal;

/** A mutable reference a. */
public class r_2 {
    public Object a;
}
