package app.model;

/** The input of a condition function; ValueMapper passes it on unchanged. */
public class EvaluationContext {
}
