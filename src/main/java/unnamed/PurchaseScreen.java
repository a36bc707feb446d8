package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Sells by SMS: mode 0 the activation, mode 3 the shop item. Asks first, then says whether the
 * purchase went through; a key then returns to the parent screen.
 */
public final class PurchaseScreen {
	private Screen parent;
	private int mode;
	private int item;
	private Tower itemImage;
	// 0 asking, 1 bought, 2 not bought
	private int state;

	public PurchaseScreen(Screen parent, int mode, int item) {
		this.parent = parent;
		this.mode = mode;
		this.item = item;
		// Only the shop item shows a picture.
		if (mode == 3) {
			itemImage = new Tower(new Position(0, 0), item);
		}
	}

	final void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, 320, 240);
		g.setColor(0xffffff);
		if (state == 0) {
			g.drawString(mode == 0 ? "Ba\u0323n mu\u00f4\u0301n ki\u0301ch hoa\u0323t tro\u0300 ch\u01a1i?"
					: "Ba\u0323n mu\u00f4\u0301n mua v\u00e2\u0323t ph\u00e2\u0309m na\u0300y?", 160, 80, Graphics.HCENTER | Graphics.TOP);
			if (itemImage != null) {
				itemImage.drawAt(g, 160, 140, Graphics.HCENTER | Graphics.VCENTER);
			}
			g.drawString("Co\u0301", 0, 240, Graphics.BOTTOM | Graphics.LEFT);
			g.drawString("Kh\u00f4ng", 320, 240, Graphics.BOTTOM | Graphics.RIGHT);
		} else {
			g.drawString(state == 1 ? "Mua tha\u0300nh c\u00f4ng!" : "Mua kh\u00f4ng tha\u0300nh c\u00f4ng!", 160, 120,
					Graphics.HCENTER | Graphics.TOP);
			g.drawString("Quay la\u0323i", 320, 240, Graphics.BOTTOM | Graphics.RIGHT);
		}
	}

	final void handleKey(int keyCode) {
		if (state != 0) {
			// Once answered, any key goes back.
			back();
		} else if (keyCode == -6) {
			// yes: the SMS is sent, and only a message that went is recorded
			if (new SmsConfig(GameCanvas.instance.midlet).send()) {
				record();
				state = 1;
			} else {
				state = 2;
			}
		} else if (keyCode == -7) {
			back();
		}
	}

	private void record() {
		if (mode == 0) {
			// Activation and perks are flags. Coin packs ("pchs"[0], item 12) and extra items
			// ("pchs"[1], item 10) are counts.
			Storage.write("pchs", 4, 1);
		} else if (item == 12) {
			Storage.write("pchs", 0, Storage.read("pchs", 0) + 1);
		} else if (item == 10) {
			Storage.write("pchs", 1, Storage.read("pchs", 1) + 1);
		} else {
			// A perk is stored at its own index in "pvz", where Game.hasPerk reads it.
			Storage.write("pvz", item, 1);
		}
	}

	private void back() {
		// A game scene returns to state 2 through setState; any other parent gets state 1
		// directly.
		if (parent instanceof GameScene) {
			((GameScene) parent).setState(2);
		} else {
			parent.state = 1;
		}
	}
}
