package unnamed;

// pos is the bottom centre of the zombie in its row
public final class Zombie extends Entity {
	public int row;

	public Zombie(Position pos, int type) {
		super(pos, type, "/zombie_");
		// Type 0 has 100 hp, type 2 has 300.
		hp = 100 * (type + 1);
	}

	/**
	 * Runs every 100 ms: bites the plant it reaches in its row, else walks left; the zombies win
	 * when one reaches the house.
	 */
	public void tick() {
		Game game = Game.current();
		Tower target = null;
		for (int i = 0; i < game.towers.count; i++) {
			Tower tower = (Tower) game.towers.get(i);
			if (tower != null && tower.row() == row && pos.posX >= tower.pos.posX
					&& pos.posX - tower.pos.posX <= Grid.cellSize / 2) {
				target = tower;
			}
		}
		if (target != null) {
			target.hp -= 2;
			if (target.hp <= 0) {
				game.towers.remove(target);
			}
		} else {
			// One pixel per tick, 10 per second.
			pos.posX--;
			if (pos.posX <= 0) {
				game.lost = true;
			}
		}
		// Checked after moving, so a zombie already at 0 hp still takes this step.
		if (hp <= 0) {
			dead = true;
		}
	}
}
