/*
 * Checks purchases and bought items in play: the shop purchase flow when no SMS network exists,
 * the challenge mode lock, and items and perks. No message is ever sent, so purchases are made by
 * writing the "pchs" and "pvz" records directly before play starts. Each test starts with both
 * records zeroed by Host.clearStores.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class PurchaseTest {

	@Before
	public void start() {
		Host.start();
		Host.clearStores();
	}

	@Test
	public void shopPurchaseFailsWithoutAnSmsNetworkAndRecordsNothing() throws Exception {
		GameScene scene = Host.play(1);
		Game game = Game.current();
		// Opens the shop as state 8, and waves stop while it is open.
		Host.key(-6);
		assertEquals(8, scene.state);
		assertTrue(game.waveState.stopped);
		Host.key(-4);
		assertEquals(11, game.shop.getSelectedType());
		Host.key(-5);
		assertEquals(9, scene.state);
		Host.key(-6);
		// Purchase state 2 follows the failed send, and perk 11 is not granted.
		assertEquals(2, Host.field(Host.field(scene, "purchase"), "state"));
		assertFalse(game.hasPerk(11));
		Host.key(-5);
		assertEquals(2, scene.state);
		assertFalse(game.waveState.stopped);

		Host.key(-6);
		Host.key(-5);
		// Cancelling a second attempt returns to play and leaves all five purchase bytes zero.
		Host.key(-7);
		assertEquals(2, scene.state);
		assertEquals("[0, 0, 0, 0, 0]", java.util.Arrays.toString(Storage.readBytes("pchs", 5)));
	}

	@Test
	public void challengeModeStaysLockedUntilTheActivationIsBought() throws Exception {
		MenuScreen menu = Host.menu();
		Host.tap(3);
		assertEquals(3, menu.state);
		Host.key(-6);
		Host.key(-5);
		// Declining the challenge prompt returns the menu to state 1.
		assertEquals(1, menu.state);
		assertFalse(Battle.isOwned(0, 4, 0));
		assertTrue(Host.screen() instanceof MenuScreen);

		// only a test's own call sets the activation
		Storage.write("pchs", 4, 1);
		Thread.sleep(300);
		Host.tap(3);
		assertTrue(Host.screen() instanceof GameScene);
		assertEquals(99, Game.level);
	}

	@Test
	public void boughtItemsAreUsedUpAndPerksWork() throws Exception {
		// Bytes 0 and 1 of "pchs" hold items 12 and 10; "pvz" bytes 11 and 14 hold perks 11 and
		// 14.
		Storage.write("pchs", 0, 1);
		Storage.write("pchs", 1, 1);
		Storage.write("pvz", 11, 1);
		Storage.write("pvz", 14, 1);
		GameScene scene = Host.play(1);
		Game game = Game.current();

		// perk 11 picks the suns up
		int coins = game.coins;
		// One sun worth 25 coins, collected within 300 ms by perk 11.
		game.suns = 1;
		Thread.sleep(300);
		assertEquals(coins + 25, game.coins);

		// item 12: 1000 coins from a coin pack
		Host.key(-5);
		Host.key(-3);
		Host.key(-5);
		// 1000 from the pack on top of the earlier 25, and the record drops to 0, so the item is
		// used up.
		assertEquals(coins + 1025, game.coins);
		assertEquals(0, Storage.read("pchs", 0));
		assertEquals(2, scene.state);

		// item 10 clears the lawn
		Zombie zombie = new Zombie(new Position(300, 80), 0);
		game.zombies.add(zombie);
		Host.key(-5);
		Host.key(-3);
		Host.key(-3);
		Host.key(-5);
		Thread.sleep(300);
		assertTrue(zombie.dead);
		assertEquals(0, game.zombies.count);
		assertEquals(0, Storage.read("pchs", 1));

		// perk 14: no seed cooldown
		Host.key(-5);
		Host.key(-5);
		Host.key(-5);
		Host.key(-4);
		Host.key(-5);
		Host.key(-5);
		// The repeated seed selections reach state 4 without waiting for a cooldown.
		assertEquals(4, scene.state);
	}
}
