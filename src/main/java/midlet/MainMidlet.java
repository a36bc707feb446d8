/*
 * Sets the app up at construction time: it builds the full-screen canvas, shows the logo screen
 * first and starts the canvas frame loop on its own thread.
 */
package midlet;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameCanvas;
import unnamed.LogoScreen;

// the midlet entry point
public class MainMidlet extends MIDlet {
	private Display display;
	private GameCanvas canvas;

	public MainMidlet() {
		display = Display.getDisplay(this);
		canvas = new GameCanvas(this);
		// Screens reach the canvas through this static field, for example when the logo switches
		// to the menu, so it is set before the loop thread starts.
		GameCanvas.instance = canvas;

		LogoScreen splashScreen = new LogoScreen();
		canvas.setScreen(splashScreen);
		display.setCurrent(canvas);
		Thread t = new Thread(canvas);
		t.start();
	}

	public void startApp() {
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
	}
}
