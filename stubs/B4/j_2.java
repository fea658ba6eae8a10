// Stand-in for the document store's stream callback holder; d is the stream.
package B4;

public class j_2 {
    public Object d;
}
