/*
 * Static helpers for loading images, hit tests, translucent bars, outlined text, digit strips and
 * parsing a stage's wave list. None of them keeps state.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GraphicsUtil {

	/**
	 * Returns null when the image cannot be loaded.
	 */
	public static Image loadImage(String path) {
		try {
			return Image.createImage(path);
		} catch (Exception e) {
			System.out.println("no image " + path);
			return null;
		}
	}

	public static boolean contains(int x, int y, int rx, int ry, int w, int h) {
		// The box is half-open: a 32-wide cell at 48 covers x from 48 to 79, and 80 lies outside
		// it.
		return x >= rx && x < rx + w && y >= ry && y < ry + h;
	}

	public static boolean contains(byte[] values, int value) {
		for (int i = 0; i < values.length; i++) {
			if (values[i] == value) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A black bar; alpha runs from 0 (clear) to 0xff (opaque).
	 */
	public static void fillBar(Graphics g, int x, int y, int w, int h, int alpha) {
		int[] row = new int[w];
		for (int i = 0; i < w; i++) {
			// Only the alpha byte is set, so the colour is black; alpha 0x80 gives 0x80000000.
			row[i] = alpha << 24;
		}
		for (int i = 0; i < h; i++) {
			// The one row array is reused for each of the h lines, and processAlpha true makes
			// drawRGB blend it over what is already drawn.
			g.drawRGB(row, 0, w, x, y + i, w, 1, true);
		}
	}

	/**
	 * The text in colour over a one pixel outline.
	 */
	public static void drawOutlined(Graphics g, String text, int x, int y, int anchor, int outline, int colour) {
		g.setColor(outline);
		g.drawString(text, x - 1, y, anchor);
		g.drawString(text, x + 1, y, anchor);
		g.drawString(text, x, y - 1, anchor);
		g.drawString(text, x, y + 1, anchor);
		g.setColor(colour);
		g.drawString(text, x, y, anchor);
	}

	/**
	 * The strip holds ten glyphs of equal width, 0 to 9.
	 */
	public static void drawNumbers(Graphics g, Image strip, String digits, int x, int y) {
		int w = strip.getWidth() / 10;
		for (int i = 0; i < digits.length(); i++) {
			// Each character's offset from '0' picks its glyph; a 100-wide strip gives 10-pixel
			// glyphs, so "42" copies source columns 40 and then 20.
			g.drawRegion(strip, (digits.charAt(i) - '0') * w, 0, w, strip.getHeight(), 0, x + i * w, y,
					Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * A stage file holds one wave a line, "seconds type", in time order.
	 */
	public static int[][] readWaves(Object owner, String path) {
		StringBuffer text = new StringBuffer();
		try {
			InputStream in = owner.getClass().getResourceAsStream(path);
			int c;
			while ((c = in.read()) != -1) {
				text.append((char) c);
			}
			in.close();
		} catch (Exception e) {
			// A read failure is only printed; parsing goes on with whatever text arrived, so the
			// result may be empty.
			e.printStackTrace();
		}

		// A text never holds more numbers than characters, so this bound is enough.
		int[] numbers = new int[text.length()];
		int count = 0;
		boolean inNumber = false;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c >= '0' && c <= '9') {
				if (!inNumber) {
					numbers[count++] = 0;
				}
				numbers[count - 1] = numbers[count - 1] * 10 + c - '0';
			}
			// Any non-digit ends a number, so "20 0\r\n35 1" yields 20, 0, 35, 1.
			inNumber = c >= '0' && c <= '9';
		}

		// The numbers pair up as seconds and type; an odd last number is dropped.
		int[][] waves = new int[count / 2][2];
		for (int i = 0; i < waves.length; i++) {
			waves[i][0] = numbers[i * 2];
			waves[i][1] = numbers[i * 2 + 1];
		}
		return waves;
	}
}
