// Stand-in for a camera-library session holder; e_2 is its listener map.
package E4;

public class b_2 {
    public Object e_2;
}
