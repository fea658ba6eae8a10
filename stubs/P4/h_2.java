// Stand-in for the embedding engine's method-call result, recording the reply it got.
package P4;

/** Records the reply: outcome is "success", the error code, or "notImplemented"; value is the result or error message. */
public class h_2 implements Q4.p_2 {
    public String outcome;
    public Object value;

    public void a(Object result) {
        outcome = "success";
        value = result;
    }

    public void b(Object details, String code, String message) {
        outcome = code;
        value = message;
    }

    public void c() {
        outcome = "notImplemented";
    }
}
