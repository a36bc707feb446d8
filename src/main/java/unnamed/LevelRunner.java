/*
 * Drives a level on its own thread: every 100 ms it spawns any due zombie from the stage's wave
 * table, ticks all zombies and then all towers, and removes dead zombies, counting them as kills.
 * The wave table is read from a per-stage resource into a static field. start() launches the
 * thread only once and also adds a tower at x -30.
 */
package unnamed;

public final class LevelRunner implements Runnable {

	public int waveIndex;
	public int tick;
	public boolean started;
	public boolean stopped;
	// zombies removed dead
	public int kills;
	public static int[][] waves;

	private static int interval = 100; // milliseconds

	public LevelRunner() {
		waves = GraphicsUtil.readWaves(this, "/" + Game.stageName + ".stage");
	}

	public final void start() {
		if (!started) {
			started = true;
			Thread t = new Thread(this);
			t.start();

			Position startPos = new Position(-30, 0);
			Tower skySun = new Tower(startPos, 1);
			Game.current().towers.add(skySun);
		}
	}

	/**
	 * The wave clock goes back to 0 as play begins.
	 */
	public final void reset() {
		tick = 0;
	}

	public final void run() {
		try {
			while (true) {
				Thread.sleep(interval);
				// While stopped, the thread keeps sleeping and polling instead of ending, so
				// clearing the flag resumes play.
				if (stopped) {
					continue;
				}

				if (waveIndex < waves.length) {
					// This converts ticks to seconds: with a 100 ms interval a second is 10 ticks,
					// so tick 35 gives 3.
					int currentTime = tick / (1000 / interval);
					// An entry fires once its time column is strictly below the current second,
					// and at most one entry fires per step, so entries due together come out 100
					// ms apart.
					if (waves[waveIndex][0] < currentTime) {
						if (waves[waveIndex][1] == 99) {
							Game.current().toast.showImage("/txt_lastwave.png", 2000);
							waveIndex++;
						} else {
							// Taking the absolute value of the remainder keeps the row in
							// 0..rows-1 even when nextInt is negative. The y coordinate is one
							// cell below that row's top.
							int rndRow = Math.abs(Game.current().random.nextInt() % Game.current().grid.rows);
							Position pos = new Position(Game.current().grid.originX, Game.current().grid.originY
									+ rndRow * Grid.cellSize + Grid.cellSize);
							Zombie zombie = new Zombie(pos, waves[waveIndex][1]);
							zombie.row = rndRow;
							Game.current().zombies.add(zombie);
							waveIndex++;
						}
					}
				}

				for (int i = 0; i < Game.current().zombies.count; i++) {
					Zombie z = (Zombie) Game.current().zombies.get(i);
					z.tick();
				}

				for (int i = 0; i < Game.current().towers.count; i++) {
					Tower t = (Tower) Game.current().towers.get(i);
					t.tick();
				}

				for (int i = 0; i < Game.current().zombies.count; i++) {
					Entity z = Game.current().zombies.get(i);
					if (z.dead) {
						Game.current().zombies.remove(z);
						kills++;
						// Removing an entry shifts the later zombies down one slot, so the index
						// steps back to recheck the same slot.
						--i;
					}
				}

				tick++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
