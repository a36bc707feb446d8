package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LogoScreen extends Screen {
	private Image logo;

	public final void paint(Graphics g) {
		switch (state) {
		case 0:
			// draw logo
			g.setColor(0xffffff);
			g.fillRect(0, 0, 320, 240);
			if (logo != null) {
				g.drawImage(logo, 160, 120, Graphics.HCENTER | Graphics.VCENTER);
			}
			g.setColor(0);
			String[] lines = {"\u4e2d\u56fd\u79fb\u52a8Mobile Market",
					"\u8ba9\u4f60\u7684\u624b\u673a\u66f4\u52a0\u7cbe\u5f69\uff0c",
					"Ca\u0309m \u01a1n s\u01b0\u0323 u\u0309ng h\u00f4\u0323 cu\u0309a ba\u0323n!", ""};
		}
	}

	final boolean handleKey(int keyCode) {
		switch (state) {
		case 0:
			// any key skips the rest of the logo
			frames = 20;
			break;
		}

		return true;
	}

	/**
	 * Runs every frame; frames counts them, so after 21 frames, about two seconds, the menu replaces
	 * the logo.
	 */
	public final void tick() {
		switch (state) {
		case 0:
			if (frames > 20) {
				Screen menu = new MenuScreen(true);
				GameCanvas.instance.setScreen(menu);
			}
		}
	}

	/**
	 * Called by setScreen when this screen is installed, so the logo loads before its first paint.
	 */
	public final void load() {
		try {
			logo = GraphicsUtil.loadImage("/logo.png");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void unload() {
	}

	final boolean handlePointer(int mouseX, int mouseY) {
		return true;
	}
}
