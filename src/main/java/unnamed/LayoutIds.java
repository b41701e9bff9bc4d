/*
 * Holds four fixed integer layout constants with consecutive values, and nothing else.
 */
package unnamed;

public final class LayoutIds
{
  public static final int layout7f040000 = 2130968576;
  public static final int layout7f040001 = 2130968577;
  public static final int layout7f040002 = 2130968578;
  public static final int layout7f040003 = 2130968579;
}
