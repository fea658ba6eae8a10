package app.state;

import app.holders.ObserverHolder;

/** One switchable entry: enabled while it is available and the global switch is on. */
public final class StateEntry {
    public boolean available;
    /**
     * Expected to be false whenever available is false or the global switch is off.
     */
    public boolean enabled;
    public ObserverHolder observer;
}
