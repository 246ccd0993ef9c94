/*
 * Applies one fixed Boolean circuit to the numbered word fields of a shared CipherState object,
 * reading and writing them in place. The constructor keeps the state reference, and transform then
 * runs a straight-line list of AND, OR, XOR and AND-NOT assignments with no branches or loops.
 * Because every operator is bitwise, each bit position of the fields is computed independently by
 * the same formula. Fields act as inputs read on entry, as scratch slots reused for unrelated
 * intermediates, and as outputs where a new value is XORed into the old one, so the order of the
 * assignments fixes what each read sees.
 */
package unnamed;

/**
 * Keeps no per-call data of its own and mutates the referenced CipherState directly. Two instances
 * built over the same CipherState therefore change the same fields. Being final, the class cannot
 * be subclassed to alter the circuit.
 */
final class BitsliceRound2 implements BlockTransform {
    /**
     * The state whose fields transform reads and overwrites. Only the reference is held, so
     * callers sharing this object see every change once transform returns. A null here makes the
     * first field access in transform throw NullPointerException.
     */
    private CipherState state;
    /**
     * Stores the given reference as is, with no check. The object must already hold the values the
     * circuit reads on entry, because transform reads many fields, such as w0, w2, w5, w6 and w7,
     * before or without ever writing them.
     */
    BitsliceRound2(CipherState state){
        this.state = state;
    }
    @Override
    public final void transform(byte[] block, byte[] roundKeys) {
        // The first three steps fold the entry values of w1, w2 and w3 into w0, and the fourth
        // XORs that into w4, which most of the opening rows test against. For one bit with w1=1,
        // w0=0, w2=1 and w3=0: w1^w0=1, w2&~1=0 and w3^0=0, so w4 keeps its entry bit. This w0 is
        // used only for w4 and is overwritten at once.
        this.state.w0 = this.state.w1 ^ this.state.w0;
        this.state.w0 = this.state.w2 & ~this.state.w0;
        this.state.w0 = this.state.w3 ^ this.state.w0;
        this.state.w4 = this.state.w0 ^ this.state.w4;
        // w0 now holds w5 | w4 and is left alone until far below, where the w15 term built from
        // w153 and w83 is XORed into it. Any assignment to w0 inserted in between would change
        // that later result.
        this.state.w0 = this.state.w5 | this.state.w4;
        // w3 starts as w6 | w4 and w1 as w4 & w6. w1 feeds w8 and the w3 update below before it is
        // reassigned to w4 & w5, so those two reads must stay between the two assignments of w1.
        this.state.w3 = this.state.w6 | this.state.w4;
        this.state.w1 = this.state.w4 & this.state.w6;
        this.state.w8 = this.state.w7 & this.state.w1;
        this.state.w9 = this.state.w6 ^ this.state.w4;
        this.state.w10 = this.state.w7 & ~this.state.w9;
        this.state.w10 = this.state.w3 ^ this.state.w10;
        // XORing a value with its own AND against w7 clears exactly the bits where w7 is set, so
        // w11 ends as w9 & ~w7. For w9=1 and w7=1 the AND is 1 and 1^1=0. For w9=1 and w7=0 the
        // AND is 0 and the bit stays 1.
        this.state.w11 = this.state.w7 & this.state.w9;
        this.state.w11 = this.state.w9 ^ this.state.w11;
        this.state.w12 = this.state.w7 & ~this.state.w9;
        this.state.w13 = this.state.w9 ^ this.state.w7;
        // Some terms recur here. w14 and the later w21 are both w7 & ~w4, and w15, the next w3 and
        // the next w9 each start from w7 & w4 before a different XOR is applied. Each copy then
        // feeds a different later chain.
        this.state.w14 = this.state.w7 & ~this.state.w4;
        this.state.w15 = this.state.w7 & this.state.w4;
        this.state.w15 = this.state.w3 ^ this.state.w15;
        this.state.w3 = this.state.w7 & this.state.w4;
        this.state.w3 = this.state.w1 ^ this.state.w3;
        this.state.w1 = this.state.w4 & this.state.w5;
        // w16 = w6 & ~w4 seeds w17, w18 and w19. w17 and the later reassignment of w16 both
        // compute w7 & ~w16 from this seed, so they hold equal values at that point.
        this.state.w16 = this.state.w6 & ~this.state.w4;
        this.state.w17 = this.state.w7 & ~this.state.w16;
        // w18 = w16 | w4 is used twice, first for w19 = w16 ^ (w7 & w18) and then to combine with
        // the entry value of w20. Only after both reads is w18 rebuilt from w7 & w18 and w9.
        this.state.w18 = this.state.w16 | this.state.w4;
        this.state.w19 = this.state.w7 & this.state.w18;
        this.state.w19 = this.state.w16 ^ this.state.w19;
        // w20 is read here with the value it held on entry. It then stays unchanged while the w122
        // rows read it three times, and it is not reassigned until the w130 rows.
        this.state.w20 = this.state.w18 ^ this.state.w20;
        this.state.w18 = this.state.w7 & this.state.w18;
        this.state.w18 = this.state.w9 ^ this.state.w18;
        this.state.w16 = this.state.w7 & ~this.state.w16;
        this.state.w9 = this.state.w7 & this.state.w4;
        this.state.w9 = this.state.w6 ^ this.state.w9;
        this.state.w21 = this.state.w7 & ~this.state.w4;
        // w22 = w4 & ~w6 makes w23 = w4 & ~w22, which reduces to w4 & w6, the value w1 held when
        // first assigned. For w4=1 and w6=1, w22=0 and w23=1. For w4=1 and w6=0, w22=1 and w23=0.
        this.state.w22 = this.state.w4 & ~this.state.w6;
        this.state.w23 = this.state.w4 & ~this.state.w22;
        this.state.w17 = this.state.w23 ^ this.state.w17;
        // w112 takes its entry value XORed with w4 & w6. It is then masked by w70 in the w85 rows,
        // XORed with w16 in the w122 rows, and finally read to finish w123. Each of these updates
        // depends on the one before.
        this.state.w112 = this.state.w23 ^ this.state.w112;
        // a ^ (b & ~a) equals a | b, so w23 becomes w22 | w7. Four-bit example: w22=0011 and
        // w7=0101 give w7 & ~w22=0100, and 0100 ^ 0011 = 0111, which is 0011 | 0101.
        this.state.w23 = this.state.w7 & ~this.state.w22;
        this.state.w23 = this.state.w22 ^ this.state.w23;
        this.state.w21 = this.state.w22 ^ this.state.w21;
        this.state.w24 = this.state.w7 & ~this.state.w22;
        this.state.w24 = this.state.w4 ^ this.state.w24;
        this.state.w25 = this.state.w22 ^ this.state.w7;
        // The chain through w40 reads only values the state held on entry, including w27, w31 and
        // w37. All three are overwritten much later, so this chain must stay ahead of those
        // updates.
        this.state.w26 = this.state.w27 ^ this.state.w26;
        this.state.w29 = this.state.w26 & this.state.w28;
        this.state.w29 = this.state.w30 ^ this.state.w29;
        this.state.w29 = this.state.w31 & ~this.state.w29;
        this.state.w29 = this.state.w32 ^ this.state.w29;
        // The form x = result ^ x, used here for w33 and w34 and for many later fields, folds a
        // computed value into what the field already holds instead of replacing it. For one bit, a
        // result of 1 flips the stored bit and a result of 0 leaves it.
        this.state.w33 = this.state.w29 ^ this.state.w33;
        this.state.w34 = this.state.w33 ^ this.state.w34;
        this.state.w35 = this.state.w26 ^ this.state.w35;
        // w35 is narrowed twice by AND-NOT, first keeping bits where w31 is set and w26 ^ w35 is
        // clear, then clearing bits where w37 is set. w39 is XORed in next, and the result is
        // folded into w40, which later gates many terms.
        this.state.w35 = this.state.w31 & ~this.state.w35;
        this.state.w35 = this.state.w36 ^ this.state.w35;
        this.state.w35 = this.state.w35 & ~this.state.w37;
        this.state.w38 = this.state.w26 ^ this.state.w38;
        this.state.w39 = this.state.w38 ^ this.state.w39;
        this.state.w35 = this.state.w39 ^ this.state.w35;
        this.state.w40 = this.state.w35 ^ this.state.w40;
        // w41 is masked by the entry value of w42, which is replaced only after the w85 rows.
        // Reads of w42 from the w82 rows onward see the updated value, so this line and those
        // later ones use different versions of the same field.
        this.state.w41 = this.state.w41 & ~this.state.w42;
        this.state.w43 = this.state.w41 ^ this.state.w43;
        this.state.w44 = this.state.w43 ^ this.state.w44;
        this.state.w44 = this.state.w45 & ~this.state.w44;
        this.state.w44 = this.state.w46 ^ this.state.w44;
        // w47 becomes the selector for the block that follows. Each term is w47 & x or w47 & ~x,
        // XORed with another input and often gated by w52 or w58. w47 is rewritten by an XOR far
        // below, and reads after that see the new value.
        this.state.w47 = this.state.w44 ^ this.state.w47;
        this.state.w44 = this.state.w48 ^ this.state.w47;
        this.state.w49 = this.state.w47 & ~this.state.w49;
        this.state.w50 = this.state.w47 & this.state.w50;
        // w50 here reads the entry value of w51, and w51 is overwritten two rows later. These two
        // assignments must keep their order, or w50 would see the new w51.
        this.state.w50 = this.state.w51 ^ this.state.w50;
        this.state.w50 = this.state.w52 & ~this.state.w50;
        this.state.w51 = this.state.w47 & ~this.state.w53;
        this.state.w51 = this.state.w54 ^ this.state.w51;
        this.state.w51 = this.state.w52 & this.state.w51;
        this.state.w54 = this.state.w47 & this.state.w55;
        this.state.w54 = this.state.w56 ^ this.state.w54;
        this.state.w57 = this.state.w47 & this.state.w57;
        this.state.w57 = this.state.w52 & this.state.w57;
        this.state.w57 = this.state.w49 ^ this.state.w57;
        // OR with w58 forces bits to 1 wherever the entry value of w58 is set, and w62 and w51
        // below get the same treatment. w58 is replaced by an XOR in the w122 rows, after which
        // the same OR pattern uses the new value.
        this.state.w57 = this.state.w58 | this.state.w57;
        this.state.w59 = this.state.w47 & this.state.w59;
        this.state.w59 = this.state.w60 ^ this.state.w59;
        this.state.w61 = this.state.w47 & this.state.w61;
        this.state.w61 = this.state.w52 & ~this.state.w61;
        this.state.w62 = this.state.w47 & ~this.state.w62;
        this.state.w62 = this.state.w48 ^ this.state.w62;
        this.state.w62 = this.state.w52 & ~this.state.w62;
        this.state.w62 = this.state.w59 ^ this.state.w62;
        this.state.w62 = this.state.w58 | this.state.w62;
        this.state.w63 = this.state.w47 & ~this.state.w63;
        this.state.w63 = this.state.w64 ^ this.state.w63;
        // Three branches of this block meet here, and their XOR is folded into w65. The following
        // rows pair w65 with w34 to build a case split.
        this.state.w50 = this.state.w63 ^ this.state.w50;
        this.state.w62 = this.state.w50 ^ this.state.w62;
        this.state.w65 = this.state.w62 ^ this.state.w65;
        // w1 still holds w4 & w5 here, so the new w1 is w65 with those bits cleared. It is not
        // read again until w0 is XORed into it in the w153 rows.
        this.state.w1 = this.state.w65 & ~this.state.w1;
        // For each bit pair (w34, w65), w62 and the following w63 are set only for (0,1), w64 only
        // for (1,1), w59 only for (1,0), and w50 for any pair except (0,0). w63 is computed as
        // (w34 | w65) & ~w34, which equals w62.
        this.state.w62 = this.state.w65 & ~this.state.w34;
        this.state.w50 = this.state.w34 | this.state.w65;
        this.state.w63 = this.state.w50 & ~this.state.w34;
        this.state.w64 = this.state.w65 & this.state.w34;
        this.state.w59 = this.state.w34 & ~this.state.w65;
        // w66 and w68 build two alternatives that are XORed with the w58-forced w51. w68 is gated
        // by the entry value of w52, so bits where w52 is 0 take only w54.
        this.state.w66 = this.state.w47 & this.state.w66;
        this.state.w66 = this.state.w67 ^ this.state.w66;
        this.state.w51 = this.state.w66 ^ this.state.w51;
        this.state.w51 = this.state.w58 | this.state.w51;
        this.state.w68 = this.state.w47 & ~this.state.w68;
        this.state.w68 = this.state.w69 ^ this.state.w68;
        this.state.w68 = this.state.w52 & this.state.w68;
        this.state.w68 = this.state.w54 ^ this.state.w68;
        this.state.w51 = this.state.w68 ^ this.state.w51;
        // w70 receives this branch's XOR and then masks w112. w70 is the AND or AND-NOT gate for
        // most of the w122 rows, so its value here drives that whole section.
        this.state.w70 = this.state.w51 ^ this.state.w70;
        this.state.w112 = this.state.w70 & ~this.state.w112;
        this.state.w71 = this.state.w47 & this.state.w71;
        this.state.w71 = this.state.w72 ^ this.state.w71;
        this.state.w71 = this.state.w52 & this.state.w71;
        this.state.w71 = this.state.w44 ^ this.state.w71;
        this.state.w73 = this.state.w47 & ~this.state.w73;
        this.state.w73 = this.state.w74 ^ this.state.w73;
        this.state.w75 = this.state.w47 & ~this.state.w75;
        this.state.w75 = this.state.w76 ^ this.state.w75;
        this.state.w75 = this.state.w52 & ~this.state.w75;
        this.state.w75 = this.state.w73 ^ this.state.w75;
        this.state.w75 = this.state.w75 & ~this.state.w58;
        this.state.w75 = this.state.w71 ^ this.state.w75;
        this.state.w77 = this.state.w75 ^ this.state.w77;
        // w75 is set to w77 | w78 and nothing writes it again until, well into the w82 rows, w20
        // is XORed into it.
        this.state.w75 = this.state.w77 | this.state.w78;
        // w79 keeps its entry bits only where w47 is clear. It then combines with w60 and w61 into
        // w57 and finally into w80, which the w131 rows read.
        this.state.w79 = this.state.w79 & ~this.state.w47;
        this.state.w79 = this.state.w60 ^ this.state.w79;
        this.state.w61 = this.state.w79 ^ this.state.w61;
        this.state.w57 = this.state.w61 ^ this.state.w57;
        this.state.w80 = this.state.w57 ^ this.state.w80;
        // This chain reads w41 as masked above and the entry value of w82. Both fields are
        // replaced later, so it must run before those updates.
        this.state.w81 = this.state.w81 & ~this.state.w41;
        this.state.w81 = this.state.w82 & ~this.state.w81;
        this.state.w81 = this.state.w83 ^ this.state.w81;
        this.state.w84 = this.state.w81 ^ this.state.w84;
        // w85 becomes the main selector for the long run that follows, where nearly every term is
        // w85 & x, w85 & ~x or x | w85, each XORed with another input. The field is XORed once
        // more near the end and not read afterwards.
        this.state.w85 = this.state.w84 ^ this.state.w85;
        // For a bit with w88=1, w81 becomes 0 and w84 becomes 1. With w88=0, both equal the w84
        // computed just before. w88 gates many rows in this section and is itself replaced in the
        // w153 rows.
        this.state.w84 = this.state.w85 & ~this.state.w86;
        this.state.w84 = this.state.w87 ^ this.state.w84;
        this.state.w81 = this.state.w84 & ~this.state.w88;
        this.state.w84 = this.state.w88 | this.state.w84;
        this.state.w83 = this.state.w89 ^ this.state.w85;
        this.state.w57 = this.state.w83 & ~this.state.w88;
        this.state.w90 = this.state.w83 ^ this.state.w90;
        this.state.w61 = this.state.w91 ^ this.state.w85;
        this.state.w61 = this.state.w61 & ~this.state.w88;
        // w2 is only read in this method. Here and in the w92, w95, w79 and w83 steps it splits
        // w85 into w85 & w2 and w85 & ~w2 before a different input is XORed in. For a bit with
        // w85=1 and w2=0, the first form is 0 and the second is 1.
        this.state.w79 = this.state.w85 & this.state.w2;
        this.state.w79 = this.state.w87 ^ this.state.w79;
        // x | w85 sets every bit where w85 is 1, so in those positions w92 after the XOR is the
        // complement of w93's entry bit. w93 is then reused as a scratch field, starting from w100
        // | w85.
        this.state.w92 = this.state.w92 | this.state.w85;
        this.state.w92 = this.state.w93 ^ this.state.w92;
        this.state.w94 = this.state.w85 | this.state.w94;
        this.state.w94 = this.state.w95 ^ this.state.w94;
        this.state.w94 = this.state.w96 | this.state.w94;
        this.state.w95 = this.state.w97 ^ this.state.w85;
        this.state.w98 = this.state.w95 ^ this.state.w98;
        this.state.w95 = this.state.w85 & ~this.state.w2;
        this.state.w95 = this.state.w89 ^ this.state.w95;
        this.state.w99 = this.state.w99 | this.state.w85;
        this.state.w99 = this.state.w101 ^ this.state.w99;
        this.state.w93 = this.state.w100 | this.state.w85;
        this.state.w93 = this.state.w96 | this.state.w93;
        this.state.w60 = this.state.w85 & this.state.w87;
        this.state.w71 = this.state.w60 & ~this.state.w88;
        // a ^ (a & b) clears the bits of a that are set in b, so w73 becomes w103 & ~w85. For
        // w103=1 and w85=1, 1^1=0. For w103=1 and w85=0, 1^0=1. The result is folded into w57, and
        // w73 is reused for a new term right after.
        this.state.w73 = this.state.w85 & this.state.w103;
        this.state.w73 = this.state.w103 ^ this.state.w73;
        this.state.w57 = this.state.w73 ^ this.state.w57;
        this.state.w73 = this.state.w85 & ~this.state.w104;
        this.state.w73 = this.state.w87 ^ this.state.w73;
        this.state.w81 = this.state.w73 ^ this.state.w81;
        this.state.w81 = this.state.w105 | this.state.w81;
        this.state.w102 = this.state.w85 & this.state.w102;
        this.state.w102 = this.state.w106 ^ this.state.w102;
        this.state.w73 = this.state.w107 & ~this.state.w85;
        this.state.w73 = this.state.w108 ^ this.state.w73;
        // w73 passes through alternating masks and XORs, with w96 bits cleared and w110 as the
        // last gate, before being folded into w111. w111 then gates many rows of the w82 and w180
        // sections.
        this.state.w73 = this.state.w73 & ~this.state.w96;
        this.state.w73 = this.state.w109 ^ this.state.w73;
        this.state.w73 = this.state.w110 & ~this.state.w73;
        this.state.w73 = this.state.w98 ^ this.state.w73;
        this.state.w111 = this.state.w73 ^ this.state.w111;
        this.state.w73 = this.state.w85 & this.state.w103;
        this.state.w73 = this.state.w73 & ~this.state.w88;
        this.state.w98 = this.state.w85 & ~this.state.w103;
        this.state.w98 = this.state.w87 ^ this.state.w98;
        this.state.w98 = this.state.w98 & ~this.state.w88;
        this.state.w98 = this.state.w95 ^ this.state.w98;
        this.state.w98 = this.state.w98 & ~this.state.w105;
        this.state.w98 = this.state.w79 ^ this.state.w98;
        // OR with w113 sets every bit where w113 is 1, so in those positions w98 is 1 whatever
        // came before. w61 and w104 below are forced the same way, while w97 is instead cleared
        // where w113 is set.
        this.state.w98 = this.state.w113 | this.state.w98;
        this.state.w79 = this.state.w85 & this.state.w106;
        this.state.w93 = this.state.w79 ^ this.state.w93;
        this.state.w93 = this.state.w110 & this.state.w93;
        this.state.w79 = this.state.w85 & ~this.state.w2;
        this.state.w79 = this.state.w114 ^ this.state.w79;
        this.state.w95 = this.state.w88 | this.state.w79;
        this.state.w73 = this.state.w79 ^ this.state.w73;
        this.state.w115 = this.state.w115 | this.state.w85;
        this.state.w115 = this.state.w116 ^ this.state.w115;
        this.state.w115 = this.state.w115 & ~this.state.w96;
        this.state.w115 = this.state.w92 ^ this.state.w115;
        this.state.w92 = this.state.w85 & this.state.w2;
        this.state.w92 = this.state.w114 ^ this.state.w92;
        this.state.w61 = this.state.w92 ^ this.state.w61;
        this.state.w61 = this.state.w105 | this.state.w61;
        this.state.w61 = this.state.w57 ^ this.state.w61;
        this.state.w61 = this.state.w61 | this.state.w113;
        this.state.w57 = this.state.w85 & this.state.w89;
        this.state.w57 = this.state.w114 ^ this.state.w57;
        this.state.w117 = this.state.w85 & this.state.w117;
        this.state.w117 = this.state.w118 ^ this.state.w117;
        this.state.w94 = this.state.w117 ^ this.state.w94;
        this.state.w117 = this.state.w85 & ~this.state.w114;
        this.state.w117 = this.state.w89 ^ this.state.w117;
        this.state.w119 = this.state.w117 ^ this.state.w119;
        this.state.w71 = this.state.w117 ^ this.state.w71;
        this.state.w71 = this.state.w71 & ~this.state.w105;
        this.state.w97 = this.state.w97 | this.state.w85;
        this.state.w97 = this.state.w118 ^ this.state.w97;
        this.state.w97 = this.state.w96 | this.state.w97;
        this.state.w97 = this.state.w99 ^ this.state.w97;
        this.state.w97 = this.state.w110 & this.state.w97;
        this.state.w97 = this.state.w94 ^ this.state.w97;
        this.state.w120 = this.state.w97 ^ this.state.w120;
        // w104 is read with its entry value to build w97 and only then overwritten, starting from
        // w88 & ~w97. Swapping these steps would feed the new w104 into its own input.
        this.state.w97 = this.state.w85 & this.state.w103;
        this.state.w97 = this.state.w104 ^ this.state.w97;
        this.state.w104 = this.state.w88 & ~this.state.w97;
        this.state.w104 = this.state.w117 ^ this.state.w104;
        this.state.w104 = this.state.w104 & ~this.state.w105;
        this.state.w104 = this.state.w73 ^ this.state.w104;
        this.state.w104 = this.state.w113 | this.state.w104;
        this.state.w97 = this.state.w88 | this.state.w97;
        this.state.w97 = this.state.w60 ^ this.state.w97;
        this.state.w97 = this.state.w105 | this.state.w97;
        this.state.w97 = this.state.w119 ^ this.state.w97;
        this.state.w97 = this.state.w97 & ~this.state.w113;
        this.state.w119 = this.state.w85 & ~this.state.w86;
        this.state.w119 = this.state.w88 | this.state.w119;
        this.state.w119 = this.state.w57 ^ this.state.w119;
        this.state.w81 = this.state.w119 ^ this.state.w81;
        this.state.w98 = this.state.w81 ^ this.state.w98;
        // w121 takes the XOR of the w98 chain and is then paired with w78, a field this method
        // only reads. The next rows split each bit of (w121, w78) into cases, and the same pairing
        // returns after w180 is computed.
        this.state.w121 = this.state.w98 ^ this.state.w121;
        this.state.w98 = this.state.w121 ^ this.state.w78;
        this.state.w81 = this.state.w98 & ~this.state.w6;
        // w119 and w60 are both w78 & ~w121. After the w57 step, neither is read again until the
        // w180 rows.
        this.state.w119 = this.state.w78 & ~this.state.w121;
        this.state.w57 = this.state.w119 & this.state.w6;
        this.state.w60 = this.state.w78 & ~this.state.w121;
        // w121 ^ (w78 & w121) equals w121 & ~w78. With w121=1 and w78=1 the AND is 1 and the XOR
        // 0; with w121=1 and w78=0 the result is 1. The value is read here for w81 and again in
        // the w180 rows.
        this.state.w73 = this.state.w78 & this.state.w121;
        this.state.w73 = this.state.w121 ^ this.state.w73;
        this.state.w81 = this.state.w73 ^ this.state.w81;
        this.state.w81 = this.state.w40 & ~this.state.w81;
        this.state.w107 = this.state.w85 & ~this.state.w107;
        this.state.w107 = this.state.w106 ^ this.state.w107;
        this.state.w107 = this.state.w96 | this.state.w107;
        this.state.w107 = this.state.w102 ^ this.state.w107;
        this.state.w107 = this.state.w110 & ~this.state.w107;
        this.state.w107 = this.state.w115 ^ this.state.w107;
        // w122 becomes the selector for the next section, which pairs it with w3, w8 through w25
        // and other fields left from the opening rows. Those fields must still hold their opening
        // values at this point.
        this.state.w122 = this.state.w107 ^ this.state.w122;
        // w3 here is (w7 & w4) ^ (w4 & w6) from the opening rows, not the earlier w6 | w4. AND
        // with w122 keeps only bits where w122 is also set, and w10 is XORed in next.
        this.state.w3 = this.state.w3 & this.state.w122;
        this.state.w3 = this.state.w10 ^ this.state.w3;
        this.state.w3 = this.state.w70 & ~this.state.w3;
        this.state.w16 = this.state.w122 | this.state.w16;
        this.state.w16 = this.state.w10 ^ this.state.w16;
        this.state.w112 = this.state.w16 ^ this.state.w112;
        this.state.w14 = this.state.w14 & ~this.state.w122;
        this.state.w14 = this.state.w20 ^ this.state.w14;
        this.state.w14 = this.state.w70 & this.state.w14;
        this.state.w16 = this.state.w17 & this.state.w122;
        this.state.w16 = this.state.w12 ^ this.state.w16;
        this.state.w3 = this.state.w16 ^ this.state.w3;
        // Where w40 is 0, the AND-NOT gives 0 and w123 receives w112 alone. Where w40 is 1, it
        // receives w112 XOR the complement of the w3 just built. w125 and w58 below follow the
        // same mask-then-XOR pattern with w40.
        this.state.w3 = this.state.w40 & ~this.state.w3;
        this.state.w3 = this.state.w112 ^ this.state.w3;
        this.state.w123 = this.state.w3 ^ this.state.w123;
        this.state.w3 = this.state.w122 & this.state.w20;
        this.state.w3 = this.state.w6 ^ this.state.w3;
        this.state.w25 = this.state.w122 & ~this.state.w25;
        this.state.w25 = this.state.w124 ^ this.state.w25;
        this.state.w25 = this.state.w70 & ~this.state.w25;
        this.state.w22 = this.state.w22 & this.state.w122;
        this.state.w22 = this.state.w19 ^ this.state.w22;
        this.state.w22 = this.state.w70 & ~this.state.w22;
        this.state.w22 = this.state.w3 ^ this.state.w22;
        this.state.w3 = this.state.w21 & this.state.w122;
        this.state.w3 = this.state.w23 ^ this.state.w3;
        this.state.w3 = this.state.w70 & this.state.w3;
        this.state.w23 = this.state.w122 | this.state.w6;
        this.state.w23 = this.state.w13 ^ this.state.w23;
        this.state.w19 = this.state.w122 & ~this.state.w13;
        this.state.w19 = this.state.w9 ^ this.state.w19;
        this.state.w19 = this.state.w70 & this.state.w19;
        this.state.w19 = this.state.w23 ^ this.state.w19;
        this.state.w24 = this.state.w24 & ~this.state.w122;
        this.state.w24 = this.state.w20 ^ this.state.w24;
        this.state.w17 = this.state.w122 & ~this.state.w17;
        this.state.w17 = this.state.w6 ^ this.state.w17;
        this.state.w25 = this.state.w17 ^ this.state.w25;
        this.state.w25 = this.state.w40 & ~this.state.w25;
        this.state.w25 = this.state.w19 ^ this.state.w25;
        // w110 has not yet been written in this method, so this XOR mixes its entry value into
        // w25. w25 is then left untouched until it is paired with w137.
        this.state.w25 = this.state.w25 ^ this.state.w110;
        this.state.w15 = this.state.w122 & ~this.state.w15;
        this.state.w15 = this.state.w13 ^ this.state.w15;
        this.state.w14 = this.state.w15 ^ this.state.w14;
        this.state.w8 = this.state.w8 & this.state.w122;
        this.state.w8 = this.state.w11 ^ this.state.w8;
        this.state.w3 = this.state.w8 ^ this.state.w3;
        this.state.w3 = this.state.w40 & ~this.state.w3;
        this.state.w3 = this.state.w22 ^ this.state.w3;
        this.state.w125 = this.state.w3 ^ this.state.w125;
        this.state.w21 = this.state.w21 & this.state.w122;
        this.state.w21 = this.state.w18 ^ this.state.w21;
        this.state.w21 = this.state.w70 & ~this.state.w21;
        this.state.w21 = this.state.w24 ^ this.state.w21;
        this.state.w21 = this.state.w40 & this.state.w21;
        this.state.w21 = this.state.w14 ^ this.state.w21;
        this.state.w58 = this.state.w21 ^ this.state.w58;
        // w101 reads the entry values of w101 and w100 before w100 is reused for the next term, so
        // these two must keep their order.
        this.state.w101 = this.state.w85 & ~this.state.w101;
        this.state.w101 = this.state.w100 ^ this.state.w101;
        this.state.w101 = this.state.w101 & ~this.state.w96;
        this.state.w100 = this.state.w85 & ~this.state.w103;
        this.state.w100 = this.state.w114 ^ this.state.w100;
        this.state.w100 = this.state.w100 & this.state.w88;
        this.state.w100 = this.state.w83 ^ this.state.w100;
        this.state.w83 = this.state.w85 & ~this.state.w2;
        this.state.w83 = this.state.w91 ^ this.state.w83;
        this.state.w95 = this.state.w83 ^ this.state.w95;
        this.state.w71 = this.state.w95 ^ this.state.w71;
        this.state.w97 = this.state.w71 ^ this.state.w97;
        // The entry value of w42 was consumed by the w41 mask at the start. From here on, every
        // read of w42, all in the w82 rows, sees this updated value.
        this.state.w42 = this.state.w97 ^ this.state.w42;
        this.state.w91 = this.state.w85 & this.state.w91;
        this.state.w91 = this.state.w103 ^ this.state.w91;
        this.state.w91 = this.state.w88 | this.state.w91;
        this.state.w91 = this.state.w79 ^ this.state.w91;
        this.state.w91 = this.state.w91 & ~this.state.w105;
        this.state.w91 = this.state.w100 ^ this.state.w91;
        this.state.w104 = this.state.w91 ^ this.state.w104;
        this.state.w126 = this.state.w104 ^ this.state.w126;
        this.state.w104 = this.state.w126 | this.state.w127;
        this.state.w91 = this.state.w128 & ~this.state.w126;
        this.state.w86 = this.state.w85 & ~this.state.w86;
        this.state.w86 = this.state.w129 ^ this.state.w86;
        this.state.w84 = this.state.w86 ^ this.state.w84;
        this.state.w84 = this.state.w105 | this.state.w84;
        this.state.w84 = this.state.w90 ^ this.state.w84;
        this.state.w61 = this.state.w84 ^ this.state.w61;
        // w130 is the next selector. The rows that follow fill many scratch fields with w130
        // combined with w65, w34, w64, w59, w62, w63, w4 or w5, one case per field, and later XOR
        // chains combine them.
        this.state.w130 = this.state.w61 ^ this.state.w130;
        this.state.w61 = this.state.w130 & ~this.state.w65;
        // w84, w86, w11 and w23 all start from w130 & w65, and w61 and w97 from w130 & ~w65. w11
        // and w61 stay as these plain terms, while the others are XORed with different inputs.
        this.state.w84 = this.state.w130 & this.state.w65;
        this.state.w84 = this.state.w34 ^ this.state.w84;
        this.state.w90 = this.state.w130 & this.state.w64;
        this.state.w86 = this.state.w130 & this.state.w65;
        this.state.w86 = this.state.w50 ^ this.state.w86;
        this.state.w129 = this.state.w4 & ~this.state.w130;
        this.state.w100 = this.state.w130 & ~this.state.w5;
        this.state.w79 = this.state.w130 & this.state.w59;
        this.state.w79 = this.state.w64 ^ this.state.w79;
        this.state.w97 = this.state.w130 & ~this.state.w65;
        this.state.w97 = this.state.w64 ^ this.state.w97;
        this.state.w71 = this.state.w130 & ~this.state.w34;
        this.state.w71 = this.state.w50 ^ this.state.w71;
        this.state.w95 = this.state.w63 ^ this.state.w130;
        // w83 = w130 | w4 and w114 = w83 & ~w4, which reduces to w130 & ~w4; w17 below starts from
        // the same expression before w5 is cleared. w130=1 and w4=0 give w83=1 and w114=1, while
        // w130=0 and w4=1 give w83=1 but w114=0.
        this.state.w83 = this.state.w130 | this.state.w4;
        this.state.w114 = this.state.w83 & ~this.state.w4;
        this.state.w21 = this.state.w5 | this.state.w83;
        this.state.w14 = this.state.w83 & ~this.state.w5;
        // w24 = w130 & w4 makes w18 = w4 & ~w24, which equals w4 & ~w130, the value of w129 a few
        // rows up. w4=1 and w130=1 give w24=1 and w18=0, while w4=1 and w130=0 give w24=0 and
        // w18=1.
        this.state.w24 = this.state.w130 & this.state.w4;
        this.state.w18 = this.state.w4 & ~this.state.w24;
        this.state.w3 = this.state.w18 & ~this.state.w5;
        this.state.w22 = this.state.w5 | this.state.w18;
        this.state.w8 = this.state.w50 ^ this.state.w130;
        this.state.w11 = this.state.w130 & this.state.w65;
        this.state.w15 = this.state.w130 ^ this.state.w4;
        this.state.w13 = this.state.w130 & ~this.state.w64;
        this.state.w13 = this.state.w65 ^ this.state.w13;
        this.state.w63 = this.state.w130 & ~this.state.w63;
        this.state.w63 = this.state.w34 ^ this.state.w63;
        this.state.w19 = this.state.w130 & this.state.w59;
        this.state.w19 = this.state.w65 ^ this.state.w19;
        this.state.w17 = this.state.w130 & ~this.state.w4;
        this.state.w17 = this.state.w17 & ~this.state.w5;
        this.state.w20 = this.state.w130 & this.state.w62;
        this.state.w20 = this.state.w64 ^ this.state.w20;
        this.state.w23 = this.state.w130 & this.state.w65;
        this.state.w23 = this.state.w64 ^ this.state.w23;
        this.state.w64 = this.state.w85 & ~this.state.w103;
        this.state.w64 = this.state.w109 ^ this.state.w64;
        this.state.w101 = this.state.w64 ^ this.state.w101;
        this.state.w93 = this.state.w101 ^ this.state.w93;
        // w131 is folded in from the w101 and w93 chain and becomes the selector up to w137. Terms
        // here are typically x & ~w131, then cleared where w132 is set and gated by w133.
        this.state.w131 = this.state.w93 ^ this.state.w131;
        this.state.w93 = this.state.w131 & ~this.state.w65;
        this.state.w93 = this.state.w84 ^ this.state.w93;
        this.state.w19 = this.state.w19 & ~this.state.w131;
        this.state.w19 = this.state.w8 ^ this.state.w19;
        this.state.w8 = this.state.w90 & ~this.state.w131;
        this.state.w8 = this.state.w34 ^ this.state.w8;
        // For a bit where w132 is 1, w8, w50, w86, w59 and w63 become 0, while w71 and w61 are
        // forced to 1 before their final XOR. Only positions where w132 is 0 depend on w131.
        this.state.w8 = this.state.w8 & ~this.state.w132;
        this.state.w20 = this.state.w20 & ~this.state.w131;
        this.state.w20 = this.state.w11 ^ this.state.w20;
        this.state.w50 = this.state.w50 | this.state.w131;
        this.state.w50 = this.state.w86 ^ this.state.w50;
        this.state.w50 = this.state.w50 & ~this.state.w132;
        this.state.w86 = this.state.w23 & ~this.state.w131;
        this.state.w86 = this.state.w59 ^ this.state.w86;
        this.state.w86 = this.state.w86 & ~this.state.w132;
        this.state.w59 = this.state.w62 & ~this.state.w131;
        this.state.w59 = this.state.w23 ^ this.state.w59;
        this.state.w59 = this.state.w59 & ~this.state.w132;
        this.state.w59 = this.state.w20 ^ this.state.w59;
        // Where w133 is 0 the AND-NOT gives 0, so in those positions w59 adds nothing to the value
        // later folded into w134.
        this.state.w59 = this.state.w133 & ~this.state.w59;
        this.state.w20 = this.state.w131 & ~this.state.w65;
        this.state.w20 = this.state.w62 ^ this.state.w20;
        this.state.w62 = this.state.w79 & ~this.state.w131;
        this.state.w62 = this.state.w63 ^ this.state.w62;
        this.state.w86 = this.state.w62 ^ this.state.w86;
        this.state.w86 = this.state.w133 & ~this.state.w86;
        this.state.w62 = this.state.w80 & ~this.state.w131;
        this.state.w63 = this.state.w131 | this.state.w95;
        this.state.w63 = this.state.w63 & ~this.state.w132;
        this.state.w71 = this.state.w71 | this.state.w131;
        this.state.w71 = this.state.w97 ^ this.state.w71;
        this.state.w71 = this.state.w132 | this.state.w71;
        this.state.w71 = this.state.w93 ^ this.state.w71;
        this.state.w59 = this.state.w71 ^ this.state.w59;
        // w134, w135, w136 and w137 each receive one XOR-folded result from these rows. w135, w136
        // and w137 are read again later, each as the partner in a further case split.
        this.state.w134 = this.state.w59 ^ this.state.w134;
        this.state.w59 = this.state.w131 & this.state.w61;
        this.state.w59 = this.state.w59 & ~this.state.w132;
        this.state.w59 = this.state.w20 ^ this.state.w59;
        this.state.w59 = this.state.w133 & ~this.state.w59;
        this.state.w20 = this.state.w13 & ~this.state.w131;
        this.state.w20 = this.state.w84 ^ this.state.w20;
        this.state.w63 = this.state.w20 ^ this.state.w63;
        this.state.w86 = this.state.w63 ^ this.state.w86;
        this.state.w135 = this.state.w86 ^ this.state.w135;
        this.state.w90 = this.state.w131 & ~this.state.w90;
        this.state.w90 = this.state.w13 ^ this.state.w90;
        this.state.w8 = this.state.w90 ^ this.state.w8;
        this.state.w95 = this.state.w131 & ~this.state.w95;
        this.state.w95 = this.state.w84 ^ this.state.w95;
        this.state.w50 = this.state.w95 ^ this.state.w50;
        this.state.w50 = this.state.w133 & ~this.state.w50;
        this.state.w50 = this.state.w8 ^ this.state.w50;
        this.state.w136 = this.state.w50 ^ this.state.w136;
        this.state.w61 = this.state.w131 & this.state.w61;
        this.state.w61 = this.state.w79 ^ this.state.w61;
        this.state.w61 = this.state.w132 | this.state.w61;
        this.state.w61 = this.state.w19 ^ this.state.w61;
        this.state.w59 = this.state.w61 ^ this.state.w59;
        this.state.w137 = this.state.w59 ^ this.state.w137;
        // The pair (w25, w137) is split into cases: w59 means either is set, w61 exactly one, w19
        // only w25 and w50 only w137. w79 and w8 are built indirectly but equal w25 | w137 and w25
        // & w137, matching w59 and w95.
        this.state.w59 = this.state.w25 | this.state.w137;
        this.state.w61 = this.state.w25 ^ this.state.w137;
        this.state.w19 = this.state.w25 & ~this.state.w137;
        this.state.w79 = this.state.w19 | this.state.w137;
        this.state.w50 = this.state.w137 & ~this.state.w25;
        this.state.w8 = this.state.w137 & ~this.state.w50;
        this.state.w95 = this.state.w137 & this.state.w25;
        // w138 reads the w41 value masked at the top of the method. w41 is rewritten further down,
        // so this is the last read of that value.
        this.state.w138 = this.state.w41 ^ this.state.w138;
        this.state.w139 = this.state.w138 ^ this.state.w139;
        this.state.w139 = this.state.w82 & ~this.state.w139;
        this.state.w139 = this.state.w140 ^ this.state.w139;
        this.state.w141 = this.state.w139 ^ this.state.w141;
        this.state.w142 = this.state.w141 ^ this.state.w142;
        // w141 = w142 & ~w96, after which w139 and the new w141 are both w141 & ~w143 and so equal
        // until w141 is overwritten a few rows on. w143 still holds its entry value, which these
        // rows read many times before it is replaced.
        this.state.w141 = this.state.w142 & ~this.state.w96;
        this.state.w139 = this.state.w141 & ~this.state.w143;
        this.state.w141 = this.state.w141 & ~this.state.w143;
        this.state.w140 = this.state.w96 | this.state.w142;
        // w140 ^ (w143 | w140) equals w143 & ~w140. With w140=1 the OR is 1 and the XOR 0; with
        // w140=0 the result equals w143. OR with w145 then forces w144 to 1 wherever w145 is 1.
        this.state.w138 = this.state.w143 | this.state.w140;
        this.state.w138 = this.state.w140 ^ this.state.w138;
        this.state.w144 = this.state.w138 ^ this.state.w144;
        this.state.w144 = this.state.w145 | this.state.w144;
        this.state.w138 = this.state.w140 & ~this.state.w96;
        this.state.w138 = this.state.w143 | this.state.w138;
        this.state.w141 = this.state.w140 ^ this.state.w141;
        this.state.w141 = this.state.w110 & ~this.state.w141;
        this.state.w141 = this.state.w96 ^ this.state.w141;
        // w146, w149, w150 and w151 are ORed with w145 or w147, which fixes those positions at 1
        // before their next XOR. w144 is instead cleared wherever w147 is 1.
        this.state.w146 = this.state.w141 ^ this.state.w146;
        this.state.w146 = this.state.w147 | this.state.w146;
        this.state.w141 = this.state.w96 & ~this.state.w142;
        this.state.w148 = this.state.w141 ^ this.state.w148;
        this.state.w148 = this.state.w110 & this.state.w148;
        this.state.w144 = this.state.w148 ^ this.state.w144;
        this.state.w144 = this.state.w144 & ~this.state.w147;
        this.state.w148 = this.state.w141 & ~this.state.w143;
        this.state.w148 = this.state.w148 & ~this.state.w110;
        this.state.w148 = this.state.w145 | this.state.w148;
        this.state.w141 = this.state.w141 & ~this.state.w143;
        this.state.w141 = this.state.w140 ^ this.state.w141;
        this.state.w149 = this.state.w141 ^ this.state.w149;
        this.state.w149 = this.state.w145 | this.state.w149;
        this.state.w141 = this.state.w142 ^ this.state.w96;
        this.state.w41 = this.state.w143 | this.state.w141;
        this.state.w41 = this.state.w140 ^ this.state.w41;
        this.state.w84 = this.state.w110 & ~this.state.w41;
        this.state.w139 = this.state.w141 ^ this.state.w139;
        this.state.w139 = this.state.w110 | this.state.w139;
        // w90 = w142 & w96 is the base of several terms: w13 as w90 & ~w143, w86 as w143 & ~w90
        // through y ^ (x | y), and w63 as w141 ^ (w143 | w90). For w90=0 and w143=1, w86 is 1 and
        // w13 starts at 0.
        this.state.w90 = this.state.w142 & this.state.w96;
        this.state.w150 = this.state.w90 ^ this.state.w150;
        this.state.w150 = this.state.w145 | this.state.w150;
        this.state.w13 = this.state.w90 & ~this.state.w143;
        this.state.w13 = this.state.w140 ^ this.state.w13;
        this.state.w13 = this.state.w145 | this.state.w13;
        this.state.w86 = this.state.w143 | this.state.w90;
        this.state.w86 = this.state.w90 ^ this.state.w86;
        this.state.w151 = this.state.w86 ^ this.state.w151;
        this.state.w151 = this.state.w145 | this.state.w151;
        this.state.w86 = this.state.w90 & this.state.w110;
        this.state.w63 = this.state.w143 | this.state.w90;
        this.state.w63 = this.state.w141 ^ this.state.w63;
        this.state.w86 = this.state.w63 ^ this.state.w86;
        this.state.w148 = this.state.w86 ^ this.state.w148;
        this.state.w86 = this.state.w96 & ~this.state.w90;
        this.state.w63 = this.state.w143 | this.state.w86;
        this.state.w63 = this.state.w110 & ~this.state.w63;
        this.state.w20 = this.state.w143 | this.state.w86;
        this.state.w20 = this.state.w140 ^ this.state.w20;
        this.state.w63 = this.state.w20 ^ this.state.w63;
        this.state.w13 = this.state.w63 ^ this.state.w13;
        this.state.w13 = this.state.w13 & ~this.state.w147;
        this.state.w138 = this.state.w86 ^ this.state.w138;
        this.state.w152 = this.state.w138 ^ this.state.w152;
        this.state.w150 = this.state.w152 ^ this.state.w150;
        this.state.w146 = this.state.w150 ^ this.state.w146;
        // w153 is folded in from the w146 chain and split against w130, w83, w24, w15 and w5. Many
        // results are gated by w65 or w7 before the next XOR, so positions where those are 0 drop
        // the term.
        this.state.w153 = this.state.w146 ^ this.state.w153;
        this.state.w146 = this.state.w114 ^ this.state.w153;
        this.state.w150 = this.state.w5 | this.state.w146;
        // w146 ^ (w146 & w5) equals w146 & ~w5. For w146=1 and w5=1 it is 0, and for w146=1 and
        // w5=0 it is 1. w5, like w6 and w7, is only read in this method.
        this.state.w152 = this.state.w146 & this.state.w5;
        this.state.w152 = this.state.w146 ^ this.state.w152;
        this.state.w152 = this.state.w65 & ~this.state.w152;
        this.state.w146 = this.state.w153 & ~this.state.w24;
        this.state.w146 = this.state.w83 ^ this.state.w146;
        this.state.w100 = this.state.w146 ^ this.state.w100;
        this.state.w100 = this.state.w65 & ~this.state.w100;
        this.state.w86 = this.state.w153 & this.state.w15;
        this.state.w86 = this.state.w83 ^ this.state.w86;
        this.state.w86 = this.state.w5 | this.state.w86;
        this.state.w63 = this.state.w153 & ~this.state.w83;
        this.state.w63 = this.state.w129 ^ this.state.w63;
        this.state.w150 = this.state.w63 ^ this.state.w150;
        this.state.w150 = this.state.w65 & ~this.state.w150;
        this.state.w63 = this.state.w153 & this.state.w130;
        this.state.w86 = this.state.w63 ^ this.state.w86;
        this.state.w150 = this.state.w86 ^ this.state.w150;
        this.state.w150 = this.state.w7 & this.state.w150;
        this.state.w86 = this.state.w153 & ~this.state.w24;
        this.state.w86 = this.state.w129 ^ this.state.w86;
        this.state.w17 = this.state.w86 ^ this.state.w17;
        this.state.w100 = this.state.w17 ^ this.state.w100;
        this.state.w100 = this.state.w7 & this.state.w100;
        this.state.w17 = this.state.w153 & this.state.w130;
        this.state.w17 = this.state.w4 ^ this.state.w17;
        this.state.w3 = this.state.w17 ^ this.state.w3;
        this.state.w3 = this.state.w65 & this.state.w3;
        this.state.w17 = this.state.w153 & ~this.state.w83;
        this.state.w17 = this.state.w114 ^ this.state.w17;
        this.state.w3 = this.state.w17 ^ this.state.w3;
        this.state.w3 = this.state.w7 & ~this.state.w3;
        this.state.w15 = this.state.w153 & ~this.state.w15;
        this.state.w15 = this.state.w24 ^ this.state.w15;
        this.state.w14 = this.state.w15 ^ this.state.w14;
        this.state.w15 = this.state.w153 & this.state.w83;
        this.state.w15 = this.state.w18 ^ this.state.w15;
        this.state.w22 = this.state.w15 ^ this.state.w22;
        this.state.w22 = this.state.w65 & this.state.w22;
        // w0 still holds w5 | w4 from the opening rows. XORing w15 into it and then into w1 joins
        // the opening and w153 values, and w143, still at its entry value, is XORed into w3 next.
        this.state.w0 = this.state.w15 ^ this.state.w0;
        this.state.w1 = this.state.w0 ^ this.state.w1;
        this.state.w3 = this.state.w1 ^ this.state.w3;
        this.state.w3 = this.state.w3 ^ this.state.w143;
        // w130 ^ (w153 & w130) equals w130 & ~w153. ANDing with w5 and then taking w65 & ~w1 keeps
        // only the w65 bits outside that product.
        this.state.w1 = this.state.w153 & this.state.w130;
        this.state.w1 = this.state.w130 ^ this.state.w1;
        this.state.w1 = this.state.w1 & this.state.w5;
        this.state.w1 = this.state.w65 & ~this.state.w1;
        this.state.w1 = this.state.w14 ^ this.state.w1;
        // w83 still holds w130 | w4, so w83 ^ (w153 & ~w83) gives w130 | w4 | w153. With w83=0 and
        // w153=1 the result is 0 ^ 1 = 1, and with w83=1 it is 1 whatever w153 is.
        this.state.w14 = this.state.w153 & ~this.state.w83;
        this.state.w14 = this.state.w83 ^ this.state.w14;
        this.state.w21 = this.state.w14 ^ this.state.w21;
        this.state.w21 = this.state.w65 & this.state.w21;
        this.state.w21 = this.state.w7 & ~this.state.w21;
        this.state.w21 = this.state.w1 ^ this.state.w21;
        // w37 is updated by XOR, after its entry value was read only by the early w35 step. w21,
        // w1 and w14 are then all set to w37 & ~w135, w83 becomes w135 & ~w37 through the (y | x)
        // ^ x form, and w0 becomes w135 | w37.
        this.state.w37 = this.state.w21 ^ this.state.w37;
        this.state.w21 = this.state.w37 & ~this.state.w135;
        this.state.w1 = this.state.w37 & ~this.state.w135;
        this.state.w14 = this.state.w37 & ~this.state.w135;
        this.state.w83 = this.state.w135 | this.state.w37;
        this.state.w83 = this.state.w37 ^ this.state.w83;
        this.state.w0 = this.state.w135 | this.state.w37;
        this.state.w15 = this.state.w153 & ~this.state.w130;
        this.state.w15 = this.state.w114 ^ this.state.w15;
        this.state.w114 = this.state.w15 ^ this.state.w5;
        this.state.w22 = this.state.w114 ^ this.state.w22;
        this.state.w100 = this.state.w22 ^ this.state.w100;
        // The entry value of w55 was read once, by the w54 term near the top; from here the
        // updated w55 is paired with w136. w24 = w136 & ~(w136 & ~w55) reduces to w136 & w55,
        // equal to w22, and w86 = w136 | (w55 & ~w136) equals w136 | w55, equal to w100.
        this.state.w55 = this.state.w100 ^ this.state.w55;
        this.state.w100 = this.state.w136 | this.state.w55;
        this.state.w22 = this.state.w55 & this.state.w136;
        this.state.w114 = this.state.w55 ^ this.state.w136;
        this.state.w18 = this.state.w136 & ~this.state.w55;
        this.state.w24 = this.state.w136 & ~this.state.w18;
        this.state.w17 = this.state.w55 & ~this.state.w136;
        this.state.w86 = this.state.w136 | this.state.w17;
        this.state.w15 = this.state.w5 | this.state.w15;
        this.state.w15 = this.state.w146 ^ this.state.w15;
        this.state.w152 = this.state.w15 ^ this.state.w152;
        this.state.w150 = this.state.w152 ^ this.state.w150;
        this.state.w88 = this.state.w150 ^ this.state.w88;
        this.state.w138 = this.state.w110 | this.state.w138;
        this.state.w138 = this.state.w41 ^ this.state.w138;
        this.state.w138 = this.state.w138 & ~this.state.w145;
        this.state.w90 = this.state.w110 | this.state.w90;
        this.state.w151 = this.state.w90 ^ this.state.w151;
        this.state.w151 = this.state.w147 | this.state.w151;
        this.state.w151 = this.state.w148 ^ this.state.w151;
        // w82 is updated here, after its entry value was read only in the w81 and w139 chains.
        // From now on it is the selector for the w78, w77 and w154 splits and for the w42-gated
        // terms.
        this.state.w82 = this.state.w151 ^ this.state.w82;
        this.state.w151 = this.state.w82 & ~this.state.w78;
        this.state.w148 = this.state.w151 & ~this.state.w154;
        this.state.w148 = this.state.w82 ^ this.state.w148;
        this.state.w90 = this.state.w77 | this.state.w148;
        this.state.w90 = this.state.w82 ^ this.state.w90;
        this.state.w90 = this.state.w155 | this.state.w90;
        // w110 and w41 are both set to w151 & ~w77, and w63, w20 and w93 below are all set to w159
        // & ~w154. Each copy is then combined with a different field.
        this.state.w110 = this.state.w151 & ~this.state.w77;
        this.state.w41 = this.state.w151 & ~this.state.w77;
        this.state.w156 = this.state.w82 & ~this.state.w156;
        this.state.w156 = this.state.w157 ^ this.state.w156;
        // The w156 built just above read the entry values of w156 and w157, and only now is w157
        // overwritten, using the updated w42.
        this.state.w157 = this.state.w42 & this.state.w156;
        this.state.w150 = this.state.w82 | this.state.w158;
        this.state.w150 = this.state.w150 & ~this.state.w42;
        this.state.w150 = this.state.w156 ^ this.state.w150;
        this.state.w156 = this.state.w78 & ~this.state.w82;
        this.state.w152 = this.state.w156 & ~this.state.w154;
        this.state.w15 = this.state.w152 & ~this.state.w77;
        this.state.w152 = this.state.w77 | this.state.w152;
        this.state.w159 = this.state.w82 | this.state.w159;
        this.state.w159 = this.state.w160 ^ this.state.w159;
        this.state.w157 = this.state.w159 ^ this.state.w157;
        // w159 = w78 | w82. For a bit with w78=0 and w82=0 it is 0, so w63, w20 and w93, computed
        // as w159 & ~w154, are 0 there as well.
        this.state.w159 = this.state.w78 | this.state.w82;
        this.state.w146 = this.state.w154 | this.state.w159;
        // w159 ^ (w77 | w159) equals w77 & ~w159, so w129 is set only where w77 is 1 and both w78
        // and w82 are 0.
        this.state.w129 = this.state.w77 | this.state.w159;
        this.state.w129 = this.state.w159 ^ this.state.w129;
        this.state.w63 = this.state.w159 & ~this.state.w154;
        this.state.w63 = this.state.w78 ^ this.state.w63;
        this.state.w41 = this.state.w63 ^ this.state.w41;
        this.state.w41 = this.state.w155 | this.state.w41;
        this.state.w63 = this.state.w159 & ~this.state.w154;
        this.state.w20 = this.state.w159 & ~this.state.w154;
        this.state.w140 = this.state.w159 & ~this.state.w82;
        this.state.w71 = this.state.w154 | this.state.w140;
        this.state.w71 = this.state.w151 ^ this.state.w71;
        this.state.w93 = this.state.w159 & ~this.state.w154;
        this.state.w93 = this.state.w77 | this.state.w93;
        this.state.w161 = this.state.w82 & this.state.w161;
        this.state.w161 = this.state.w42 & ~this.state.w161;
        this.state.w97 = this.state.w78 & this.state.w82;
        this.state.w23 = this.state.w97 & ~this.state.w154;
        this.state.w23 = this.state.w82 ^ this.state.w23;
        this.state.w11 = this.state.w77 | this.state.w23;
        this.state.w23 = this.state.w23 & this.state.w77;
        this.state.w23 = this.state.w82 ^ this.state.w23;
        this.state.w23 = this.state.w155 | this.state.w23;
        this.state.w101 = this.state.w82 & ~this.state.w97;
        this.state.w64 = this.state.w154 | this.state.w101;
        this.state.w64 = this.state.w159 ^ this.state.w64;
        this.state.w152 = this.state.w64 ^ this.state.w152;
        this.state.w90 = this.state.w152 ^ this.state.w90;
        this.state.w20 = this.state.w101 ^ this.state.w20;
        // w75 still holds w77 | w78 from the w47 rows. w20 is XORed in, w155 bits are cleared and
        // w129 is XORed, and then w111 & ~w75 keeps only the w111 bits where that result is 0.
        this.state.w75 = this.state.w20 ^ this.state.w75;
        this.state.w75 = this.state.w75 & ~this.state.w155;
        this.state.w75 = this.state.w129 ^ this.state.w75;
        this.state.w75 = this.state.w111 & ~this.state.w75;
        this.state.w15 = this.state.w97 ^ this.state.w15;
        this.state.w129 = this.state.w97 & ~this.state.w154;
        this.state.w129 = this.state.w156 ^ this.state.w129;
        this.state.w156 = this.state.w154 | this.state.w82;
        this.state.w156 = this.state.w159 ^ this.state.w156;
        this.state.w156 = this.state.w77 & ~this.state.w156;
        this.state.w156 = this.state.w82 ^ this.state.w156;
        this.state.w156 = this.state.w156 & ~this.state.w155;
        this.state.w162 = this.state.w162 & ~this.state.w82;
        this.state.w163 = this.state.w82 & this.state.w163;
        this.state.w163 = this.state.w164 ^ this.state.w163;
        this.state.w163 = this.state.w42 & this.state.w163;
        this.state.w163 = this.state.w165 ^ this.state.w163;
        this.state.w163 = this.state.w77 | this.state.w163;
        this.state.w163 = this.state.w157 ^ this.state.w163;
        // w47 is updated from w163, and rows above this point used its earlier value. The next
        // rows pair the new w47 with the w136 and w55 cases, and the w157 and w163 terms started
        // here are finished only at the end of the method.
        this.state.w47 = this.state.w163 ^ this.state.w47;
        this.state.w163 = this.state.w47 & ~this.state.w24;
        this.state.w163 = this.state.w55 ^ this.state.w163;
        this.state.w163 = this.state.w58 | this.state.w163;
        this.state.w157 = this.state.w47 & ~this.state.w17;
        this.state.w165 = this.state.w78 ^ this.state.w82;
        this.state.w164 = this.state.w165 & ~this.state.w154;
        this.state.w164 = this.state.w97 ^ this.state.w164;
        this.state.w11 = this.state.w164 ^ this.state.w11;
        this.state.w23 = this.state.w11 ^ this.state.w23;
        this.state.w146 = this.state.w165 ^ this.state.w146;
        this.state.w93 = this.state.w146 ^ this.state.w93;
        this.state.w41 = this.state.w93 ^ this.state.w41;
        this.state.w75 = this.state.w41 ^ this.state.w75;
        // w166 is folded in and split against the (w25, w137) cases. w75 = w25 & ~w166 through a ^
        // (a & b), w11 = w25 | w166 through a ^ (b & ~a), and w20 and w101 both start from w166 &
        // ~w25. With w25=1 and w166=0, w75 and w11 are both 1; with w25=0 and w166=1, w75 is 0 and
        // w11 is 1.
        this.state.w166 = this.state.w75 ^ this.state.w166;
        this.state.w75 = this.state.w166 & this.state.w25;
        this.state.w75 = this.state.w25 ^ this.state.w75;
        this.state.w41 = this.state.w59 ^ this.state.w166;
        this.state.w93 = this.state.w166 & this.state.w25;
        this.state.w93 = this.state.w137 ^ this.state.w93;
        this.state.w146 = this.state.w166 & this.state.w50;
        this.state.w11 = this.state.w166 & ~this.state.w25;
        this.state.w11 = this.state.w25 ^ this.state.w11;
        this.state.w164 = this.state.w166 & this.state.w137;
        this.state.w164 = this.state.w50 ^ this.state.w164;
        this.state.w97 = this.state.w166 & this.state.w19;
        this.state.w97 = this.state.w79 ^ this.state.w97;
        this.state.w79 = this.state.w166 & this.state.w79;
        this.state.w79 = this.state.w95 ^ this.state.w79;
        this.state.w159 = this.state.w166 & ~this.state.w61;
        this.state.w159 = this.state.w50 ^ this.state.w159;
        this.state.w20 = this.state.w166 & ~this.state.w25;
        this.state.w20 = this.state.w137 ^ this.state.w20;
        this.state.w101 = this.state.w166 & ~this.state.w25;
        this.state.w101 = this.state.w19 ^ this.state.w101;
        // w61 still holds w25 ^ w137 from the case split, and w61 ^ (w166 & w61) leaves w152 = w61
        // & ~w166.
        this.state.w152 = this.state.w166 & this.state.w61;
        this.state.w152 = this.state.w61 ^ this.state.w152;
        this.state.w64 = this.state.w166 & ~this.state.w59;
        this.state.w64 = this.state.w95 ^ this.state.w64;
        this.state.w95 = this.state.w166 & this.state.w25;
        this.state.w95 = this.state.w19 ^ this.state.w95;
        this.state.w19 = this.state.w165 & ~this.state.w154;
        this.state.w19 = this.state.w151 ^ this.state.w19;
        this.state.w110 = this.state.w19 ^ this.state.w110;
        this.state.w110 = this.state.w110 & ~this.state.w155;
        this.state.w110 = this.state.w111 & ~this.state.w110;
        this.state.w19 = this.state.w77 | this.state.w165;
        this.state.w19 = this.state.w148 ^ this.state.w19;
        this.state.w19 = this.state.w19 & ~this.state.w155;
        this.state.w19 = this.state.w15 ^ this.state.w19;
        this.state.w19 = this.state.w111 & this.state.w19;
        this.state.w19 = this.state.w90 ^ this.state.w19;
        this.state.w167 = this.state.w19 ^ this.state.w167;
        this.state.w63 = this.state.w165 ^ this.state.w63;
        this.state.w63 = this.state.w77 | this.state.w63;
        this.state.w63 = this.state.w71 ^ this.state.w63;
        this.state.w156 = this.state.w63 ^ this.state.w156;
        this.state.w110 = this.state.w156 ^ this.state.w110;
        // The entry value of w145 served as the OR mask in the w142 rows above. It is replaced
        // here, and no later row reads it.
        this.state.w145 = this.state.w110 ^ this.state.w145;
        this.state.w168 = this.state.w168 & ~this.state.w82;
        this.state.w169 = this.state.w82 & this.state.w169;
        this.state.w169 = this.state.w42 & this.state.w169;
        this.state.w170 = this.state.w82 & ~this.state.w170;
        this.state.w170 = this.state.w171 ^ this.state.w170;
        this.state.w170 = this.state.w42 & this.state.w170;
        this.state.w170 = this.state.w162 ^ this.state.w170;
        this.state.w170 = this.state.w77 | this.state.w170;
        this.state.w172 = this.state.w82 & this.state.w172;
        this.state.w172 = this.state.w173 ^ this.state.w172;
        this.state.w172 = this.state.w42 & this.state.w172;
        this.state.w172 = this.state.w168 ^ this.state.w172;
        this.state.w172 = this.state.w77 | this.state.w172;
        this.state.w172 = this.state.w150 ^ this.state.w172;
        // This is the last write of w85, and no later row reads it. The state keeps this XOR of
        // the w172 chain into the w85 value set before the long w85 run.
        this.state.w85 = this.state.w172 ^ this.state.w85;
        this.state.w172 = this.state.w77 | this.state.w82;
        this.state.w172 = this.state.w129 ^ this.state.w172;
        this.state.w172 = this.state.w155 | this.state.w172;
        this.state.w174 = this.state.w82 & ~this.state.w174;
        this.state.w174 = this.state.w175 ^ this.state.w174;
        this.state.w175 = this.state.w154 | this.state.w82;
        this.state.w175 = this.state.w77 | this.state.w175;
        this.state.w175 = this.state.w140 ^ this.state.w175;
        this.state.w172 = this.state.w175 ^ this.state.w172;
        this.state.w172 = this.state.w111 & ~this.state.w172;
        this.state.w172 = this.state.w23 ^ this.state.w172;
        // w105 is updated here, and every earlier read of it saw its entry value. Then w172 = w37
        // | w105, w23 and the next w172 are both w135 | w172, and XORing w105 back leaves w172 =
        // (w135 | w37) & ~w105.
        this.state.w105 = this.state.w172 ^ this.state.w105;
        this.state.w172 = this.state.w37 | this.state.w105;
        this.state.w23 = this.state.w135 | this.state.w172;
        this.state.w172 = this.state.w135 | this.state.w172;
        this.state.w172 = this.state.w105 ^ this.state.w172;
        this.state.w175 = this.state.w105 ^ this.state.w37;
        this.state.w140 = this.state.w135 | this.state.w175;
        this.state.w129 = this.state.w175 & ~this.state.w135;
        this.state.w150 = this.state.w175 ^ this.state.w135;
        // w168 = w37 & ~w105 feeds w173. With w37=1 and w105=0, w168 is 1, w37 & ~w168 is 0, w135
        // | 0 is w135, and w173 ends as 1 ^ w135, the complement of w135 for that bit.
        this.state.w168 = this.state.w37 & ~this.state.w105;
        this.state.w173 = this.state.w37 & ~this.state.w168;
        this.state.w173 = this.state.w135 | this.state.w173;
        this.state.w173 = this.state.w168 ^ this.state.w173;
        this.state.w21 = this.state.w168 ^ this.state.w21;
        this.state.w129 = this.state.w168 ^ this.state.w129;
        this.state.w162 = this.state.w105 & this.state.w37;
        this.state.w162 = this.state.w162 ^ this.state.w135;
        this.state.w171 = this.state.w105 & ~this.state.w37;
        this.state.w110 = this.state.w37 | this.state.w171;
        this.state.w140 = this.state.w110 ^ this.state.w140;
        this.state.w110 = this.state.w110 & ~this.state.w135;
        this.state.w110 = this.state.w105 ^ this.state.w110;
        this.state.w156 = this.state.w135 | this.state.w171;
        this.state.w156 = this.state.w175 ^ this.state.w156;
        this.state.w175 = this.state.w171 & ~this.state.w135;
        this.state.w14 = this.state.w171 ^ this.state.w14;
        this.state.w176 = this.state.w82 & ~this.state.w176;
        this.state.w176 = this.state.w128 ^ this.state.w176;
        this.state.w176 = this.state.w42 & ~this.state.w176;
        this.state.w176 = this.state.w174 ^ this.state.w176;
        this.state.w170 = this.state.w176 ^ this.state.w170;
        // w27 is updated from the w170 chain, after its entry value was read only at the start of
        // the w26 group. The new w27 acts as selector against the w37, w105 and w135 cases and,
        // further down, against w31.
        this.state.w27 = this.state.w170 ^ this.state.w27;
        this.state.w172 = this.state.w172 & ~this.state.w27;
        this.state.w172 = this.state.w150 ^ this.state.w172;
        this.state.w170 = this.state.w83 & this.state.w27;
        this.state.w170 = this.state.w0 ^ this.state.w170;
        // w123, set in the w122 rows, gates each term here. Where it is 0 the AND-NOT gives 0, and
        // the XOR partner on the next step, here w83, passes through alone.
        this.state.w170 = this.state.w123 & ~this.state.w170;
        this.state.w110 = this.state.w27 | this.state.w110;
        this.state.w1 = this.state.w27 & ~this.state.w1;
        this.state.w1 = this.state.w140 ^ this.state.w1;
        this.state.w83 = this.state.w83 & this.state.w27;
        this.state.w83 = this.state.w23 ^ this.state.w83;
        this.state.w170 = this.state.w83 ^ this.state.w170;
        // w168 ^ (w168 & ~w27) equals w168 & w27. With w168=1 and w27=1 the AND-NOT is 0 and the
        // result 1; with w168=1 and w27=0 the result is 1 ^ 1 = 0.
        this.state.w83 = this.state.w168 & ~this.state.w27;
        this.state.w83 = this.state.w168 ^ this.state.w83;
        this.state.w83 = this.state.w123 & ~this.state.w83;
        this.state.w83 = this.state.w1 ^ this.state.w83;
        this.state.w156 = this.state.w27 & ~this.state.w156;
        this.state.w156 = this.state.w150 ^ this.state.w156;
        this.state.w0 = this.state.w27 & ~this.state.w0;
        this.state.w0 = this.state.w129 ^ this.state.w0;
        this.state.w0 = this.state.w123 & ~this.state.w0;
        this.state.w0 = this.state.w110 ^ this.state.w0;
        this.state.w168 = this.state.w27 & ~this.state.w168;
        this.state.w168 = this.state.w105 ^ this.state.w168;
        this.state.w168 = this.state.w123 & ~this.state.w168;
        this.state.w168 = this.state.w172 ^ this.state.w168;
        this.state.w173 = this.state.w173 ^ this.state.w27;
        this.state.w172 = this.state.w27 & ~this.state.w162;
        this.state.w172 = this.state.w105 ^ this.state.w172;
        this.state.w172 = this.state.w172 & this.state.w123;
        this.state.w172 = this.state.w173 ^ this.state.w172;
        this.state.w162 = this.state.w27 | this.state.w162;
        this.state.w162 = this.state.w150 ^ this.state.w162;
        this.state.w162 = this.state.w123 & ~this.state.w162;
        this.state.w150 = this.state.w37 | this.state.w27;
        this.state.w14 = this.state.w14 & this.state.w27;
        this.state.w14 = this.state.w21 ^ this.state.w14;
        this.state.w14 = this.state.w123 & ~this.state.w14;
        this.state.w14 = this.state.w156 ^ this.state.w14;
        this.state.w156 = this.state.w27 & ~this.state.w37;
        this.state.w175 = this.state.w175 & this.state.w27;
        this.state.w175 = this.state.w37 ^ this.state.w175;
        this.state.w162 = this.state.w175 ^ this.state.w162;
        this.state.w175 = this.state.w27 & ~this.state.w37;
        this.state.w177 = this.state.w82 & this.state.w177;
        this.state.w177 = this.state.w178 ^ this.state.w177;
        this.state.w169 = this.state.w177 ^ this.state.w169;
        this.state.w169 = this.state.w169 & ~this.state.w77;
        this.state.w160 = this.state.w82 & ~this.state.w160;
        this.state.w160 = this.state.w179 ^ this.state.w160;
        this.state.w161 = this.state.w160 ^ this.state.w161;
        this.state.w169 = this.state.w161 ^ this.state.w169;
        this.state.w169 = this.state.w169 ^ this.state.w142;
        // w143 is replaced only here, after its entry value has been read for the last time. w142
        // still holds the value folded in after the w139 chain, because its reuse as scratch
        // begins only below.
        this.state.w143 = this.state.w142 & ~this.state.w143;
        this.state.w143 = this.state.w141 ^ this.state.w143;
        this.state.w139 = this.state.w143 ^ this.state.w139;
        this.state.w138 = this.state.w139 ^ this.state.w138;
        this.state.w13 = this.state.w138 ^ this.state.w13;
        // w180 is folded in and split against w121 and w78, with w6 and w40 as gates and w111 as a
        // late mask. w60, w119 and w73 from the earlier (w121, w78) split are read again in these
        // rows.
        this.state.w180 = this.state.w13 ^ this.state.w180;
        this.state.w13 = this.state.w121 & ~this.state.w180;
        this.state.w138 = this.state.w78 & this.state.w13;
        this.state.w139 = this.state.w180 & this.state.w121;
        this.state.w141 = this.state.w78 & this.state.w139;
        this.state.w141 = this.state.w13 ^ this.state.w141;
        this.state.w141 = this.state.w6 | this.state.w141;
        this.state.w13 = this.state.w121 | this.state.w180;
        this.state.w13 = this.state.w78 & ~this.state.w13;
        this.state.w13 = this.state.w13 & this.state.w6;
        this.state.w13 = this.state.w98 ^ this.state.w13;
        this.state.w98 = this.state.w180 & ~this.state.w121;
        this.state.w142 = this.state.w78 & this.state.w98;
        this.state.w142 = this.state.w98 ^ this.state.w142;
        this.state.w142 = this.state.w142 & this.state.w6;
        this.state.w138 = this.state.w98 ^ this.state.w138;
        this.state.w161 = this.state.w6 | this.state.w138;
        this.state.w138 = this.state.w138 & this.state.w6;
        this.state.w98 = this.state.w121 | this.state.w98;
        this.state.w160 = this.state.w78 & this.state.w98;
        this.state.w160 = this.state.w139 ^ this.state.w160;
        this.state.w138 = this.state.w160 ^ this.state.w138;
        this.state.w98 = this.state.w98 ^ this.state.w78;
        this.state.w98 = this.state.w6 & this.state.w98;
        this.state.w98 = this.state.w73 ^ this.state.w98;
        this.state.w98 = this.state.w40 & ~this.state.w98;
        this.state.w73 = this.state.w180 & ~this.state.w6;
        this.state.w73 = this.state.w119 ^ this.state.w73;
        this.state.w73 = this.state.w40 & ~this.state.w73;
        this.state.w73 = this.state.w138 ^ this.state.w73;
        this.state.w73 = this.state.w73 & ~this.state.w111;
        this.state.w138 = this.state.w180 ^ this.state.w121;
        this.state.w57 = this.state.w138 ^ this.state.w57;
        this.state.w57 = this.state.w40 & this.state.w57;
        this.state.w57 = this.state.w13 ^ this.state.w57;
        this.state.w13 = this.state.w78 & ~this.state.w138;
        this.state.w13 = this.state.w121 ^ this.state.w13;
        // w119 and w13 are both w6 | w13 here. w13 is changed at once, while w119 waits for the
        // w60 XOR further down.
        this.state.w119 = this.state.w6 | this.state.w13;
        this.state.w13 = this.state.w6 | this.state.w13;
        this.state.w160 = this.state.w78 & ~this.state.w138;
        this.state.w160 = this.state.w180 ^ this.state.w160;
        this.state.w13 = this.state.w160 ^ this.state.w13;
        this.state.w13 = this.state.w40 & ~this.state.w13;
        this.state.w13 = this.state.w161 ^ this.state.w13;
        this.state.w13 = this.state.w13 & ~this.state.w111;
        this.state.w161 = this.state.w78 & ~this.state.w138;
        this.state.w161 = this.state.w6 | this.state.w161;
        this.state.w139 = this.state.w78 & ~this.state.w180;
        this.state.w139 = this.state.w138 ^ this.state.w139;
        this.state.w139 = this.state.w139 ^ this.state.w6;
        this.state.w60 = this.state.w180 ^ this.state.w60;
        this.state.w141 = this.state.w60 ^ this.state.w141;
        this.state.w81 = this.state.w141 ^ this.state.w81;
        this.state.w13 = this.state.w81 ^ this.state.w13;
        // w103 is replaced here, and all earlier reads in the w85 rows used its entry value. The
        // new w103 immediately clears bits of w93, which still holds w137 ^ (w166 & w25).
        this.state.w103 = this.state.w13 ^ this.state.w103;
        this.state.w93 = this.state.w93 & ~this.state.w103;
        this.state.w13 = this.state.w40 & this.state.w60;
        this.state.w13 = this.state.w139 ^ this.state.w13;
        this.state.w73 = this.state.w13 ^ this.state.w73;
        // w31 is replaced here, after its entry value was read only in the w29 and w35 steps. The
        // new w31 is split against w27 and w37: w139 = w31 & ~w27, w173 = w31 | w27, and w81, w141
        // and the first form of w21 are all w139 & ~w37.
        this.state.w31 = this.state.w73 ^ this.state.w31;
        this.state.w73 = this.state.w31 ^ this.state.w27;
        this.state.w13 = this.state.w37 | this.state.w31;
        this.state.w13 = this.state.w73 ^ this.state.w13;
        this.state.w139 = this.state.w31 & ~this.state.w27;
        this.state.w81 = this.state.w139 & ~this.state.w37;
        this.state.w141 = this.state.w139 & ~this.state.w37;
        this.state.w179 = this.state.w27 | this.state.w139;
        this.state.w177 = this.state.w179 & ~this.state.w37;
        this.state.w178 = this.state.w179 & ~this.state.w37;
        this.state.w178 = this.state.w27 ^ this.state.w178;
        this.state.w175 = this.state.w139 ^ this.state.w175;
        this.state.w21 = this.state.w139 & ~this.state.w37;
        this.state.w21 = this.state.w27 ^ this.state.w21;
        this.state.w173 = this.state.w31 | this.state.w27;
        this.state.w150 = this.state.w173 ^ this.state.w150;
        this.state.w173 = this.state.w31 & ~this.state.w37;
        this.state.w110 = this.state.w27 & ~this.state.w31;
        this.state.w141 = this.state.w110 ^ this.state.w141;
        // w110 = w27 & ~w31, so w129 = w27 & ~w110 equals w27 & w31. With w27=1 and w31=0, w110 is
        // 1 and w129 is 0.
        this.state.w129 = this.state.w27 & ~this.state.w110;
        this.state.w177 = this.state.w129 ^ this.state.w177;
        this.state.w1 = this.state.w37 | this.state.w129;
        this.state.w1 = this.state.w110 ^ this.state.w1;
        this.state.w23 = this.state.w110 & ~this.state.w37;
        this.state.w23 = this.state.w179 ^ this.state.w23;
        this.state.w179 = this.state.w110 ^ this.state.w37;
        // w31 ^ (w31 & ~w37) equals w31 & w37. Together with w173 = w31 & ~w37 just above, this
        // splits w31 by w37.
        this.state.w140 = this.state.w31 & ~this.state.w37;
        this.state.w140 = this.state.w31 ^ this.state.w140;
        this.state.w176 = this.state.w31 & this.state.w27;
        this.state.w176 = this.state.w176 & ~this.state.w37;
        this.state.w176 = this.state.w129 ^ this.state.w176;
        this.state.w119 = this.state.w60 ^ this.state.w119;
        this.state.w119 = this.state.w40 & this.state.w119;
        this.state.w161 = this.state.w60 ^ this.state.w161;
        this.state.w119 = this.state.w161 ^ this.state.w119;
        this.state.w119 = this.state.w119 | this.state.w111;
        this.state.w119 = this.state.w57 ^ this.state.w119;
        this.state.w181 = this.state.w119 ^ this.state.w181;
        this.state.w119 = this.state.w78 & this.state.w180;
        this.state.w119 = this.state.w138 ^ this.state.w119;
        this.state.w138 = this.state.w6 & this.state.w119;
        this.state.w138 = this.state.w60 ^ this.state.w138;
        this.state.w98 = this.state.w138 ^ this.state.w98;
        this.state.w119 = this.state.w6 & ~this.state.w119;
        this.state.w119 = this.state.w160 ^ this.state.w119;
        this.state.w119 = this.state.w40 & this.state.w119;
        this.state.w119 = this.state.w142 ^ this.state.w119;
        this.state.w119 = this.state.w111 | this.state.w119;
        this.state.w119 = this.state.w98 ^ this.state.w119;
        // w52 is replaced here, and every earlier read, as the gate of the w47 rows, saw its entry
        // value. The new w52 is split against w136, w17, w114, w18 and w55, and many results are
        // then masked by w47 and cleared or forced where the updated w58 is 1.
        this.state.w52 = this.state.w119 ^ this.state.w52;
        // w136 ^ (w52 & w136) equals w136 & ~w52: with w136=1 and w52=1 it is 0, and with w136=1
        // and w52=0 it is 1. The same form gives w138 = w114 & ~w52 and w129 = w18 & ~w52 below.
        this.state.w119 = this.state.w52 & this.state.w136;
        this.state.w119 = this.state.w136 ^ this.state.w119;
        this.state.w119 = this.state.w47 & ~this.state.w119;
        // w142 and w98 end up equal, both w47 & ~(w136 ^ (w52 & w17)), where w17 is still w55 &
        // ~w136 from the w55 split.
        this.state.w98 = this.state.w52 & this.state.w17;
        this.state.w98 = this.state.w136 ^ this.state.w98;
        this.state.w142 = this.state.w47 & ~this.state.w98;
        this.state.w98 = this.state.w47 & ~this.state.w98;
        this.state.w160 = this.state.w136 ^ this.state.w52;
        this.state.w160 = this.state.w47 & ~this.state.w160;
        this.state.w138 = this.state.w52 & this.state.w114;
        this.state.w138 = this.state.w114 ^ this.state.w138;
        this.state.w60 = this.state.w47 & ~this.state.w52;
        this.state.w57 = this.state.w52 & this.state.w136;
        this.state.w57 = this.state.w24 ^ this.state.w57;
        this.state.w57 = this.state.w47 & ~this.state.w57;
        this.state.w161 = this.state.w52 & ~this.state.w17;
        this.state.w161 = this.state.w18 ^ this.state.w161;
        this.state.w60 = this.state.w161 ^ this.state.w60;
        this.state.w119 = this.state.w161 ^ this.state.w119;
        this.state.w119 = this.state.w119 & ~this.state.w58;
        this.state.w161 = this.state.w52 & ~this.state.w136;
        this.state.w161 = this.state.w18 ^ this.state.w161;
        this.state.w161 = this.state.w47 & this.state.w161;
        this.state.w129 = this.state.w52 & this.state.w18;
        this.state.w129 = this.state.w18 ^ this.state.w129;
        this.state.w174 = this.state.w52 & ~this.state.w18;
        this.state.w174 = this.state.w55 ^ this.state.w174;
        this.state.w160 = this.state.w174 ^ this.state.w160;
        this.state.w160 = this.state.w160 & ~this.state.w58;
        // w100 still holds w136 | w55, so the first step keeps bits where w52 is 1 and both w136
        // and w55 are 0. w47 bits are cleared next, and OR with w58 forces ones before w60 is
        // XORed in.
        this.state.w100 = this.state.w52 & ~this.state.w100;
        this.state.w100 = this.state.w100 & ~this.state.w47;
        this.state.w100 = this.state.w58 | this.state.w100;
        this.state.w100 = this.state.w60 ^ this.state.w100;
        this.state.w60 = this.state.w52 & this.state.w55;
        this.state.w60 = this.state.w24 ^ this.state.w60;
        this.state.w60 = this.state.w47 & ~this.state.w60;
        this.state.w174 = this.state.w52 & this.state.w136;
        this.state.w174 = this.state.w47 & ~this.state.w174;
        this.state.w174 = this.state.w138 ^ this.state.w174;
        this.state.w174 = this.state.w174 & ~this.state.w58;
        this.state.w171 = this.state.w52 & ~this.state.w18;
        this.state.w171 = this.state.w136 ^ this.state.w171;
        // The last two rows close the chains opened after the w47 update. w171 = w136 ^ (w52 &
        // ~w18) is XORed into w157, which started as w47 & ~w17, and that into w163, which started
        // as w58 | (w55 ^ (w47 & ~w24)). w163 is left in the state.
        this.state.w157 = this.state.w171 ^ this.state.w157;
        this.state.w163 = this.state.w157 ^ this.state.w163;
    }
}
