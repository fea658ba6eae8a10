package core;

/** Marks the one-time start of the upload controller (TaskRunnable kind 4); it carries no data. */
public final class InitToken {
}
