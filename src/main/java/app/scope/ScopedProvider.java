package app.scope;

import app.inject.Provider;

/**
 * Caches the first result of a ScopedBinding, so the delegate runs at most once per successful
 * call.
 */
public final class ScopedProvider implements Provider {
  /**
   * Sentinel that no delegate result can equal, so even a null result counts as cached.
   */
  public static final Object UNINITIALIZED = new Object();

  public volatile ScopedBinding delegate;
  public volatile Object value;

  public static Provider of(ScopedBinding provider) {

    // A ScopedProvider passed in is returned as is, which avoids wrapping it twice.
    if (((Object) provider) instanceof ScopedProvider) {
      return provider;
    }
    
    var scoped = new ScopedProvider();
    scoped.value = UNINITIALIZED;
    scoped.delegate = provider;
    return scoped;
  }

  @Override
  public final Object get() {
    // The volatile read skips the lock once a value is cached, and the second read under the lock
    // keeps racing threads from both calling the delegate.
    var result = value;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = value;
        if (result == UNINITIALIZED) {
          result = delegate.get();
          // A recursive call may already have stored a value; it has to match this one.
          var reentrantValue = value;
          if (reentrantValue != UNINITIALIZED && reentrantValue != result) {
            throw new IllegalStateException(
                "Scoped provider was invoked recursively returning different results: " + reentrantValue + " & " + result + ". This is likely due to a circular dependency.");
          }
          value = result;
          // the value is cached, so the delegate is no longer needed
          delegate = null;
        }
      }
    }
    return result;
  }
}
