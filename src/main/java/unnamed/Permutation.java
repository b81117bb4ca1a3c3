package unnamed;

/**
 * One round of the bitsliced cipher, applied in place to its CipherState.
 */
interface Permutation {

	void permute(byte[] input, byte[] output);
}
