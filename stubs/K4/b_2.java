// Stand-in for the document store's garbage-collection scheduler: queue b, collector c, params e_2, pending timer d.
package K4;

public class b_2 {
    public boolean a_3;
    public Object b;
    public Object c;
    public Object d;
    public Object e_2;
}
