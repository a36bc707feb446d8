/*
 * The text is split once, in the constructor, into screen-wide lines. paint draws the slice
 * starting at top that fits between the title and the soft-key label. The key handler moves top
 * within the range of those lines, and every key and pointer event is reported as handled.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A title over a text split at its line breaks and wrapped to the screen; up and down scroll it,
 * the right soft key goes back to the menu.
 */
public final class TextScrollScreen extends Screen {
	private String title;
	private Vector lines = new Vector();
	private int top;

	public TextScrollScreen(String title, String text) {
		this.title = title;
		int start = 0;
		// The <= makes a text that ends in a line break, or an empty text, still yield a final
		// empty paragraph, which becomes a blank line.
		while (start <= text.length()) {
			int end = text.indexOf("\r\n", start);
			if (end < 0) {
				end = text.length();
			}
			wrap(text.substring(start, end));
			start = end + 2;
		}
	}

	private void wrap(String paragraph) {
		String line = "";
		int start = 0;
		while (start <= paragraph.length()) {
			int end = paragraph.indexOf(' ', start);
			if (end < 0) {
				end = paragraph.length();
			}
			String word = paragraph.substring(start, end);
			// A word joins the line while the result fits in 310 pixels. An empty line always
			// takes the word, so a word wider than that stays alone on its line, unbroken.
			if (line.length() > 0 && Assets.font.stringWidth(line + " " + word) > 310) {
				lines.addElement(line);
				line = word;
			} else {
				line = line.length() > 0 ? line + " " + word : word;
			}
			start = end + 1;
		}
		lines.addElement(line);
	}

	private int visibleLines() {
		// These are the rows left after a top band and a bottom band, each fontHeight + 4 tall;
		// fontHeight 16 gives (240 - 40) / 16 = 12.
		return (240 - 2 * (Assets.fontHeight + 4)) / Assets.fontHeight;
	}

	final void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, 320, 240);
		g.setColor(0xffff00);
		g.drawString(title, 160, 2, Graphics.HCENTER | Graphics.TOP);
		g.setColor(0xffffff);
		int y = Assets.fontHeight + 4;
		for (int i = top; i < lines.size() && i < top + visibleLines(); i++) {
			g.drawString((String) lines.elementAt(i), 5, y, Graphics.LEFT | Graphics.TOP);
			y += Assets.fontHeight;
		}
		g.drawString("Quay la\u0323i", 320, 240, Graphics.BOTTOM | Graphics.RIGHT);
	}

	final boolean handleKey(int keyCode) {
		switch (keyCode) {
		case -1:
			// up
			if (top > 0) {
				top--;
			}
			break;
		case -2:
			// down
			if (top + visibleLines() < lines.size()) {
				top++;
			}
			break;
		case -7:
			// right soft key: back to the menu
			GameCanvas.instance.setScreen(new MenuScreen(false));
			break;
		}
		return true;
	}

	final boolean handlePointer(int x, int y) {
		return true;
	}

	final void tick() {
	}

	final void load() {
	}

	final void unload() {
	}
}
