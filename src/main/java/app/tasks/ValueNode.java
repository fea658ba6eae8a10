package app.tasks;

/** One name=value entry of a FlexibleHolder description; next links the following entry. */
public class ValueNode {
    public final int kind;
    public final boolean flag;
    /**
     * next links the following entry and is null on the last one.
     */
    public Object next;
    public Object value;
    public Object name;

    public ValueNode(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}
