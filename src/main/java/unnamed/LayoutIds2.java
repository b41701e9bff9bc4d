package unnamed;

public final class LayoutIds2 {
    /**
     * A letter at alphabet position k equals 2130903040 + k, so r, at k = 17, is 2130903057.
     */
    public static final int a = 2130903040;
    public static final int b = 2130903041;
    public static final int c = 2130903042;
    public static final int d = 2130903043;
    public static final int e = 2130903044;
    public static final int f = 2130903045;
    public static final int g = 2130903046;
    public static final int h = 2130903047;
    public static final int i = 2130903048;
    public static final int j = 2130903049;
    public static final int k = 2130903050;
    public static final int l = 2130903051;
    public static final int m = 2130903052;
    public static final int n = 2130903053;
    public static final int o = 2130903054;
    public static final int p = 2130903055;
    public static final int q = 2130903056;
    public static final int r = 2130903057;
}
