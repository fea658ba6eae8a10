package app.scope;

import app.inject.Provider;

/** A provider whose result can be cached by {@link ScopedProvider}. */
public interface ScopedBinding extends Provider {}
