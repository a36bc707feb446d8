/*
 * setStep records the step and shows its hint through the current game's toast, so a game must
 * exist at that point. Index 0 holds null, and steps past the table only update the counter.
 */
package unnamed;

// level 0's hints, shown in the game's toast
public final class Tutorial {
	private static final String[] hints = { null,
			"Nh\u00e2\u0301n phi\u0301m gi\u01b0\u0303a \u0111\u00ea\u0309 cho\u0323n c\u00e2y, r\u00f4\u0300i tr\u00f4\u0300ng no\u0301 tr\u00ean ba\u0303i co\u0309!",
			"T\u00f4\u0301t l\u0103\u0301m! Nh\u00e2\u0301n phi\u0301m gi\u01b0\u0303a \u0111\u00ea\u0309 nh\u0103\u0323t m\u0103\u0323t tr\u01a1\u0300i va\u0300 tr\u00f4\u0300ng th\u00eam c\u00e2y!" };

	public int step;

	public void setStep(int n) {
		step = n;
		if (n < hints.length) {
			Game.current().toast.showDefault(hints[n]);
		}
	}
}
