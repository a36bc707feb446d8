/*
 * Drives the menu, help, activation, logo and exit screens through Host's key presses and taps,
 * then reads screen state and private fields by reflection to check each outcome. Each test starts
 * from the shared headless MIDlet with progress and purchase records zeroed, so earlier tests
 * leave no level or purchase behind. Short sleeps give the canvas loop a frame to paint or switch
 * screens before a tap or check. The last test checks Storage records directly, without the
 * canvas.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest {

	@Before
	public void start() {
		Host.start();
		Host.clearStores();
	}

	@Test
	public void logoGivesWayToTheMenuAfterTwoSecondsOrAKey() throws Exception {
		Host.canvas.setScreen(new LogoScreen());
		// Checking at one second and again at two and a half brackets the two-second switch.
		Thread.sleep(1000);
		assertTrue(Host.screen() instanceof LogoScreen);
		Thread.sleep(1500);
		assertTrue(Host.screen() instanceof MenuScreen);

		Host.canvas.setScreen(new LogoScreen());
		// A key skips the logo without waiting for the timer.
		Host.key(-5);
		Thread.sleep(300);
		assertTrue(Host.screen() instanceof MenuScreen);
	}

	@Test
	public void arrowsWrapAndEnterOrATapFires() throws Exception {
		MenuScreen menu = Host.menu();
		// tap(4) presses at y = 70 + 31 * 4 = 194, the fifth button.
		Host.tap(4);
		assertEquals(2, menu.state);
		Host.key(-7);
		// a key released before the next frame is still handled
		Host.canvas.keyPressed(-2);
		Host.canvas.keyReleased(-2);
		Thread.sleep(300);
		// From button 4, two downward steps wrap past the last button, and firing then opens a
		// TextScrollScreen.
		Host.key(-2);
		Host.key(-5);
		assertTrue(Host.screen() instanceof TextScrollScreen);

		menu = Host.menu();
		// Two upward steps from a fresh menu reach the button whose fire gives state 2, the same
		// as tapping button 4.
		Host.key(-1);
		Host.key(-1);
		Host.key(-5);
		assertEquals(2, menu.state);
	}

	@Test
	public void helpIsSplitWrappedScrolledAndLeftWithF2() throws Exception {
		Host.menu();
		Host.tap(1);
		Vector lines = (Vector) Host.field(Host.screen(), "lines");
		assertEquals("[ Plants Vs Zombies Ver 1.0 ]", lines.elementAt(0));
		// twelve paragraphs, one of them too long for a line
		assertTrue(lines.size() > 12);
		for (int i = 0; i < lines.size(); i++) {
			// 310 pixels keeps each wrapped line inside the 320-pixel-wide device set in
			// Host.start.
			assertTrue(Assets.font.stringWidth((String) lines.elementAt(i)) <= 310);
		}

		// Twenty CRLF-separated lines, so top can move without reaching the end.
		Host.canvas.setScreen(new TextScrollScreen("t", "1\r\n2\r\n3\r\n4\r\n5\r\n6\r\n7\r\n8\r\n9\r\n10\r\n11\r\n12\r\n13\r\n14\r\n15\r\n16\r\n17\r\n18\r\n19\r\n20"));
		Screen text = Host.screen();
		// top stays at 0 when scrolling up from the first line.
		Host.key(-1);
		assertEquals(0, Host.field(text, "top"));
		Host.key(-2);
		Host.key(-2);
		assertEquals(2, Host.field(text, "top"));
		Host.key(-1);
		assertEquals(1, Host.field(text, "top"));
		Host.key(-7);
		assertTrue(Host.screen() instanceof MenuScreen);
	}

	@Test
	public void activateSetsProgressBackToLevelZeroAndGrantsNothing() throws Exception {
		// Progress is set to level 5 first so that the reset to 0 shows.
		Storage.write("pvz", 1, 5);
		Host.menu();
		Host.tap(2);
		Vector lines = (Vector) Host.field(Host.screen(), "lines");
		assertEquals("\u0110a\u0303 ki\u0301ch hoa\u0323t!", lines.elementAt(0));
		assertEquals(0, Game.levelIndex());
		assertFalse(Battle.isOwned(0, 4, 0));

		Host.key(-7);
		assertTrue(Host.screen() instanceof MenuScreen);
		// Lets the menu paint before its button is tapped.
		Thread.sleep(300);
		Host.tap(0);
		assertEquals(0, Game.level);
	}

	@Test
	public void exitAsksThenF2StaysAndF1EndsTheMidlet() throws Exception {
		MenuScreen menu = Host.menu();
		Host.tap(4);
		Host.key(-7);
		assertEquals(1, menu.state);
		Host.tap(4);
		Host.key(-6);
		// A null MIDlet context shows the MIDlet was destroyed.
		assertNull(MIDletBridge.getMIDletContext(Host.canvas.midlet));
		// a new MIDlet for the other tests
		Host.canvas = null;
		Host.start();
	}

	@Test
	public void storageReadsZeroWhereAbsentGrowsOnWriteAndPads() {
		// An absent record reads 0; writing index 3 then 1 grows it, and readBytes pads to the
		// asked length, here 6.
		assertEquals(0, Storage.read("test", 3));
		Storage.write("test", 3, 7);
		Storage.write("test", 1, 2);
		assertEquals(7, Storage.read("test", 3));
		assertEquals(0, Storage.read("test", 9));
		byte[] bytes = Storage.readBytes("test", 6);
		assertEquals(6, bytes.length);
		assertEquals("[0, 2, 0, 7, 0, 0]", java.util.Arrays.toString(bytes));
	}
}
