package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

// the running level: its lawn, plants, zombies, suns and waves
public final class Game {
	public static Game instance;
	public static int level;
	public static String stageName;
	public static Object pending;
	public static int viewX;
	public static int viewY;
	public static int loops;
	public static int tickCount;
	public static Slots slots;

	public Grid grid = new Grid();
	public Random random = new Random();
	public Toast toast = new Toast();
	public Tutorial tutorial = new Tutorial();
	public Background background = new Background(this);
	public EntityList towers = new EntityList();
	public EntityList zombies = new EntityList();
	public LevelRunner waveState;
	public int coins = 150;
	public int suns;
	public boolean hasExtra;
	public boolean lost;
	public Slots shop;

	/**
	 * Only getInstance creates a game. The stage name is taken from the level at that moment.
	 */
	private Game() {
		stageName = String.valueOf(level);
		waveState = new LevelRunner();
	}

	public static Game getInstance() {
		if (instance == null) {
			instance = new Game();
		}
		return instance;
	}

	public static Game current() {
		return instance;
	}

	public static int levelIndex() {
		return Storage.read("pvz", 1);
	}

	public static void resetProgress() {
		Storage.write("pvz", 1, 0);
	}

	/**
	 * Stops and drops the running game and puts the view back.
	 */
	public static void resetAll() {
		if (instance != null) {
			instance.pause();
		}
		// Cleared after pausing, so current() returns null until getInstance builds a new game.
		instance = null;
		viewX = 0;
		viewY = 0;
	}

	/**
	 * Resumes play: zombies, plants and suns move again.
	 */
	public void resume() {
		waveState.stopped = false;
		waveState.start();
	}

	/**
	 * Pauses play.
	 */
	public void pause() {
		waveState.stopped = true;
	}

	/**
	 * The suns waiting to be picked up become coins, 25 each.
	 */
	public void collectSuns() {
		// For example, 3 suns give 75 coins.
		coins += suns * 25;
		suns = 0;
	}

	/**
	 * A shop perk bought: 11 picks suns up by itself, 14 removes the seed cooldown.
	 */
	public boolean hasPerk(int type) {
		// The type is an index into "pvz". An entry never written reads 0, so the perk is not
		// owned.
		return Storage.read("pvz", type) != 0;
	}

	/**
	 * Whether the coins cover the tower; nothing is charged here.
	 */
	public boolean canAfford(Tower tower) {
		return coins >= tower.cost;
	}

	/**
	 * The plants this level has unlocked, then the items 10 and 12 that are only bought.
	 */
	public void createSlots() {
		// Level 0 unlocks plant 0 only; level 6 and above unlock all seven, 0 to 6. For example,
		// level 2 gives 0, 1, 2, 10, 12.
		int count = Math.min(level, 6) + 1;
		int[] types = new int[count + 2];
		for (int i = 0; i < count; i++) {
			types[i] = i;
		}
		types[count] = 10;
		types[count + 1] = 12;
		slots = new Slots(types);
	}

	public int[] getSlotTypes() {
		return new int[] { 10, 11, 12, 14 };
	}

	/**
	 * The extra item at work: every zombie on the lawn dies.
	 */
	public void paintOverlay(Graphics g) {
		for (int i = 0; i < zombies.count; i++) {
			Entity zombie = zombies.get(i);
			if (zombie != null) {
				// Only marks them; nothing is removed from the list here.
				zombie.dead = true;
			}
		}
		new Tower(new Position(0, 0), 10).drawAt(g, 160, 120, Graphics.HCENTER | Graphics.VCENTER);
		// Cleared after one paint, so each use works once.
		hasExtra = false;
	}
}
