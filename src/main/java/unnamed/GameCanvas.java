package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import midlet.MainMidlet;

// the canvas: runs the frame loop and hands keys and taps to the current screen
public final class GameCanvas extends Canvas implements Runnable {
	private Screen screen;
	public static GameCanvas instance;
	private int keyCode;
	private int pointerX = -1;
	private int pointerY = -1;
	public MainMidlet midlet;

	private boolean paused = false;

	public GameCanvas(MainMidlet midlet) {
		this.setFullScreenMode(true);
		this.midlet = midlet;
	}

	protected final void paint(Graphics g) {
		g.setFont(Assets.font);
		if (screen != null) {
			screen.paint(g);
		}
	}

	protected final void keyPressed(int key) {
		keyCode = key;
	}

	protected final void keyReleased(int key) {
		// the key stays pending until the loop has handled it, which clears it
	}

	protected final void pointerPressed(int x, int y) {
		// The bottom 20 pixels are split into halves mapped to the soft key codes -6 and -7; such
		// taps never reach handlePointer.
		if (GraphicsUtil.contains(x, y, 0, 220, 160, 20)) {
			// left soft key area
			keyCode = -6;
		} else if (GraphicsUtil.contains(x, y, 160, 220, 160, 20)) {
			// right soft key area
			keyCode = -7;
		} else {
			pointerX = x;
			pointerY = y;
		}
	}

	public final void run() {
		try {
			while (true) {
				// take note of the starting time, this will be used to control
				// the framerate
				int start = (int) System.currentTimeMillis();

				// Only the last key pressed between frames is handled; earlier ones are
				// overwritten.
				if (keyCode != 0) {
					// This runs before the null check below, so a null screen throws here and ends
					// the loop.
					screen.handleKey(keyCode);
					keyCode = 0;
				}

				if (pointerX != -1 && pointerY != -1) {
					screen.handlePointer(pointerX, pointerY);
					pointerX = -1;
					pointerY = -1;
				}

				if (screen != null) {
					screen.tick();
				}

				// this will internally call the above paint method
				repaint();

				// count how many times this has run, used for timers
				screen.frames++;

				// calculate how much time this frame took
				int timeSpent = (int) System.currentTimeMillis() - start;

				// if the time spent is lower than the maximum interval, sleep
				// the rest of the amount without allocating CPU time
				// otherwise, don't sleep and go directly to the next iteration
				if (timeSpent < 100) {
					sleep(100 - timeSpent);
				} else {
					sleep(0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The old screen's unload releases its resources before the new screen's load loads its own.
	 */
	public final void setScreen(Screen s) {
		if (screen != null) {
			screen.unload();
			screen = null;
		}
		screen = s;
		screen.load();
	}

	private static void sleep(int millis) {
		try {
			Thread.sleep(millis);
		} catch (Exception e) {
		}
	}
}
