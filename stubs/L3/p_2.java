// Stand-in for the document store's garbage-collection result: a is the number of documents removed.
package L3;

public class p_2 {
    public final int a;

    public p_2(int a) {
        this.a = a;
    }
}
