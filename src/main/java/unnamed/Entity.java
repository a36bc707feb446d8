/*
 * Holds a position, type, hit points and a dead flag, and loads one image per type. Without an
 * image, the size falls back to one grid cell and drawing does nothing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// a plant or a zombie at a map position
public class Entity {
	public Position pos;
	public int type;
	public int hp;
	public boolean dead;
	public Image image;

	public Entity(Position pos, int type, String imagePrefix) {
		this.pos = pos;
		this.type = type;
		// For example, the prefix "/zombie_" with type 2 gives "/zombie_2.png"; a failed load
		// leaves image null.
		image = GraphicsUtil.loadImage(imagePrefix + type + ".png");
	}

	public int getWidth() {
		return image != null ? image.getWidth() : Grid.cellSize;
	}

	public int getHeight() {
		return image != null ? image.getHeight() : Grid.cellSize;
	}

	// the box is centred on pos
	public int getX() {
		return pos.posX - getWidth() / 2;
	}

	public int getY() {
		return pos.posY - getHeight() / 2;
	}

	public void drawAt(Graphics g, int x, int y, int anchor) {
		if (image != null) {
			g.drawImage(image, x, y, anchor);
		}
	}
}
