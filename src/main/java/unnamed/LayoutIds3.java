/*
 * Holds 38 fixed int identifiers, LAYOUT_ID_0 to LAYOUT_ID_37, each one greater than the one
 * before.
 */
package unnamed;

public final class LayoutIds3 {
    /**
     * These are compile-time constants, so Java copies their values into every class that reads
     * them, and a change here reaches those classes only when they are recompiled. The suffix in
     * each name is the offset from LAYOUT_ID_0; for example, LAYOUT_ID_10 is 2131230720 plus 10,
     * which is 2131230730.
     */
    public static final int LAYOUT_ID_0 = 2131230720;
    public static final int LAYOUT_ID_1 = 2131230721;
    public static final int LAYOUT_ID_2 = 2131230722;
    public static final int LAYOUT_ID_3 = 2131230723;
    public static final int LAYOUT_ID_4 = 2131230724;
    public static final int LAYOUT_ID_5 = 2131230725;
    public static final int LAYOUT_ID_6 = 2131230726;
    public static final int LAYOUT_ID_7 = 2131230727;
    public static final int LAYOUT_ID_8 = 2131230728;
    public static final int LAYOUT_ID_9 = 2131230729;
    public static final int LAYOUT_ID_10 = 2131230730;
    public static final int LAYOUT_ID_11 = 2131230731;
    public static final int LAYOUT_ID_12 = 2131230732;
    public static final int LAYOUT_ID_13 = 2131230733;
    public static final int LAYOUT_ID_14 = 2131230734;
    public static final int LAYOUT_ID_15 = 2131230735;
    public static final int LAYOUT_ID_16 = 2131230736;
    public static final int LAYOUT_ID_17 = 2131230737;
    public static final int LAYOUT_ID_18 = 2131230738;
    public static final int LAYOUT_ID_19 = 2131230739;
    public static final int LAYOUT_ID_20 = 2131230740;
    public static final int LAYOUT_ID_21 = 2131230741;
    public static final int LAYOUT_ID_22 = 2131230742;
    public static final int LAYOUT_ID_23 = 2131230743;
    public static final int LAYOUT_ID_24 = 2131230744;
    public static final int LAYOUT_ID_25 = 2131230745;
    public static final int LAYOUT_ID_26 = 2131230746;
    public static final int LAYOUT_ID_27 = 2131230747;
    public static final int LAYOUT_ID_28 = 2131230748;
    public static final int LAYOUT_ID_29 = 2131230749;
    public static final int LAYOUT_ID_30 = 2131230750;
    public static final int LAYOUT_ID_31 = 2131230751;
    public static final int LAYOUT_ID_32 = 2131230752;
    public static final int LAYOUT_ID_33 = 2131230753;
    public static final int LAYOUT_ID_34 = 2131230754;
    public static final int LAYOUT_ID_35 = 2131230755;
    public static final int LAYOUT_ID_36 = 2131230756;
    public static final int LAYOUT_ID_37 = 2131230757;
}
