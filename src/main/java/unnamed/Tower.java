package unnamed;

// a plant or a shop item; pos is its centre
public final class Tower extends Entity {
	// per plant type 0 to 6: the cost, the seconds between actions, the hit points
	private static final int[] COSTS = { 100, 50, 150, 50, 125, 200, 25 };
	private static final int[] COOLDOWNS = { 2, 10, 1, 30, 2, 1, 5 };
	private static final int[] HPS = { 100, 100, 100, 1000, 300, 300, 50 };

	public int cost;
	public int cooldown;
	private int timer;

	public Tower(Position pos, int type) {
		super(pos, type, "/plant_");
		// Types past 6 keep cost, cooldown and hp at 0.
		if (type < COSTS.length) {
			cost = COSTS[type];
			cooldown = COOLDOWNS[type];
			hp = HPS[type];
		}
	}

	public int row() {
		// Row 0 covers map y 48 to 79.
		return (pos.posY - Game.current().grid.originY) / Grid.cellSize;
	}

	/**
	 * Runs every 100 ms; every cooldown seconds type 1 makes a sun and the others hit the
	 * nearest zombie ahead in their row.
	 */
	public void tick() {
		// cooldown is in seconds and ticks come every 100 ms, so type 0 acts every 20th tick.
		if (++timer < cooldown * 10) {
			return;
		}
		timer = 0;
		Game game = Game.current();
		if (type == 1) {
			game.suns++;
			return;
		}
		Zombie nearest = null;
		for (int i = 0; i < game.zombies.count; i++) {
			Zombie zombie = (Zombie) game.zombies.get(i);
			if (zombie != null && !zombie.dead && zombie.row == row() && zombie.pos.posX >= pos.posX
					&& (nearest == null || zombie.pos.posX < nearest.pos.posX)) {
				nearest = zombie;
			}
		}
		if (nearest != null) {
			// A zombie at 100 hp takes five hits.
			nearest.hp -= 20;
		}
	}
}
