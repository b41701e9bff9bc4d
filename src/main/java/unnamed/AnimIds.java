/*
 * Holds three fixed int identifiers whose values are consecutive integers.
 */
package unnamed;

public final class AnimIds {

    public static final int ANIM_ID_0 = 2131034112;
    public static final int ANIM_ID_1 = 2131034113;
    public static final int ANIM_ID_2 = 2131034114;
}
