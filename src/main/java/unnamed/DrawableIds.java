/*
 * Holds 549 int constants with no methods and no state, and their values fill the range 2130837504
 * to 2130838052 with no gaps and no repeats. The values follow the names, not the order of the
 * source: the single lowercase letters a to z come first, then the single capitals A to Z. After
 * those comes one block of 52 two-letter names for each leading letter a to i, with lowercase
 * second letters before capitals, and last the short block ja to jz plus jA to jC. Each field is a
 * compile-time constant, so the Java compiler copies its value into every class that reads it. A
 * changed value therefore reaches callers only when they are recompiled.
 */
package unnamed;

/**
 * Because the values are distinct, any set of these fields can serve as case labels in one switch.
 * Two names sharing a value would make such a switch fail to compile with a duplicate label.
 */
public final class DrawableIds {
    /**
     * The capitals A to Z take the 26 values right after the single lowercase letters, so A =
     * 2130837504 + 26 = 2130837530 and Z = 2130837555. The source lists them first only because
     * capitals sort before lowercase letters in name order.
     */
    public static final int A = 2130837530;
    public static final int B = 2130837531;
    public static final int C = 2130837532;
    public static final int D = 2130837533;
    public static final int E = 2130837534;
    public static final int F = 2130837535;
    public static final int G = 2130837536;
    public static final int H = 2130837537;
    public static final int I = 2130837538;
    public static final int J = 2130837539;
    public static final int K = 2130837540;
    public static final int L = 2130837541;
    public static final int M = 2130837542;
    public static final int N = 2130837543;
    public static final int O = 2130837544;
    public static final int P = 2130837545;
    public static final int Q = 2130837546;
    public static final int R = 2130837547;
    public static final int S = 2130837548;
    public static final int T = 2130837549;
    public static final int U = 2130837550;
    public static final int V = 2130837551;
    public static final int W = 2130837552;
    public static final int X = 2130837553;
    public static final int Y = 2130837554;
    public static final int Z = 2130837555;
    /**
     * Lowest value in the class and the origin of the whole numbering. A single lowercase letter
     * at alphabet position k (a = 0) equals 2130837504 + k, so b = 2130837505 and z = 2130837529.
     */
    public static final int a = 2130837504;
    /**
     * Inside each two-letter block, capital second letters come after the 26 lowercase ones: aA =
     * 2130837556 + 26 = 2130837582, running up to aZ = 2130837607.
     */
    public static final int aA = 2130837582;
    public static final int aB = 2130837583;
    public static final int aC = 2130837584;
    public static final int aD = 2130837585;
    public static final int aE = 2130837586;
    public static final int aF = 2130837587;
    public static final int aG = 2130837588;
    public static final int aH = 2130837589;
    public static final int aI = 2130837590;
    public static final int aJ = 2130837591;
    public static final int aK = 2130837592;
    public static final int aL = 2130837593;
    public static final int aM = 2130837594;
    public static final int aN = 2130837595;
    public static final int aO = 2130837596;
    public static final int aP = 2130837597;
    public static final int aQ = 2130837598;
    public static final int aR = 2130837599;
    public static final int aS = 2130837600;
    public static final int aT = 2130837601;
    public static final int aU = 2130837602;
    public static final int aV = 2130837603;
    public static final int aW = 2130837604;
    public static final int aX = 2130837605;
    public static final int aY = 2130837606;
    public static final int aZ = 2130837607;
    /**
     * First two-letter name, and start of the first 52-wide block. A name with leading-letter
     * index p and lowercase second-letter index s equals 2130837504 + 52 + 52 * p + s. For aa, p =
     * 0 and s = 0 give 2130837556, one past Z.
     */
    public static final int aa = 2130837556;
    public static final int ab = 2130837557;
    public static final int ac = 2130837558;
    public static final int ad = 2130837559;
    public static final int ae = 2130837560;
    public static final int af = 2130837561;
    public static final int ag = 2130837562;
    public static final int ah = 2130837563;
    public static final int ai = 2130837564;
    public static final int aj = 2130837565;
    public static final int ak = 2130837566;
    public static final int al = 2130837567;
    public static final int am = 2130837568;
    public static final int an = 2130837569;
    public static final int ao = 2130837570;
    public static final int ap = 2130837571;
    public static final int aq = 2130837572;
    public static final int ar = 2130837573;
    public static final int as = 2130837574;
    public static final int at = 2130837575;
    public static final int au = 2130837576;
    public static final int av = 2130837577;
    public static final int aw = 2130837578;
    public static final int ax = 2130837579;
    public static final int ay = 2130837580;
    public static final int az = 2130837581;
    /**
     * The single letters b to z continue the run that a began, one value per letter, even though
     * the source places them between the two-letter blocks.
     */
    public static final int b = 2130837505;
    /**
     * bA = 2130837504 + 52 + 52 * 1 + 26 = 2130837634. The capitals of block b run to bZ =
     * 2130837659, one below ca.
     */
    public static final int bA = 2130837634;
    public static final int bB = 2130837635;
    public static final int bC = 2130837636;
    public static final int bD = 2130837637;
    public static final int bE = 2130837638;
    public static final int bF = 2130837639;
    public static final int bG = 2130837640;
    public static final int bH = 2130837641;
    public static final int bI = 2130837642;
    public static final int bJ = 2130837643;
    public static final int bK = 2130837644;
    public static final int bL = 2130837645;
    public static final int bM = 2130837646;
    public static final int bN = 2130837647;
    public static final int bO = 2130837648;
    public static final int bP = 2130837649;
    public static final int bQ = 2130837650;
    public static final int bR = 2130837651;
    public static final int bS = 2130837652;
    public static final int bT = 2130837653;
    public static final int bU = 2130837654;
    public static final int bV = 2130837655;
    public static final int bW = 2130837656;
    public static final int bX = 2130837657;
    public static final int bY = 2130837658;
    public static final int bZ = 2130837659;
    /**
     * Block b opens 52 above block a: ba = 2130837556 + 52 = 2130837608, right after aZ =
     * 2130837607, so no value is skipped between blocks.
     */
    public static final int ba = 2130837608;
    public static final int bb = 2130837609;
    public static final int bc = 2130837610;
    public static final int bd = 2130837611;
    public static final int be = 2130837612;
    public static final int bf = 2130837613;
    public static final int bg = 2130837614;
    public static final int bh = 2130837615;
    public static final int bi = 2130837616;
    public static final int bj = 2130837617;
    public static final int bk = 2130837618;
    public static final int bl = 2130837619;
    public static final int bm = 2130837620;
    public static final int bn = 2130837621;
    public static final int bo = 2130837622;
    public static final int bp = 2130837623;
    public static final int bq = 2130837624;
    public static final int br = 2130837625;
    public static final int bs = 2130837626;
    public static final int bt = 2130837627;
    public static final int bu = 2130837628;
    public static final int bv = 2130837629;
    public static final int bw = 2130837630;
    public static final int bx = 2130837631;
    public static final int by = 2130837632;
    public static final int bz = 2130837633;
    /**
     * c = 2130837504 + 2 = 2130837506, by the same one-per-letter rule as a and b.
     */
    public static final int c = 2130837506;
    /**
     * cA = 2130837504 + 52 + 104 + 26 = 2130837686, and cZ closes the block at 2130837711.
     */
    public static final int cA = 2130837686;
    public static final int cB = 2130837687;
    public static final int cC = 2130837688;
    public static final int cD = 2130837689;
    public static final int cE = 2130837690;
    public static final int cF = 2130837691;
    public static final int cG = 2130837692;
    public static final int cH = 2130837693;
    public static final int cI = 2130837694;
    public static final int cJ = 2130837695;
    public static final int cK = 2130837696;
    public static final int cL = 2130837697;
    public static final int cM = 2130837698;
    public static final int cN = 2130837699;
    public static final int cO = 2130837700;
    public static final int cP = 2130837701;
    public static final int cQ = 2130837702;
    public static final int cR = 2130837703;
    public static final int cS = 2130837704;
    public static final int cT = 2130837705;
    public static final int cU = 2130837706;
    public static final int cV = 2130837707;
    public static final int cW = 2130837708;
    public static final int cX = 2130837709;
    public static final int cY = 2130837710;
    public static final int cZ = 2130837711;
    /**
     * Block c starts at 2130837504 + 52 + 52 * 2 = 2130837660, one past bZ.
     */
    public static final int ca = 2130837660;
    public static final int cb = 2130837661;
    public static final int cc = 2130837662;
    public static final int cd = 2130837663;
    public static final int ce = 2130837664;
    public static final int cf = 2130837665;
    public static final int cg = 2130837666;
    public static final int ch = 2130837667;
    public static final int ci = 2130837668;
    public static final int cj = 2130837669;
    public static final int ck = 2130837670;
    public static final int cl = 2130837671;
    public static final int cm = 2130837672;
    public static final int cn = 2130837673;
    public static final int co = 2130837674;
    public static final int cp = 2130837675;
    public static final int cq = 2130837676;
    public static final int cr = 2130837677;
    public static final int cs = 2130837678;
    public static final int ct = 2130837679;
    public static final int cu = 2130837680;
    public static final int cv = 2130837681;
    public static final int cw = 2130837682;
    public static final int cx = 2130837683;
    public static final int cy = 2130837684;
    public static final int cz = 2130837685;
    /**
     * d = 2130837507. The single letters keep counting up by one wherever the source places them.
     */
    public static final int d = 2130837507;
    /**
     * dA = 2130837738 follows dz = 2130837737 directly, and dZ reaches 2130837763.
     */
    public static final int dA = 2130837738;
    public static final int dB = 2130837739;
    public static final int dC = 2130837740;
    public static final int dD = 2130837741;
    public static final int dE = 2130837742;
    public static final int dF = 2130837743;
    public static final int dG = 2130837744;
    public static final int dH = 2130837745;
    public static final int dI = 2130837746;
    public static final int dJ = 2130837747;
    public static final int dK = 2130837748;
    public static final int dL = 2130837749;
    public static final int dM = 2130837750;
    public static final int dN = 2130837751;
    public static final int dO = 2130837752;
    public static final int dP = 2130837753;
    public static final int dQ = 2130837754;
    public static final int dR = 2130837755;
    public static final int dS = 2130837756;
    public static final int dT = 2130837757;
    public static final int dU = 2130837758;
    public static final int dV = 2130837759;
    public static final int dW = 2130837760;
    public static final int dX = 2130837761;
    public static final int dY = 2130837762;
    public static final int dZ = 2130837763;
    /**
     * Block d starts at 2130837504 + 52 + 156 = 2130837712.
     */
    public static final int da = 2130837712;
    public static final int db = 2130837713;
    public static final int dc = 2130837714;
    public static final int dd = 2130837715;
    public static final int de = 2130837716;
    public static final int df = 2130837717;
    public static final int dg = 2130837718;
    public static final int dh = 2130837719;
    public static final int di = 2130837720;
    public static final int dj = 2130837721;
    public static final int dk = 2130837722;
    public static final int dl = 2130837723;
    public static final int dm = 2130837724;
    public static final int dn = 2130837725;
    /**
     * Takes the slot of the name do, which Java reserves as a keyword. Here d gives p = 3 and o
     * gives s = 14, so the value is 2130837504 + 52 + 156 + 14 = 2130837726, between dn and dp.
     * The suffix changes only the name; the value follows the same formula as its neighbours.
     */
    public static final int do2 = 2130837726;
    public static final int dp = 2130837727;
    public static final int dq = 2130837728;
    public static final int dr = 2130837729;
    public static final int ds = 2130837730;
    public static final int dt = 2130837731;
    public static final int du = 2130837732;
    public static final int dv = 2130837733;
    public static final int dw = 2130837734;
    public static final int dx = 2130837735;
    public static final int dy = 2130837736;
    public static final int dz = 2130837737;
    /**
     * e = 2130837508, the fifth single letter.
     */
    public static final int e = 2130837508;
    /**
     * eA = 2130837790 is 26 above ea = 2130837764, and eZ ends at 2130837815.
     */
    public static final int eA = 2130837790;
    public static final int eB = 2130837791;
    public static final int eC = 2130837792;
    public static final int eD = 2130837793;
    public static final int eE = 2130837794;
    public static final int eF = 2130837795;
    public static final int eG = 2130837796;
    public static final int eH = 2130837797;
    public static final int eI = 2130837798;
    public static final int eJ = 2130837799;
    public static final int eK = 2130837800;
    public static final int eL = 2130837801;
    public static final int eM = 2130837802;
    public static final int eN = 2130837803;
    public static final int eO = 2130837804;
    public static final int eP = 2130837805;
    public static final int eQ = 2130837806;
    public static final int eR = 2130837807;
    public static final int eS = 2130837808;
    public static final int eT = 2130837809;
    public static final int eU = 2130837810;
    public static final int eV = 2130837811;
    public static final int eW = 2130837812;
    public static final int eX = 2130837813;
    public static final int eY = 2130837814;
    public static final int eZ = 2130837815;
    /**
     * Block e starts at 2130837504 + 52 + 52 * 4 = 2130837764.
     */
    public static final int ea = 2130837764;
    public static final int eb = 2130837765;
    public static final int ec = 2130837766;
    public static final int ed = 2130837767;
    public static final int ee = 2130837768;
    public static final int ef = 2130837769;
    public static final int eg = 2130837770;
    public static final int eh = 2130837771;
    public static final int ei = 2130837772;
    public static final int ej = 2130837773;
    public static final int ek = 2130837774;
    public static final int el = 2130837775;
    public static final int em = 2130837776;
    public static final int en = 2130837777;
    public static final int eo = 2130837778;
    public static final int ep = 2130837779;
    public static final int eq = 2130837780;
    public static final int er = 2130837781;
    public static final int es = 2130837782;
    public static final int et = 2130837783;
    public static final int eu = 2130837784;
    public static final int ev = 2130837785;
    public static final int ew = 2130837786;
    public static final int ex = 2130837787;
    public static final int ey = 2130837788;
    public static final int ez = 2130837789;
    /**
     * f = 2130837509.
     */
    public static final int f = 2130837509;
    /**
     * fA = 2130837842 up to fZ = 2130837867, the last values before block g.
     */
    public static final int fA = 2130837842;
    public static final int fB = 2130837843;
    public static final int fC = 2130837844;
    public static final int fD = 2130837845;
    public static final int fE = 2130837846;
    public static final int fF = 2130837847;
    public static final int fG = 2130837848;
    public static final int fH = 2130837849;
    public static final int fI = 2130837850;
    public static final int fJ = 2130837851;
    public static final int fK = 2130837852;
    public static final int fL = 2130837853;
    public static final int fM = 2130837854;
    public static final int fN = 2130837855;
    public static final int fO = 2130837856;
    public static final int fP = 2130837857;
    public static final int fQ = 2130837858;
    public static final int fR = 2130837859;
    public static final int fS = 2130837860;
    public static final int fT = 2130837861;
    public static final int fU = 2130837862;
    public static final int fV = 2130837863;
    public static final int fW = 2130837864;
    public static final int fX = 2130837865;
    public static final int fY = 2130837866;
    public static final int fZ = 2130837867;
    /**
     * Block f starts at 2130837504 + 52 + 260 = 2130837816.
     */
    public static final int fa = 2130837816;
    public static final int fb = 2130837817;
    public static final int fc = 2130837818;
    public static final int fd = 2130837819;
    public static final int fe = 2130837820;
    public static final int ff = 2130837821;
    public static final int fg = 2130837822;
    public static final int fh = 2130837823;
    public static final int fi = 2130837824;
    public static final int fj = 2130837825;
    public static final int fk = 2130837826;
    public static final int fl = 2130837827;
    public static final int fm = 2130837828;
    public static final int fn = 2130837829;
    public static final int fo = 2130837830;
    public static final int fp = 2130837831;
    public static final int fq = 2130837832;
    public static final int fr = 2130837833;
    public static final int fs = 2130837834;
    public static final int ft = 2130837835;
    public static final int fu = 2130837836;
    public static final int fv = 2130837837;
    public static final int fw = 2130837838;
    public static final int fx = 2130837839;
    public static final int fy = 2130837840;
    public static final int fz = 2130837841;
    /**
     * g = 2130837510.
     */
    public static final int g = 2130837510;
    /**
     * gA = 2130837894, ending at gZ = 2130837919.
     */
    public static final int gA = 2130837894;
    public static final int gB = 2130837895;
    public static final int gC = 2130837896;
    public static final int gD = 2130837897;
    public static final int gE = 2130837898;
    public static final int gF = 2130837899;
    public static final int gG = 2130837900;
    public static final int gH = 2130837901;
    public static final int gI = 2130837902;
    public static final int gJ = 2130837903;
    public static final int gK = 2130837904;
    public static final int gL = 2130837905;
    public static final int gM = 2130837906;
    public static final int gN = 2130837907;
    public static final int gO = 2130837908;
    public static final int gP = 2130837909;
    public static final int gQ = 2130837910;
    public static final int gR = 2130837911;
    public static final int gS = 2130837912;
    public static final int gT = 2130837913;
    public static final int gU = 2130837914;
    public static final int gV = 2130837915;
    public static final int gW = 2130837916;
    public static final int gX = 2130837917;
    public static final int gY = 2130837918;
    public static final int gZ = 2130837919;
    /**
     * Block g starts at 2130837504 + 52 + 312 = 2130837868.
     */
    public static final int ga = 2130837868;
    public static final int gb = 2130837869;
    public static final int gc = 2130837870;
    public static final int gd = 2130837871;
    public static final int ge = 2130837872;
    public static final int gf = 2130837873;
    public static final int gg = 2130837874;
    public static final int gh = 2130837875;
    public static final int gi = 2130837876;
    public static final int gj = 2130837877;
    public static final int gk = 2130837878;
    public static final int gl = 2130837879;
    public static final int gm = 2130837880;
    public static final int gn = 2130837881;
    public static final int go = 2130837882;
    public static final int gp = 2130837883;
    public static final int gq = 2130837884;
    public static final int gr = 2130837885;
    public static final int gs = 2130837886;
    public static final int gt = 2130837887;
    public static final int gu = 2130837888;
    public static final int gv = 2130837889;
    public static final int gw = 2130837890;
    public static final int gx = 2130837891;
    public static final int gy = 2130837892;
    public static final int gz = 2130837893;
    /**
     * h = 2130837511.
     */
    public static final int h = 2130837511;
    /**
     * hA = 2130837946, ending at hZ = 2130837971.
     */
    public static final int hA = 2130837946;
    public static final int hB = 2130837947;
    public static final int hC = 2130837948;
    public static final int hD = 2130837949;
    public static final int hE = 2130837950;
    public static final int hF = 2130837951;
    public static final int hG = 2130837952;
    public static final int hH = 2130837953;
    public static final int hI = 2130837954;
    public static final int hJ = 2130837955;
    public static final int hK = 2130837956;
    public static final int hL = 2130837957;
    public static final int hM = 2130837958;
    public static final int hN = 2130837959;
    public static final int hO = 2130837960;
    public static final int hP = 2130837961;
    public static final int hQ = 2130837962;
    public static final int hR = 2130837963;
    public static final int hS = 2130837964;
    public static final int hT = 2130837965;
    public static final int hU = 2130837966;
    public static final int hV = 2130837967;
    public static final int hW = 2130837968;
    public static final int hX = 2130837969;
    public static final int hY = 2130837970;
    public static final int hZ = 2130837971;
    /**
     * Block h starts at 2130837504 + 52 + 364 = 2130837920.
     */
    public static final int ha = 2130837920;
    public static final int hb = 2130837921;
    public static final int hc = 2130837922;
    public static final int hd = 2130837923;
    public static final int he = 2130837924;
    public static final int hf = 2130837925;
    public static final int hg = 2130837926;
    public static final int hh = 2130837927;
    public static final int hi = 2130837928;
    public static final int hj = 2130837929;
    public static final int hk = 2130837930;
    public static final int hl = 2130837931;
    public static final int hm = 2130837932;
    public static final int hn = 2130837933;
    public static final int ho = 2130837934;
    public static final int hp = 2130837935;
    public static final int hq = 2130837936;
    public static final int hr = 2130837937;
    public static final int hs = 2130837938;
    public static final int ht = 2130837939;
    public static final int hu = 2130837940;
    public static final int hv = 2130837941;
    public static final int hw = 2130837942;
    public static final int hx = 2130837943;
    public static final int hy = 2130837944;
    public static final int hz = 2130837945;
    /**
     * i = 2130837512.
     */
    public static final int i = 2130837512;
    /**
     * The capitals of block i run from iA = 2130837998 to iZ = 2130838023, where the last full
     * 52-wide block ends.
     */
    public static final int iA = 2130837998;
    public static final int iB = 2130837999;
    public static final int iC = 2130838000;
    public static final int iD = 2130838001;
    public static final int iE = 2130838002;
    public static final int iF = 2130838003;
    public static final int iG = 2130838004;
    public static final int iH = 2130838005;
    public static final int iI = 2130838006;
    public static final int iJ = 2130838007;
    public static final int iK = 2130838008;
    public static final int iL = 2130838009;
    public static final int iM = 2130838010;
    public static final int iN = 2130838011;
    public static final int iO = 2130838012;
    public static final int iP = 2130838013;
    public static final int iQ = 2130838014;
    public static final int iR = 2130838015;
    public static final int iS = 2130838016;
    public static final int iT = 2130838017;
    public static final int iU = 2130838018;
    public static final int iV = 2130838019;
    public static final int iW = 2130838020;
    public static final int iX = 2130838021;
    public static final int iY = 2130838022;
    public static final int iZ = 2130838023;
    /**
     * Block i starts at 2130837504 + 52 + 416 = 2130837972.
     */
    public static final int ia = 2130837972;
    public static final int ib = 2130837973;
    public static final int ic = 2130837974;
    public static final int id = 2130837975;
    public static final int ie = 2130837976;
    /**
     * Takes the slot of the name if, a Java keyword. Here f gives s = 5 in block i (p = 8), so the
     * value is 2130837504 + 52 + 416 + 5 = 2130837977, between ie and ig.
     */
    public static final int if2 = 2130837977;
    public static final int ig = 2130837978;
    public static final int ih = 2130837979;
    public static final int ii = 2130837980;
    public static final int ij = 2130837981;
    public static final int ik = 2130837982;
    public static final int il = 2130837983;
    public static final int im = 2130837984;
    public static final int in = 2130837985;
    public static final int io = 2130837986;
    public static final int ip = 2130837987;
    public static final int iq = 2130837988;
    public static final int ir = 2130837989;
    public static final int is = 2130837990;
    public static final int it = 2130837991;
    public static final int iu = 2130837992;
    public static final int iv = 2130837993;
    public static final int iw = 2130837994;
    public static final int ix = 2130837995;
    public static final int iy = 2130837996;
    public static final int iz = 2130837997;
    /**
     * j = 2130837513.
     */
    public static final int j = 2130837513;
    /**
     * Block j is the only partial block: its capitals stop at jC, so jA = 2130838050 and jC =
     * 2130838052 is the highest value in the class. The next value the formula would give,
     * 2130838053, is held by no field here.
     */
    public static final int jA = 2130838050;
    public static final int jB = 2130838051;
    public static final int jC = 2130838052;
    /**
     * Block j starts at 2130837504 + 52 + 52 * 9 = 2130838024, one past iZ.
     */
    public static final int ja = 2130838024;
    public static final int jb = 2130838025;
    public static final int jc = 2130838026;
    public static final int jd = 2130838027;
    public static final int je = 2130838028;
    public static final int jf = 2130838029;
    public static final int jg = 2130838030;
    public static final int jh = 2130838031;
    public static final int ji = 2130838032;
    public static final int jj = 2130838033;
    public static final int jk = 2130838034;
    public static final int jl = 2130838035;
    public static final int jm = 2130838036;
    public static final int jn = 2130838037;
    public static final int jo = 2130838038;
    public static final int jp = 2130838039;
    public static final int jq = 2130838040;
    public static final int jr = 2130838041;
    public static final int js = 2130838042;
    public static final int jt = 2130838043;
    public static final int ju = 2130838044;
    public static final int jv = 2130838045;
    public static final int jw = 2130838046;
    public static final int jx = 2130838047;
    public static final int jy = 2130838048;
    public static final int jz = 2130838049;
    /**
     * The letters k to z finish the single-letter run: k = 2130837504 + 10 = 2130837514.
     */
    public static final int k = 2130837514;
    public static final int l = 2130837515;
    public static final int m = 2130837516;
    public static final int n = 2130837517;
    public static final int o = 2130837518;
    public static final int p = 2130837519;
    public static final int q = 2130837520;
    public static final int r = 2130837521;
    public static final int s = 2130837522;
    public static final int t = 2130837523;
    public static final int u = 2130837524;
    public static final int v = 2130837525;
    public static final int w = 2130837526;
    public static final int x = 2130837527;
    public static final int y = 2130837528;
    /**
     * z = 2130837529 is the last single lowercase letter, and A continues directly at 2130837530.
     */
    public static final int z = 2130837529;
}
