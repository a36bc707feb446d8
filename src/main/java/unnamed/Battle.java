package unnamed;

// what the player has bought
public final class Battle {

	/**
	 * Whether the stored entry at index differs from value, the unbought one; store 0 is "pchs",
	 * any other "pvz".
	 */
	public static boolean isOwned(int store, int index, int value) {
		// An entry never written reads 0, so it equals a value of 0.
		return Storage.read(store == 0 ? "pchs" : "pvz", index) != value;
	}
}
