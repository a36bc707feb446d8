package unnamed;

import javax.microedition.lcdui.Font;

// resources shared by every screen
public final class Assets {
	public static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	/**
	 * Taken once when the class loads, from the font above.
	 */
	public static int fontHeight = font.getHeight();
}
