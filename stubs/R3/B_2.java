// Stand-in for the document store's stream states.
package R3;

public enum B_2 {
    Open,
    Healthy
}
