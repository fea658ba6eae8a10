// Stand-in for the document store's user.
package H3;

public class f_2 {
    public final String a;

    public f_2(String a) {
        this.a = a;
    }
}
