/*
 * Creates one GameCanvas on the first showScreen call and makes it current; later calls reuse that
 * canvas and ignore their screen argument.
 */
package org.ixsara.core;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class SystemMidlet extends MIDlet {
	private static GameCanvas canvas;
	private static Display display;

	public final void showScreen(GameScreen _screen) {
		if( canvas == null ) {
			canvas = new GameCanvas(this, _screen);
			display = Display.getDisplay(this);
		}
		display.setCurrent(canvas);
	}

	public void startApp() {
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
	}
}
