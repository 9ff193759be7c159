/*
 * Shared Closeable whose close does nothing, for use wherever a Closeable is required.
 */
package unnamed;

import java.io.Closeable;

public final class NoOpCloseable implements Closeable {

  public static final NoOpCloseable INSTANCE = new NoOpCloseable();

  @Override
  public final void close() {
  }
}
