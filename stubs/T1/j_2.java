// Stand-in for a work-scheduling library's worker: d is its task executor, b() starts its work.
package T1;

public class j_2 {
    public Object d;
    public int starts;

    public void b() {
        starts++;
    }
}
