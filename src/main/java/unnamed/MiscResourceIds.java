package unnamed;

/**
 * Four values, 2131361792 through 2131361795. Here a holds the highest one, not the lowest.
 */
public final class MiscResourceIds {
    public static final int a = 2131361795;
    public static final int b = 2131361792;
    public static final int c = 2131361793;
    public static final int d = 2131361794;
}
