package unnamed;

public abstract class FloatArrays {
	public static final float[] EMPTY_FLOATS;

	// Sets up the slot metadata for a zero-capacity table before creating the empty array.
	static {
		long[] metadata = l73.a;
		int capacity = l73.e(0);
		int max;
		if (capacity > 0) {
			max = Math.max(7, l73.d(capacity));
		} else {
			max = 0;
		}
		if (max != 0) {
			// Rounds up to whole 8-byte words with room to spare: max 7 gives ((7 + 15) & ~7) >> 3
			// = 2 words.
			metadata = new long[(max + 15 & ~7) >> 3];
			pi.e0(metadata, -9187201950435737472L);
		}
		int index = max >> 3;
		int shift = (max & 7) << 3;
		long word = metadata[index];
		long mask = 255L << shift;
		metadata[index] = word & ~mask | mask;
		float[] values = new float[max];
		EMPTY_FLOATS = new float[0];
	}
}
