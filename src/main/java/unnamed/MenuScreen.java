/*
 * Runs the main menu as a small state machine: state 0 draws a loading message, 1 draws five
 * buttons, 2 asks to confirm exit, and 3 hands painting and keys to a purchase dialog. load shows
 * the loading text, decodes the images and then switches to state 1. Keys move a selection that
 * wraps around, and select acts on it. Taps are matched against the button centres recorded during
 * the last paint.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuScreen extends Screen {
	private Image background;
	private Image buttonImage;
	/**
	 * This field is static, so the highlighted item carries over when a new menu is built later.
	 * The modulo steps keep it in 0..4.
	 */
	private static int selected;

	/**
	 * These hold the button centres, refilled on each state-1 paint and read by handlePointer.
	 * Until the first paint they are all zero.
	 */
	private int[][] buttonPos = new int[5][2];
	private PurchaseScreen purchase;
	private String[] labels = {
			"B\u0103\u0301t \u0111\u00e2\u0300u",
			"Tr\u01a1\u0323 giu\u0301p",
			"Ki\u0301ch hoa\u0323t",
			"Ch\u00ea\u0301 \u0111\u00f4\u0323 th\u01b0\u0309 tha\u0301ch",
			"Thoa\u0301t" };

	public MenuScreen(boolean fromLogo) {
		if (!fromLogo) {
			// A count of 1000 frames is past the logo threshold; the menu itself never reads frames.
			frames = 1000;
		}
		// Clearing the running game when the menu is built drops any game in progress.
		Game.instance = null;
	}

	final void paint(Graphics g) {
		try {
			switch (state) {
			case 0:
				// loading
				g.setColor(0);
				g.fillRect(0, 0, 320, 240);
				g.setColor(0xffffff);
				g.drawString("Vui lo\u0300ng ch\u01a1\u0300 ...", 160, 120, Graphics.HCENTER | Graphics.TOP);
				break;
			case 1:
				// menu

				// background
				g.setColor(0x48B8D2);
				g.fillRect(0, 0, 320, 240);
				g.drawImage(background, 160, 120, Graphics.HCENTER | Graphics.VCENTER);

				// buttons
				int startY = 55;

				g.setFont(Assets.font);
				int index = 0;

				for (int i = 0; i < labels.length; i++) {
					// Buttons are right-aligned 10 px from the 320 px edge. x is the centre,
					// because the image is drawn centred.
					int x = 320 - 10 - buttonImage.getWidth() / 2;
					int y = startY + buttonImage.getHeight() / 2;
					g.drawImage(buttonImage, x, y, Graphics.HCENTER | Graphics.VCENTER);

					buttonPos[i][0] = x;
					buttonPos[i][1] = y;

					int textTop = y - Assets.fontHeight / 2;

					// shadow
					g.setColor(0);
					// The label is drawn first in black one pixel down and right, so the coloured
					// copy drawn on top appears to cast a shadow.
					g.drawString(labels[i], x + 1, textTop + 1, Graphics.HCENTER | Graphics.TOP);

					// foreground
					if (selected == i) {
						g.setColor(0xff0000);
					} else {
						g.setColor(0x6CD425);
					}

					g.drawString(labels[i], x, textTop, Graphics.HCENTER | Graphics.TOP);

					// Each button starts one pixel below the previous one. With a 30 px tall image
					// the centres come out at 70, 101, 132 and so on.
					startY = startY + buttonImage.getHeight() + 1;
				}

				break;
			case 2:
				// confirm exit
				g.setColor(0);
				g.fillRect(0, 0, 320, 240);
				g.setColor(0xffffff);
				g.drawString("Ba\u0323n mu\u00f4\u0301n thoa\u0301t kho\u0309i tro\u0300 ch\u01a1i?", 160, 120,
						Graphics.HCENTER | Graphics.TOP);
				g.drawString("Co\u0301", 0, 240, Graphics.BOTTOM | Graphics.LEFT);
				g.drawString("Kh\u00f4ng", 320, 240, Graphics.BOTTOM | Graphics.RIGHT);
				break;
			case 3:
				purchase.paint(g);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final boolean handleKey(int keyCode) {
		switch (state) {
		case 3:
			// While the purchase dialog shows, every key goes to it. The soft and arrow keys below
			// act only in the other states.
			purchase.handleKey(keyCode);
			break;
		default:
			switch (keyCode) {
				case -7:
					// right soft key: back to the menu
					if (state == 2) {
						state = 1;
					}
					break;
				case -6:
					// left soft key: confirm exit
					if (state == 2) {
						// Exit happens only from the confirmation state. Pressing -6 in any other
						// state does nothing.
						GameCanvas.instance.midlet.notifyDestroyed();
					}
					break;
				case -5:
					// select key
					select();
					break;
				case -2:
					// down
					selected = (selected + 1) % 5;
					break;
				case -1:
					// up
					selected = (selected + 5 - 1) % 5;
					break;
			}
			break;
		}

		return true;
	}

	public final void select() {

		switch (selected) {
		case 0: {
			// start
			int level = Game.levelIndex();
			GameScene scene = new GameScene(level);
			GameCanvas.instance.setScreen(scene);
		}
			break;
		case 1: {
			// help
			TextScrollScreen textScroll = new TextScrollScreen("Tr\u01a1\u0323 giu\u0301p", "[ Plants Vs Zombies Ver 1.0 ]\r\n" +
					" Ha\u0303y tr\u00f4\u0300ng c\u00e2y va\u0300 thu th\u00e2\u0323p m\u0103\u0323t tr\u01a1\u0300i \u0111\u00ea\u0309 ba\u0309o v\u00ea\u0323 ng\u00f4i nha\u0300 cu\u0309a ba\u0323n tr\u01b0\u01a1\u0301c ca\u0301c cu\u00f4\u0323c t\u00e2\u0301n c\u00f4ng cu\u0309a \u0111\u00f4\u0323i qu\u00e2n th\u00e2y ma. \r\n" +
					" -- H\u01b0\u01a1\u0301ng d\u00e2\u0303n \u0111i\u00ea\u0300u khi\u00ea\u0309n \r\n\r\n" +
					" Di chuy\u00ea\u0309n \uff1a Phi\u0301m 2,4,6,8 \r\n" +
					" Phi\u0301m cho\u0323n tra\u0301i \uff1a Va\u0300o shop \r\n" +
					" Phi\u0301m cho\u0323n pha\u0309i \uff1a Thoa\u0301t tro\u0300 ch\u01a1i \r\n" +
					" S\u01b0\u0309 du\u0323ng xe\u0309ng \uff1a Phi\u0301m 9/ \r\n" +
					" Vi\u00ea\u0323t ho\u0301a \uff1ateam@games.example\r\n" +
					" Website \uff1agames.example\r\n\r\n ");
			GameCanvas.instance.setScreen(textScroll);
		}
			break;
		case 2: {
			// activate
			Game.resetProgress();

			TextScrollScreen textScroll = new TextScrollScreen("Ki\u0301ch hoa\u0323t", "\u0110a\u0303 ki\u0301ch hoa\u0323t!");
			GameCanvas.instance.setScreen(textScroll);
		}
			break;
		case 3: {
			// challenge mode
			if (!Battle.isOwned(0, 4, 0)) {
				purchase = new PurchaseScreen(this, 0, 0);

				// show
				state = 3;
			} else {
				// no dialog here
				GameScene scene = new GameScene(99);
				GameCanvas.instance.setScreen(scene);
			}
		}
			break;
		case 4:
			// exit
			state = 2;
			break;
		}
	}

	final boolean handlePointer(int mouseX, int mouseY) {
		int width = buttonImage.getWidth();
		int height = buttonImage.getHeight();
		for (int i = 0; i < labels.length; i++) {
			// A hit selects that button and runs it as if the select key -5 were pressed. A tap
			// that misses every button changes nothing.
			if (GraphicsUtil.contains(mouseX, mouseY, buttonPos[i][0] - width / 2, buttonPos[i][1] - height / 2, width, height)) {
				selected = i;
				handleKey(-5);
				return true;
			}
		}
		return true;
	}

	final void tick() {
	}

	final void load() {
		// Repainting and then servicing the repaint draws the state-0 loading text right away,
		// before the image decoding below holds this thread.
		GameCanvas.instance.repaint();
		GameCanvas.instance.serviceRepaints();
		try {
			background = GraphicsUtil.loadImage("/spl_bg.png");
			buttonImage = GraphicsUtil.loadImage("/spl_menubg.png");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// From the next frame on, paint draws the menu instead of the loading text.
		state = 1;
	}

	final void unload() {
		// Dropping the image references lets them be reclaimed once another screen replaces this
		// one.
		background = null;
		buttonImage = null;
	}
}
