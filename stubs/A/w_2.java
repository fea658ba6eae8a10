// Stand-in for the document store's data-migration step; b is the SQLite persistence it migrates.
package A;

public class w_2 {
    public Object b;
}
