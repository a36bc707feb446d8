/*
 * Shows a timed notice: text in a bar near the bottom of the 320x240 screen, scrolling when wider
 * than the screen, and optionally a centred image. paint both draws and counts down, taking 100
 * off timer on every call.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Toast {
	private String text = null;
	int timer;
	private int scroll;
	private Font font = Assets.font;
	Image image = null;

	public final void show(String toastText, int time) {
		text = toastText;
		timer = time;
		scroll = 0;
	}

	public final void showDefault(String toastText) {
		show(toastText, 20000);
	}

	public final void showImage(String path, int time) {
		try {
			image = GraphicsUtil.loadImage(path);
		} catch (Exception e) {
		}
		timer = 2000;
	}

	public final void paint(Graphics g) {
		if (text != null) {
			int height = 10 + Grid.cellSize;
			int y = 240 - height - 20;
			GraphicsUtil.fillBar(g, 0, y, 320, height, 0x32);
			// notice text
			g.setColor(0xff0000);
			g.setFont(font);
			y += (height - font.getHeight()) / 2;

			int textWidth = font.stringWidth(text);

			if (textWidth <= 320) {
				GraphicsUtil.drawOutlined(g, text, 160,
						y, Graphics.TOP | Graphics.HCENTER, 0xffffff, 0xff0000);
			} else {
				// x is the text's centre, so the text starts centred on the right edge and moves
				// left 3 px per paint. Once scroll passes textWidth + 160 it restarts.
				GraphicsUtil.drawOutlined(g, text, 320 - scroll,
						y, Graphics.TOP | Graphics.HCENTER, 0xffffff, 0xff0000);
				scroll += 3;
				if (scroll > textWidth + 160) {
					scroll = 0;
				}
			}
		}

		if (image != null) {
			g.drawImage(image, 160, 120, Graphics.VCENTER | Graphics.HCENTER);
		}

		timer -= 100;
		// When the timer runs out, the text and the image are cleared together and the timer is
		// clamped at zero.
		if (timer <= 0) {
			timer = 0;
			text = null;
			image = null;
		}
	}
}
