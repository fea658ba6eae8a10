/*
 * Checks ScopedProvider.of: a null result is cached, so the delegate runs once; a delegate that
 * re-enters its own provider is accepted when its outer result matches the inner one, and rejected
 * with IllegalStateException when it differs.
 */
package app.scope;

import static org.junit.Assert.*;

import app.inject.Provider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScopedProviderTest {
  @Test
  public void callsTheDelegateOnce() {
    int[] calls = {0, 0, 0};
    Provider p = ScopedProvider.of(() -> calls[0]++ == 0 ? null : "again");
    assertNull(p.get());
    assertNull(p.get());
    assertEquals(1, calls[0]);
    Provider[] same = new Provider[1], other = new Provider[1];
    same[0] = ScopedProvider.of(() -> calls[1]++ == 0 ? same[0].get() : "x");
    assertEquals("x", same[0].get());
    other[0] = ScopedProvider.of(() -> calls[2]++ == 0 ? other[0].get() + "!" : "x");
    assertThrows(IllegalStateException.class, () -> other[0].get());
  }
}
