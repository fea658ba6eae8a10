package state;

import status.Outcome;

/** Holds the current state and the outcome of the last transition. */
public class StateMachine {
    public State state = State.Initial;
    public Outcome outcome;

    public boolean isActive() {
        return state != State.Initial;
    }

    /**
     * Sets state and outcome together. Nothing checks which transitions are allowed.
     */
    public void transition(State next, Outcome result) {
        state = next;
        outcome = result;
    }
}
