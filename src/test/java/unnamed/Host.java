package unnamed;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.microemu.app.Headless;

// Starts the MIDlet in MicroEmulator, headless, and plays it through the canvas as a player does.
final class Host {
	/**
	 * Shared by every test class, so the MIDlet is started once per run, not once per test.
	 */
	static GameCanvas canvas;

	static void start() {
		// Setting canvas back to null makes the next call start a new MIDlet.
		if (canvas == null) {
			Headless.main(new String[] { "--usesystemclassloader", "--resizableDevice", "320", "240", "midlet.MainMidlet" });
			canvas = GameCanvas.instance;
		}
	}

	static Object field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	static Screen screen() throws Exception {
		return (Screen) field(canvas, "screen");
	}

	static String toast() throws Exception {
		return (String) field(Game.current().toast, "text");
	}

	// presses a key and waits until the canvas loop has handled it
	static void key(int code) throws Exception {
		canvas.keyPressed(code);
		// keyCode returns to 0 once the loop has used the key; 500 polls of 10 ms give it about 5
		// s.
		for (int i = 0; i < 500 && ((Integer) field(canvas, "keyCode")).intValue() != 0; i++) {
			Thread.sleep(10);
		}
		assertEquals("key not handled", 0, field(canvas, "keyCode"));
	}

	// taps menu button i, which selects and fires it
	static void tap(int i) throws Exception {
		// Button i is tapped at x 240, y 70 + 31 * i; button 2, for example, is at y 132.
		canvas.pointerPressed(240, 70 + 31 * i);
		// pointerX goes back to -1 once the tap is handled.
		for (int j = 0; j < 500 && ((Integer) field(canvas, "pointerX")).intValue() != -1; j++) {
			Thread.sleep(10);
		}
		assertEquals("tap not handled", -1, field(canvas, "pointerX"));
	}

	// the menu, painted once so that its buttons can be tapped; a game in play is stopped first
	static MenuScreen menu() throws Exception {
		Game.resetAll();
		canvas.setScreen(new MenuScreen(false));
		// 300 ms lets the menu paint before any tap.
		Thread.sleep(300);
		return (MenuScreen) screen();
	}

	static void await(Screen screen, int state) throws Exception {
		// Up to 150 polls of 100 ms, about 15 s.
		for (int i = 0; i < 150 && screen.state != state; i++) {
			Thread.sleep(100);
		}
		assertEquals(state, screen.state);
	}

	// the level started from the menu, past its intro
	static GameScene play(int level) throws Exception {
		// Slot 1 of "pvz" holds the level the menu starts.
		Storage.write("pvz", 1, level);
		menu();
		tap(0);
		GameScene scene = (GameScene) screen();
		await(scene, 2);
		return scene;
	}

	// nothing bought, level 0
	static void clearStores() {
		Storage.writeBytes("pvz", 15, new byte[15]);
		Storage.writeBytes("pchs", 5, new byte[5]);
	}
}
