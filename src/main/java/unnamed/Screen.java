package unnamed;

import javax.microedition.lcdui.Graphics;

// a screen shown by the canvas; the canvas loop calls it every frame
public abstract class Screen {
	public int state;
	public int id;

	abstract void paint(Graphics g);

	abstract boolean handleKey(int keyCode);

	abstract boolean handlePointer(int x, int y);

	abstract void onShow();

	abstract void onHide();

	abstract void update();
}
