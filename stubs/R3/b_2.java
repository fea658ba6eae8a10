// Stand-in for the document store's stream listener; a() is told that the stream opened.
package R3;

public interface b_2 {
    void a();
}
