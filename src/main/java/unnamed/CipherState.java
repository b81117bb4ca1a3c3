/*
 * Holds a flat set of int fields with no methods and only the implicit default constructor, so
 * each new instance starts with every field at zero. Code elsewhere in package unnamed reads and
 * writes the fields directly; the class being final and package-private keeps that access inside
 * the package.
 */
package unnamed;

/**
 * The shared state words that the bitsliced rounds (BitslicePermutation, BitsliceRound2,
 * PermutationRound, SboxRound, StateMixer) update in place.
 */
final class CipherState {
	/**
	 * The fields are plain, non-volatile ints and nothing here locks, so if one instance is shared
	 * between threads, another thread is not guaranteed to see an update without outside
	 * synchronisation.
	 */
	int A, B, D, E, F, G, H, I, J, K, L, M, N, O, P, Q;
	int R, S, T, U, V, W, Y, Z, a, aA, aB, aC, aD, aE, aF, aH;
	int aI, aJ, aK, aL, aM, aN, aO, aP, aQ, aR, aS, aT, aU, aV, aW, aX;
	int aY, aZ, aa, ab, ac, ad, ae, af, ag, ah, ai, aj, ak, al, am, an;
	int ao, ap, aq, ar, as, at, au, av, aw, ax, ay, az, b, bA, bB, bC;
	int bD, bE, bG, bH, bI, bJ, bK, bL, bM, bN, bO, bP, bQ, bR, bS, bT;
	int bU, bV, bW, bX, bY, bZ, ba, bb, bc, bd, be, bf, bg, bh, bi, bj;
	int bk, bl, bm, bn, bo, bp, bq, br, bs, bu, bv, bw, bx, by, bz, c;
	int cA, cB, cC, cD, cE, cF, cG, ca, cb, cc, cd, ce, cf, cg, ch, ci;
	int cj, ck, cl, cm, cn, co, cp, cq, cr, cs, ct, cu, cv, cw, cx, cy;
	int cz, d, e, g, h, i, j, k, l, m, n, o, p, q, r, s;
	int s0, s1, s2, s3, s4, s6, s7, s8, s9, s10, s11, s12, s13, s14, s15, s16;
	int s17, s18, s19, s20, s21, s22, s23, s24, s25, s26, s27, s28, s29, s30, s31, s32;
	int s33, s34, s35, s36, s37, s38, s39, s40, s41, s42, s43, s44, s45, s46, s47, s48;
	int s49, s50, s51, s52, s54, s55, s56, s57, s58, s59, s60, s61, s62, s63, s64, s65;
	int s66, s67, s68, s69, s70, s71, s72, s73, s74, s75, s76, s77, s78, s79, s80, s81;
	int s83, s84, s85, s86, s87, s88, s89, s90, s91, s92, s93, s94, s95, s96, s97, s98;
	int s99, s100, s101, s102, s103, s104, s105, s106, s107, s108, s109, s110, s111, s112, s113, s114;
	int s115, s116, s118, s119, s120, s121, s122, s123, s124, s125, s126, s127, s128, s129, s130, s131;
	int s132, s133, s134, s135, s136, s137, s138, s139, s140, s141, s142, s143, s144, s145, s146, s147;
	int s148, s149, s150, s151, s152, s153, s154, s155, s156, s157, s158, s159, s161, s162, s163, s164;
	int s165, s166, s168, s169, s170, s171, s172, s173, s175, s176, s177, s179, s180, s181, s182, s183;
	int s184, s185, s186, s187, s188, s189, s190, s191, s192, s193, s194, t, t0, t1, t2, t3;
	int t4, t5, t6, t7, t8, t9, t10, t11, t12, t13, t14, t15, t16, t17, t18, t19;
	int t20, t22, t23, t25, t26, t27, t28, t29, t30, t31, t32, t33, t34, t35, t36, t37;
	int t38, t39, t40, t41, t43, t45, t46, t47, t48, t49, t50, t51, t52, t53, t54, t55;
	int t56, t57, t58, t59, t60, t61, t62, t63, t64, t65, t66, t67, t68, t69, t70, t71;
	int t72, t73, t74, t75, t76, t77, t78, t79, t80, t81, t82, t85, t86, t87, t88, t89;
	int t91, t92, t93, t94, t95, t96, t97, t98, t99, t100, t101, t102, t103, t104, t105, t106;
	int t107, t108, t110, t111, t112, t113, t114, t115, t116, t118, t119, t120, t121, t122, t123, t124;
	int t125, t126, t127, t128, t129, t130, t131, t132, t133, t134, t135, t136, t137, t138, t139, t140;
	int t141, t142, t143, t144, t145, t146, t147, t149, t150, t151, t152, t153, t154, t155, t157, t158;
	int t159, t160, t161, t162, t163, t164, v, w, w0, w1, w2, w3, w4, w5, w6, w7;
	int w8, w10, w11, w12, w13, w14, w15, w17, w18, w19, w20, w21, w23, w24, w26, w27;
	int w28, w29, w30, w31, w33, w34, w35, w36, w37, w38, w39, w40, w41, w42, w43, w44;
	int w45, w47, w48, w49, w50, w51, w52, w53, w55, w56, w57, w58, w60, w63, w64, w65;
	int w66, w67, w68, w69, w70, w71, w72, w73, w74, w76, w78, w81, w82, w83, w84, w85;
	int w86, w87, w88, w89, w90, w91, w92, w93, w94, w95, w96, w97, w98, w99, w100, w101;
	int w102, w104, w105, w108, w109, w110, w111, w112, w113, w114, w115, w117, w118, w119, w121, w122;
	int w123, w124, w125, w126, w127, w128, w130, w131, w132, w133, w134, w135, w136, w137, w138, w139;
	int w140, w141, w142, w143, w144, w146, w147, w148, w149, w150, w151, w153, w154, w155, w156, w157;
	int w158, w160, w161, w162, w163, w164, w165, w166, w167, w168, w171, w172, w173, w174, w175, w176;
	int w177, w178, w179, w180, w181, w182, w183, w184, w185, w186, w187, x, x0, x1, x2, x3;
	int x4, x5, x6, x7, x8, x9, x10, x11, x13, x14, x15, x16, x17, x18, x19, x20;
	int x21, x22, x23, x24, x25, x26, x27, x28, x29, x31, x32, x33, x34, x35, x36, x37;
	int x38, x39, x40, x41, x42, x44, x45, x47, x48, x49, x50, x52, x53, x54, x56, x57;
	int x58, x59, x60, x61, x62, x63, x64, x65, x66, x67, x68, x69, x70, x71, x72, x73;
	int x74, x75, x76, x77, x78, x79, x80, x81, x82, x84, x85, x86, x87, x88, x89, x91;
	int x92, x93, x94, x95, x96, x97, x98, x99, x100, x101, x102, x103, x104, x105, x106, x107;
	int x108, x110, x111, x112, x113, x114, x115, x116, x117, x118, x119, x120, x121, x122, x123, x124;
	int x125, x126, x127, x128, x129, x130, x131, x132, x133, x134, x135, x136, x137, x138, x139, x140;
	int x141, x142, x143, x144, x145, x146, x147, x149, x150, x151, x152, x153, x154, x155, x157, x158;
	/**
	 * Each field is a 32-bit two's-complement int, so arithmetic on it wraps on overflow rather
	 * than failing.
	 */
	int x159, x160, x161, x162, x163, x164, y, z;
}
