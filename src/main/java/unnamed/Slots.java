package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// a bar of items to choose from: the seed bar and the shop
public final class Slots {
	public static Image slotImage = GraphicsUtil.loadImage("/g_slot.png");

	public Tower[] items;
	public int index;
	// Game.tickCount when each item was last used
	public int[] lastUsed;

	public Slots(int[] types) {
		items = new Tower[types.length];
		lastUsed = new int[types.length];
		for (int i = 0; i < types.length; i++) {
			items[i] = new Tower(new Position(0, 0), types[i]);
			// never used: no cooldown left
			lastUsed[i] = -1000;
		}
	}

	public void selectNext() {
		// Wraps from the last item to the first.
		index = (index + 1) % items.length;
	}

	public void selectPrevious() {
		// Adding the length before the modulus keeps the result non-negative: from index 0 of 5
		// items it gives 4.
		index = (index + items.length - 1) % items.length;
	}

	public Tower getSelected() {
		return items[index];
	}

	public int getSelectedType() {
		return items[index].type;
	}

	public void reset() {
		index = 0;
	}

	/**
	 * A frame per item along the top of the lawn, the selected one marked in red.
	 */
	public void paint(Graphics g) {
		int w = slotImage.getWidth();
		int h = slotImage.getHeight();
		// Centred horizontally: 6 items 40 px wide leave 40 px on each side.
		int x = (320 - items.length * w) / 2;
		for (int i = 0; i < items.length; i++) {
			g.drawImage(slotImage, x + i * w, 48, Graphics.TOP | Graphics.LEFT);
			items[i].drawAt(g, x + i * w + w / 2, 48 + h / 2, Graphics.HCENTER | Graphics.VCENTER);
		}
		g.setColor(0xff0000);
		g.drawRect(x + index * w, 48, w - 1, h - 1);
		// The second, inner rectangle makes the mark two pixels thick.
		g.drawRect(x + index * w + 1, 49, w - 3, h - 3);
	}
}
