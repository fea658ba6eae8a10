package state;

/** The states of a StateMachine. */
public enum State {
    /**
     * StateMachine starts here, and isActive is false only in this state.
     */
    Initial,
    Running
}
