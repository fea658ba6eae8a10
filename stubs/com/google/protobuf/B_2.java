// Stand-in for a serialization library's message builder base: b is the message under construction.
package com.google.protobuf;

public abstract class B_2 {
    public Object b;
    private boolean built;

    protected B_2(Object message) {
        b = message;
    }

    /** Copies a message already handed out by b() before it is changed again. */
    public void d() {
        if (built) {
            b = copy(b);
            built = false;
        }
    }

    /** Builds: returns the message. */
    public Object b() {
        built = true;
        return b;
    }

    protected abstract Object copy(Object message);
}
