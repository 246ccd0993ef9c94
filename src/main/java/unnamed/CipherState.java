/*
 * Holds the circuit's words as plain int fields, so the BlockTransform steps share values by
 * reading and writing fields rather than passing arrays or locals. The class declares no methods
 * or constructor of its own, and only code in package unnamed can reach it.
 */
package unnamed;

/**
 * The shared words that the bitsliced BlockTransform steps read and write in place.
 */
final class CipherState {
    /**
     * Each field starts at zero, as Java int fields do, and nothing here resets them, so one
     * instance keeps what earlier steps wrote. int arithmetic wraps modulo 2^32, and each word
     * holds 32 bit lanes.
     */
    int A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P, Q, R, S, T, U, V, W, X, Y, Z, a, aA, aB, aC, aD, aE, aF, aG, aH, aI, aJ, aK, aL;
    int aM, aN, aO, aP, aQ, aR, aS, aT, aU, aV, aW, aX, aY, aZ, aa, ab, ac, ad, ae, af, ag, ah, ai, aj, ak, al, am, an, ao, ap;
    int aq, ar, as, at, au, av, aw, ax, ay, az, b, bA, bB, bC, bD, bE, bF, bG, bH, bI, bJ, bK, bL, bM, bN, bO, bP, bQ, bR, bS;
    int bT, bU, bV, bW, bX, bY, bZ, ba, bb, bc, bd, be, bf, bg, bh, bi, bj, bk, bl, bm, bn, bo, bp, bq, br, bs, bt, bu, bv, bw;
    int bx, by, bz, c, cA, cB, cC, cD, cE, cF, cG, cH, cI, cJ, cK, cL, cM, ca, cb, cc, cd, ce, cf, cg, ch, ci, cj, ck, cm, cn;
    int co, cp, cq, cr, ct, cu, cv, cx, cy, cz, d, e, f, g, h, i, j, k, l, m, n, o, p, q, r, s, t, u, v, w, w0, w1, w10, w100, w101;
    int w102, w103, w104, w105, w106, w107, w108, w109, w11, w110, w111, w112, w113, w114, w115, w116, w117, w118;
    int w119, w12, w120, w121, w122, w123, w124, w125, w126, w127, w128, w129, w13, w130, w131, w132, w133, w134;
    int w135, w136, w137, w138, w139, w14, w140, w141, w142, w143, w144, w145, w146, w147, w148, w149, w15, w150;
    int w151, w152, w153, w154, w155, w156, w157, w158, w159, w16, w160, w161, w162, w163, w164, w165, w166, w167;
    int w168, w169, w17, w170, w171, w172, w173, w174, w175, w176, w177, w178, w179, w18, w180, w181, w19, w2, w20;
    int w21, w22, w23, w24, w25, w26, w27, w28, w29, w3, w30, w31, w32, w33, w34, w35, w36, w37, w38, w39, w4, w40, w41;
    int w42, w43, w44, w45, w46, w47, w48, w49, w5, w50, w51, w52, w53, w54, w55, w56, w57, w58, w59, w6, w60, w61, w62;
    int w63, w64, w65, w66, w67, w68, w69, w7, w70, w71, w72, w73, w74, w75, w76, w77, w78, w79, w8, w80, w81, w82, w83;
    int w84, w85, w86, w87, w88, w89, w9, w90, w91, w92, w93, w94, w95, w96, w97, w98, w99, x, y, z;
}
