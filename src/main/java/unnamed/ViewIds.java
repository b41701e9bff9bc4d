/*
 * Holds ten fixed integer view constants whose values are consecutive from view7f070000 to
 * view7f070009, although the fields are declared out of that order.
 */
package unnamed;

public final class ViewIds
{
  public static final int view7f070007 = 2131165191;
  public static final int view7f070008 = 2131165192;
  public static final int view7f070005 = 2131165189;
  public static final int view7f070006 = 2131165190;
  public static final int view7f070003 = 2131165187;
  public static final int view7f070004 = 2131165188;
  public static final int view7f070000 = 2131165184;
  public static final int view7f070001 = 2131165185;
  public static final int view7f070002 = 2131165186;
  public static final int view7f070009 = 2131165193;
}
