// Stand-in for an image analyzer of the camera library: it holds the pending image and hands each one on to its analyzer.
package A;

public class h0_2 {
    public final Object H = new Object();
    public Object I;
    public Object J;
    public java.util.function.Consumer<Object> a;

    public void f(Object image) {
        a.accept(image);
    }
}
