// Stand-in for the camera library's holder of a camera implementation (field b).
package Z;

public class c_2 {
    public Object b;
}
