package unnamed;

public final class ViewIds2 {
    /**
     * The capitals are scattered through the range: A = 2131427359 sits between k = 2131427358 and
     * z = 2131427360.
     */
    public static final int A = 2131427359;
    public static final int B = 2131427355;
    public static final int C = 2131427356;
    public static final int D = 2131427350;
    public static final int E = 2131427363;
    public static final int F = 2131427397;
    public static final int G = 2131427364;
    public static final int H = 2131427383;
    public static final int I = 2131427380;
    public static final int J = 2131427381;
    public static final int K = 2131427378;
    public static final int L = 2131427341;
    public static final int M = 2131427376;
    public static final int N = 2131427377;
    public static final int O = 2131427353;
    public static final int P = 2131427337;
    public static final int Q = 2131427348;
    public static final int R = 2131427371;
    public static final int S = 2131427362;
    public static final int T = 2131427400;
    public static final int U = 2131427340;
    public static final int V = 2131427385;
    public static final int W = 2131427388;
    public static final int X = 2131427387;
    public static final int Y = 2131427389;
    public static final int Z = 2131427390;
    /**
     * a = 2131427329 is one above the lowest value, which belongs to c.
     */
    public static final int a = 2131427329;
    public static final int aa = 2131427386;
    public static final int ab = 2131427372;
    public static final int ac = 2131427402;
    /**
     * ad = 2131427403 is the highest value, and 2131427404 is the first number no field here uses.
     */
    public static final int ad = 2131427403;
    public static final int ae = 2131427401;
    public static final int af = 2131427396;
    public static final int ag = 2131427395;
    public static final int ah = 2131427384;
    public static final int ai = 2131427382;
    public static final int aj = 2131427366;
    public static final int ak = 2131427349;
    public static final int al = 2131427365;
    public static final int am = 2131427370;
    public static final int an = 2131427392;
    public static final int ao = 2131427398;
    public static final int ap = 2131427342;
    public static final int aq = 2131427347;
    public static final int ar = 2131427338;
    /**
     * The names at, av, au, as and ax, in that order, fill 2131427332 to 2131427336, so even close
     * names are out of value order.
     */
    public static final int as = 2131427335;
    public static final int at = 2131427332;
    public static final int au = 2131427334;
    public static final int av = 2131427333;
    public static final int aw = 2131427339;
    public static final int ax = 2131427336;
    public static final int b = 2131427331;
    /**
     * c holds 2131427328, the smallest value in the class.
     */
    public static final int c = 2131427328;
    public static final int d = 2131427330;
    public static final int e = 2131427375;
    public static final int f = 2131427369;
    public static final int g = 2131427368;
    public static final int h = 2131427367;
    public static final int i = 2131427393;
    public static final int j = 2131427374;
    public static final int k = 2131427358;
    public static final int l = 2131427346;
    public static final int m = 2131427345;
    public static final int n = 2131427344;
    public static final int o = 2131427343;
    public static final int p = 2131427399;
    public static final int q = 2131427373;
    public static final int r = 2131427379;
    public static final int s = 2131427391;
    public static final int t = 2131427394;
    public static final int u = 2131427351;
    public static final int v = 2131427352;
    public static final int w = 2131427354;
    public static final int x = 2131427357;
    /**
     * y = 2131427361 and z = 2131427360 run against the alphabet, as do l to o, which hold
     * 2131427346 down to 2131427343.
     */
    public static final int y = 2131427361;
    public static final int z = 2131427360;
}
