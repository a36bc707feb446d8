package unnamed;

import javax.microedition.lcdui.Graphics;

// a screen shown by the canvas: load() when it is installed, tick() every frame, unload() when it
// is replaced
public abstract class Screen {
	/**
	 * Each subclass gives state its own meaning. PurchaseScreen sets 1 to return to a non-game
	 * parent.
	 */
	public int state;
	public int frames;

	abstract void paint(Graphics g);

	abstract boolean handleKey(int keyCode);

	abstract boolean handlePointer(int x, int y);

	abstract void tick();

	abstract void load();

	abstract void unload();
}
