// Stand-in for the document store's datastore; d is the document map its transactions read and write.
package R3;

public class A_2 {
    public Object d;
}
