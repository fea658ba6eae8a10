package plugin;

/** The standard message codec; messages reach the handlers already decoded, as lists of values. */
public final class DefaultCodec {
}
