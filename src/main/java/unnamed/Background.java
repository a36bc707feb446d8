/*
 * Walks both shared lists by index up to their count and skips the null a concurrent removal can
 * leave. Plants are painted first, so zombies overlap them.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// draws the game's plants and zombies over the lawn, shifted by the view
public final class Background {
	private Game game;

	public Background(Game game) {
		this.game = game;
	}

	public void paint(Graphics g) {
		for (int i = 0; i < game.towers.count; i++) {
			Entity tower = game.towers.get(i);
			if (tower != null) {
				tower.drawAt(g, tower.pos.posX - Game.viewX, tower.pos.posY - Game.viewY,
						Graphics.HCENTER | Graphics.VCENTER);
			}
		}
		for (int i = 0; i < game.zombies.count; i++) {
			Entity zombie = game.zombies.get(i);
			if (zombie != null) {
				// A zombie's pos is its feet, hence the BOTTOM anchor; a plant's pos is its
				// centre.
				zombie.drawAt(g, zombie.pos.posX - Game.viewX, zombie.pos.posY - Game.viewY,
						Graphics.HCENTER | Graphics.BOTTOM);
			}
		}
	}
}
