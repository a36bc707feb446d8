/*
 * Before each test, Host.start and Host.clearStores run. The tests then drive the game with keys
 * and taps, and they read or set live fields of Game, LevelRunner and the scene while the runner
 * thread plays. Checks that depend on that thread wait with sleeps or Host.await on a scene state.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class GameTest {
	private static final String NO_SUN = "Kh\u00f4ng \u0111u\u0309 m\u0103\u0323t tr\u01a1\u0300i \uff01 ";
	/**
	 * Expected toast texts; they are compared exactly, including the trailing space.
	 */
	private static final String TO_BUY = "Th\u01b0\u0323c v\u00e2\u0323t na\u0300y c\u00e2\u0300n mua \u01a1\u0309 c\u01b0\u0309a ha\u0300ng \uff01 ";

	@Before
	public void start() {
		Host.start();
		Host.clearStores();
	}

	/**
	 * Puts a type-0 zombie with pos.posY on its row's bottom edge, so row 0 gives 48 + 32 = 80.
	 * row is set by hand because the constructor leaves it 0.
	 */
	private static Zombie zombie(int row, int x) {
		Zombie zombie = new Zombie(new Position(x, 48 + (row + 1) * Grid.cellSize), 0);
		zombie.row = row;
		Game.current().zombies.add(zombie);
		return zombie;
	}

	@Test
	public void startLoadsTheSavedLevelAndTheIntroShowsItsZombies() throws Exception {
		Storage.write("pvz", 1, 2);
		Host.menu();
		Host.tap(0);
		GameScene scene = (GameScene) Host.screen();
		assertEquals(2, Game.level);
		// Busy-waits until the intro scrolls the view past 100, which is when the stage's zombie
		// cards are on show and the waves have not started yet.
		while (Game.viewX < 100) {
			Thread.sleep(50);
		}
		Zombie[] cards = (Zombie[]) Host.field(scene, "cards");
		for (int i = 0; i < cards.length; i++) {
			assertTrue(cards[i].type == 0 || cards[i].type == 1);
		}
		assertFalse(Game.current().waveState.started);
		// In state 2 the view is back at 0 and the waves have begun.
		Host.await(scene, 2);
		assertEquals(0, Game.viewX);
		assertTrue(Game.current().waveState.started);
	}

	@Test
	public void wavesComeOnTimeAndWalkAndSunsWaitForEnter() throws Exception {
		Host.play(0);
		Game game = Game.current();
		LevelRunner runner = game.waveState;
		// the first wave of 0.stage comes once 20 whole seconds have passed
		runner.tick = 200;
		Thread.sleep(500);
		assertEquals(0, game.zombies.count);
		Thread.sleep(1000);
		assertEquals(1, game.zombies.count);
		Zombie zombie = (Zombie) game.zombies.get(0);
		// A spawned zombie stands on its row's bottom edge, just like the helper's zombies.
		assertEquals(48 + (zombie.row + 1) * Grid.cellSize, zombie.pos.posY);
		int x = zombie.pos.posX;
		Thread.sleep(300);
		assertTrue(zombie.pos.posX < x);

		// the fourth is the last-wave banner
		runner.waveIndex = 3;
		runner.tick = 710;
		Thread.sleep(300);
		assertEquals(4, runner.waveIndex);
		assertNotNull(game.toast.image);

		// Two waiting suns become 50 coins on key -5.
		game.suns = 2;
		int coins = game.coins;
		Host.key(-5);
		assertEquals(coins + 50, game.coins);
		assertEquals(0, game.suns);
	}

	@Test
	public void plantingIsRefusedOnCooldownShortCoinsOrATakenCell() throws Exception {
		GameScene scene = Host.play(1);
		Game game = Game.current();
		Host.key(-5);
		assertEquals(3, scene.state);
		assertTrue(game.waveState.stopped);
		Host.key(-5);
		assertEquals(4, scene.state);
		Host.key(-4);
		Host.key(-5);
		assertEquals(2, scene.state);
		assertFalse(game.waveState.stopped);
		// A type-0 plant costs 100 of the starting 150 coins, which leaves 50.
		assertEquals(50, game.coins);
		Tower tower = (Tower) game.towers.get(game.towers.count - 1);
		assertEquals(0, tower.type);
		assertEquals(Grid.selX, tower.pos.posX);

		Host.key(-5);
		Host.key(-5);
		assertTrue(Host.toast().startsWith("Th\u01b0\u0323c v\u00e2\u0323t na\u0300y co\u0300n c\u00e2\u0300n "));
		// With the cooldown cleared by hand, only the coins fall short, since 50 is below 100.
		Game.slots.lastUsed[0] = -1000;
		Host.key(-5);
		assertEquals(NO_SUN, Host.toast());
		assertEquals(3, scene.state);
		// With coins enough, the refusal now comes from the occupied cell, and the scene stays in
		// state 4.
		game.coins = 1000;
		Host.key(-5);
		Host.key(-5);
		assertEquals(4, scene.state);
		assertTrue(Host.toast().startsWith("N\u01a1i na\u0300y \u0111a\u0303 tr\u00f4\u0300ng c\u00e2y"));
		Host.key(-7);

		// the bar ends with the items 10 and 12, only bought in the shop
		Host.key(-5);
		// The level-1 bar is 0, 1, 10, 12, so two presses of -3 reach both bought-only items, and
		// neither one charges coins.
		Host.key(-3);
		Host.key(-5);
		assertEquals(TO_BUY, Host.toast());
		Host.key(-3);
		Host.key(-5);
		assertEquals(TO_BUY, Host.toast());
		assertEquals(3, scene.state);
		assertEquals(1000, game.coins);
	}

	@Test
	public void shovelRemovesAPlantOrSaysThereIsNone() throws Exception {
		GameScene scene = Host.play(1);
		Game game = Game.current();
		Host.key(-5);
		Host.key(-5);
		Host.key(-5);
		int towers = game.towers.count;
		// Key 110 switches to shovel mode, state 11, and pauses play.
		Host.key(110);
		assertEquals(11, scene.state);
		assertTrue(game.waveState.stopped);
		Host.key(-5);
		assertEquals("Loa\u0323i bo\u0309 tha\u0300nh c\u00f4ng \uff01 ", Host.toast());
		assertEquals(towers - 1, game.towers.count);
		// The same cell is now empty, so the second try reports that there is no plant.
		Host.key(-5);
		assertEquals("N\u01a1i na\u0300y kh\u00f4ng co\u0301 c\u00e2y tr\u00f4\u0300ng \uff01 ", Host.toast());
		Host.key(-7);
		assertEquals(2, scene.state);
	}

	@Test
	public void winningSavesTheNextLevelAndMovesOn() throws Exception {
		GameScene scene = Host.play(0);
		// With the waves exhausted and no zombie left, the level ends in success, state 5, and 1
		// is saved as the next level.
		Game.current().waveState.waveIndex = LevelRunner.waves.length;
		Host.await(scene, 5);
		assertEquals(1, Game.levelIndex());
		assertEquals(ShopItems.hints[0], Host.toast());
		// -6 goes on to level 1, whose intro ends in state 2.
		Host.key(-6);
		assertEquals(1, Game.level);
		Host.await(scene, 2);

		// a zombie left on the lawn holds the end back
		Zombie zombie = zombie(0, 300);
		Game.current().waveState.waveIndex = LevelRunner.waves.length;
		Thread.sleep(300);
		assertEquals(2, scene.state);
		// With hp at 0, the zombie's next tick marks it dead, and then the win goes through.
		zombie.hp = 0;
		Host.await(scene, 5);
		Host.key(-7);
		assertTrue(Host.screen() instanceof MenuScreen);

		scene = Host.play(9);
		Game.current().waveState.waveIndex = LevelRunner.waves.length;
		// Winning level 9 ends in state 7, not 5, and 9 stays as the saved index.
		Host.await(scene, 7);
		assertEquals(9, Game.levelIndex());
		Host.key(-7);
		assertTrue(Host.screen() instanceof MenuScreen);
	}

	@Test
	public void aZombieAtTheHouseLosesTheLevel() throws Exception {
		GameScene scene = Host.play(1);
		// A zombie at x 3 steps one pixel per tick, reaching 0 on the third tick, which loses the
		// level in state 6.
		zombie(2, 3);
		Host.await(scene, 6);
		assertTrue(Game.current().waveState.stopped);
		// -6 replays level 1 with lost cleared; on the second loss, -7 returns to the menu.
		Host.key(-6);
		Host.await(scene, 2);
		assertEquals(1, Game.level);
		assertFalse(Game.current().lost);
		zombie(2, 3);
		Host.await(scene, 6);
		Host.key(-7);
		assertTrue(Host.screen() instanceof MenuScreen);
	}

	@Test
	public void exitInPlayAsksAndPausesUntilAnswered() throws Exception {
		GameScene scene = Host.play(1);
		Zombie zombie = zombie(0, 300);
		// -7 asks before leaving, state 10, and the zombies stand still until -2 answers. A later
		// -7 and -6 leave the game, and Game.current() becomes null.
		Host.key(-7);
		assertEquals(10, scene.state);
		int x = zombie.pos.posX;
		Thread.sleep(300);
		assertEquals(x, zombie.pos.posX);
		Host.key(-2);
		assertEquals(2, scene.state);
		Thread.sleep(300);
		assertTrue(zombie.pos.posX < x);
		Host.key(-7);
		Host.key(-6);
		assertTrue(Host.screen() instanceof MenuScreen);
		assertNull(Game.current());
	}

	@Test
	public void levelZeroHintsAndOffersTheActivationAfterTheFirstPlant() throws Exception {
		GameScene scene = Host.play(0);
		Game game = Game.current();
		assertEquals(1, game.tutorial.step);
		assertTrue(Host.toast().startsWith("Nh\u00e2\u0301n phi\u0301m gi\u01b0\u0303a"));
		// The first plant moves the hint to step 2 and opens the activation offer, state 9, with
		// play paused; -7 declines it.
		Host.key(-5);
		Host.key(-5);
		Host.key(-5);
		assertEquals(2, game.tutorial.step);
		assertEquals(9, scene.state);
		assertTrue(game.waveState.stopped);
		Host.key(-7);
		assertEquals(2, scene.state);
		assertFalse(game.waveState.stopped);
	}

	@Test
	public void challengeLoopsItsWavesAndKeepsTheBestLoop() throws Exception {
		// bought by the test's own call
		Storage.write("pchs", 4, 1);
		Host.menu();
		Host.tap(3);
		GameScene scene = (GameScene) Host.screen();
		// Menu entry 3 starts the challenge, which runs as level 99.
		assertEquals(99, Game.level);
		Host.await(scene, 2);
		Game.loops = 0;
		// Running out of waves in the challenge counts a loop, saves it as the best in pchs[3],
		// and restarts the waves instead of ending the level.
		Game.current().waveState.waveIndex = LevelRunner.waves.length;
		for (int i = 0; i < 20 && Game.loops == 0; i++) {
			Thread.sleep(100);
		}
		assertEquals(1, Game.loops);
		assertEquals(1, Storage.read("pchs", 3));
		assertTrue(Game.current().waveState.waveIndex < LevelRunner.waves.length);
		assertEquals(2, scene.state);
	}

	@Test
	public void plantsHitTheNearestZombieAheadInTheirRowAndZombiesEatPlants() throws Exception {
		Host.play(1);
		Game game = Game.current();
		game.pause();
		// A type-0 plant sits in row 0 with its centre at y 64. Its 2-second cooldown is 20 ticks,
		// so 20 ticks fire one 20-point shot.
		Tower tower = new Tower(new Position(80, 48 + Grid.cellSize / 2), 0);
		game.towers.add(tower);
		Zombie far = zombie(0, 250);
		Zombie near = zombie(0, 200);
		Zombie other = zombie(1, 150);
		// near is the closest zombie at or right of x 80 in row 0; other is in row 1 and behind is
		// left of the plant, so only near drops to 80.
		Zombie behind = zombie(0, 60);
		for (int i = 0; i < 20; i++) {
			tower.tick();
		}
		assertEquals(80, near.hp);
		assertEquals(100, far.hp);
		assertEquals(100, other.hp);
		assertEquals(100, behind.hp);

		// A second shot takes near from 20 to 0, and near's own tick then sets dead, which the
		// resumed runner counts as a kill.
		near.hp = 20;
		for (int i = 0; i < 20; i++) {
			tower.tick();
		}
		near.tick();
		assertTrue(near.dead);
		game.resume();
		Thread.sleep(300);
		assertEquals(1, game.waveState.kills);
		game.pause();

		// eater at x 90 is 10 pixels right of the plant, within half a cell, so it bites for 2 and
		// does not walk. 49 bites take the plant from 100 to 2, the 50th removes it, and the next
		// tick walks to 89.
		Zombie eater = zombie(0, 90);
		for (int i = 0; i < 49; i++) {
			eater.tick();
		}
		assertEquals(2, tower.hp);
		assertEquals(90, eater.pos.posX);
		eater.tick();
		assertEquals(-1, indexOf(game.towers, tower));
		eater.tick();
		assertEquals(89, eater.pos.posX);
	}

	/**
	 * An identity search over the shared list; a null from a shrinking list never matches.
	 */
	private static int indexOf(EntityList list, Entity e) {
		for (int i = 0; i < list.count; i++) {
			if (list.get(i) == e) {
				return i;
			}
		}
		return -1;
	}
}
