/*
 * Holds 23 fixed int identifiers, VIEW_ID_0 to VIEW_ID_22, each one greater than the one before.
 */
package unnamed;

public final class ViewIds3 {
    /**
     * As compile-time constants, these values are copied into the classes that read them, so those
     * classes must be recompiled after an edit here. Each name's suffix is its offset from
     * VIEW_ID_0; for example, VIEW_ID_22 is 2131296256 plus 22, which is 2131296278.
     */
    public static final int VIEW_ID_0 = 2131296256;
    public static final int VIEW_ID_1 = 2131296257;
    public static final int VIEW_ID_2 = 2131296258;
    public static final int VIEW_ID_3 = 2131296259;
    public static final int VIEW_ID_4 = 2131296260;
    public static final int VIEW_ID_5 = 2131296261;
    public static final int VIEW_ID_6 = 2131296262;
    public static final int VIEW_ID_7 = 2131296263;
    public static final int VIEW_ID_8 = 2131296264;
    public static final int VIEW_ID_9 = 2131296265;
    public static final int VIEW_ID_10 = 2131296266;
    public static final int VIEW_ID_11 = 2131296267;
    public static final int VIEW_ID_12 = 2131296268;
    public static final int VIEW_ID_13 = 2131296269;
    public static final int VIEW_ID_14 = 2131296270;
    public static final int VIEW_ID_15 = 2131296271;
    public static final int VIEW_ID_16 = 2131296272;
    public static final int VIEW_ID_17 = 2131296273;
    public static final int VIEW_ID_18 = 2131296274;
    public static final int VIEW_ID_19 = 2131296275;
    public static final int VIEW_ID_20 = 2131296276;
    public static final int VIEW_ID_21 = 2131296277;
    public static final int VIEW_ID_22 = 2131296278;
}
