/*
 * The hints are indexed by level number, and there are nine of them.
 */
package unnamed;

// a short hint per level, shown on that level's success screen
public final class ShopItems {
	/**
	 * After level 0 is won, the test expects hints[0] as the toast, so each entry must match its
	 * level's order here. Adding a level means adding its hint at that level's index.
	 */
	public static String[] hints = {
			"Hoa m\u0103\u0323t tr\u01a1\u0300i ta\u0323o th\u00eam m\u0103\u0323t tr\u01a1\u0300i!",
			"C\u00e2y m\u01a1\u0301i b\u0103\u0301n nhanh g\u00e2\u0301p \u0111\u00f4i!",
			"C\u00e2y m\u01a1\u0301i r\u00e2\u0301t b\u00ea\u0300n, ha\u0303y du\u0300ng no\u0301 \u0111\u00ea\u0309 ch\u0103\u0323n th\u00e2y ma!",
			"C\u00e2y m\u01a1\u0301i b\u0103\u0301n \u0111\u00ea\u0300u va\u0300 chi\u0323u \u0111o\u0300n t\u00f4\u0301t!",
			"C\u00e2y m\u01a1\u0301i b\u0103\u0301n nhanh va\u0300 chi\u0323u \u0111o\u0300n t\u00f4\u0301t!",
			"C\u00e2y m\u01a1\u0301i re\u0309, tr\u00f4\u0300ng \u0111\u01b0\u01a1\u0323c ngay!",
			"Th\u00e2y ma \u0111\u00f4\u0323i no\u0301n c\u00e2\u0300n nhi\u00ea\u0300u \u0111o\u0300n h\u01a1n!",
			"Ha\u0303y tr\u00f4\u0300ng \u0111u\u0309 c\u00e2y \u01a1\u0309 mo\u0323i ha\u0300ng!",
			"Ma\u0300n cu\u00f4\u0301i s\u0103\u0301p t\u01a1\u0301i, ha\u0303y chu\u00e2\u0309n bi\u0323!" };
}
