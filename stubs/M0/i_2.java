// Stand-in for a data store's interface: its data flow and its update call.
package M0;

/** A data store: c() is its data flow; a(transform, continuation) updates the data. */
public interface i_2 {
    T5.d_2 c();

    Object a(I5.p_2 transform, B5.j_2 continuation);
}
