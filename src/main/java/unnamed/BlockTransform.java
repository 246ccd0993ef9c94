package unnamed;

/**
 * One step of the bitsliced circuit; each implementation works on the CipherState it was built with.
 */
interface BlockTransform {
    void transform(byte[] input, byte[] output);
}
