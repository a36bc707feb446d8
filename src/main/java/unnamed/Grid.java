package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// the lawn: five rows of eight cells in map coordinates, and the cursor on screen
public final class Grid {
	public static final int cellSize = 32;
	// map x where the lawn starts; the house lies left of it
	public static final int left = 48;
	// the cursor, a cell centre on screen
	public static int selX = left + cellSize / 2;
	/**
	 * The first row starts at map y 48, so this is its centre, 64.
	 */
	public static int selY = 48 + cellSize / 2;

	public int rows = 5;
	// where zombies enter: the right end of the lawn, the top of the first row
	public int originX = left + 8 * cellSize;
	public int originY = 48;
	// map x where the street beyond the lawn starts
	public int scrollX = 320;
	private Image spade = GraphicsUtil.loadImage("/spade.png");

	/**
	 * The lawn shifted by the view; the cursor when asked, or as the shovel in mode 2.
	 */
	public void paint(Graphics g, boolean cursor, int mode) {
		g.setColor(0x7a5c2e);
		g.fillRect(0, 0, 320, 240);
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < 8; c++) {
				g.setColor((r + c) % 2 == 0 ? 0x5dab2f : 0x4e9a26);
				g.fillRect(left + c * cellSize - Game.viewX, originY + r * cellSize - Game.viewY, cellSize, cellSize);
			}
		}
		if (cursor) {
			g.setColor(0xffff00);
			// The cursor is in screen coordinates and does not move with the view.
			g.drawRect(selX - cellSize / 2, selY - cellSize / 2, cellSize - 1, cellSize - 1);
		}
		if (mode == 2 && spade != null) {
			g.drawImage(spade, selX, selY, Graphics.HCENTER | Graphics.VCENTER);
		}
	}

	/**
	 * Sets the view, never left of the map.
	 */
	public void scrollTo(int x, int y, boolean b) {
		// y is not clamped and may be negative.
		Game.viewX = Math.max(0, x);
		Game.viewY = y;
	}

	public void moveUp() {
		// Row centres run 64 to 192. From 64, the next step would be 32, which is above originY
		// 48, so the cursor stays.
		if (selY - cellSize > originY) {
			selY -= cellSize;
		}
	}

	public void moveDown() {
		if (selY + cellSize < originY + rows * cellSize) {
			selY += cellSize;
		}
	}

	public void moveLeft() {
		// Column centres run 64 to 288. From 64, the next step would be 32, which is not past left
		// 48.
		if (selX - cellSize > left) {
			selX -= cellSize;
		}
	}

	public void moveRight() {
		// originX is 304, the lawn's right edge, so the cursor stops at 288, the last column.
		if (selX + cellSize < originX) {
			selX += cellSize;
		}
	}
}
