/*
 * DEBUG is a compile-time constant, so javac drops code under if (DEBUG) while it stays false.
 */
package unnamed;

public final class DebugFlags2
{
  public static final boolean DEBUG = false;
}
