/*
 * Runs the game loop: a background thread requests repaints paced to Settings.frameDelay
 * milliseconds until stop() clears the flag, then destroys the midlet. The first two paints
 * measure the display and create the shared off-screen buffer in Settings. After that, each frame
 * has the GameScreen draw into the buffer and copies it to the display, turned by
 * Settings.rotation. Key codes are normalised to a small set of negative codes, and touch points
 * are mapped into buffer coordinates before they reach the screen.
 */
package org.ixsara.core;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class GameCanvas extends Canvas implements Runnable {

	private SystemMidlet midlet;
	/**
	 * Static, so stop() can end the loop without a reference to the canvas; the loop checks it
	 * once per frame.
	 */
	private static boolean running = true;

	private GameScreen screen = null;

	private static long frameStart;
	private static long frameEnd;

	private Graphics offscreenGraphics;

	/**
	 * Counts the setup paints made while no buffer exists; the buffer is created on the second
	 * one, because the first only clears the display.
	 */
	private int initStep = 0;

	public GameCanvas(SystemMidlet _midlet, GameScreen _screen) {
		this.setFullScreenMode(true);
		midlet = _midlet;

		screen = _screen;
		// The game starts in state -1, which NinjaScreen treats as the sound prompt.
		Settings.state = -1;
		
		Thread thread = new Thread(this);
		thread.start();
	}

	public final void run() {
		while (running) {
			frameStart = System.currentTimeMillis();

			// repaint only queues a paint request, so the measured time covers the request rather
			// than the drawing.
			this.repaint();

			frameEnd = System.currentTimeMillis();

			try {
				// With frameDelay 50 and 12 ms elapsed, the thread sleeps 38 ms; at 50 ms or more
				// it still sleeps 1 ms to yield.
				if (frameEnd - frameStart < Settings.frameDelay)
					Thread.sleep(Settings.frameDelay - (frameEnd - frameStart));
				else
					Thread.sleep(1);
			} catch (InterruptedException e) {
			}

		}

		midlet.destroyApp(true);
		midlet.notifyDestroyed();
	}

	public static void stop() {
		running = false;
	}

	public final void paint(Graphics g) {
		
		if (Settings.buffer == null) {
			g.setFont(Settings.font);
			g.setClip(0, 0, Settings.screenWidth, Settings.screenHeight);
			g.clipRect(0, 0, Settings.screenWidth, Settings.screenHeight);

			// The real display size is read only while no buffer exists, so the dimensions later
			// swapped by rotate are not overwritten.
			Settings.screenWidth = this.getWidth();
			Settings.screenHeight = this.getHeight();

			g.setColor(0x000000);
			g.fillRect(0, 0, Settings.screenWidth, Settings.screenHeight);

			switch (initStep) {
			case 0:
				break;
			case 1:
				Settings.savedWidth = Settings.screenWidth;
				Settings.savedHeight = Settings.screenHeight;
				Settings.buffer = Image.createImage(
						Settings.screenWidth, 
						Settings.screenHeight);
				break;
			case 2:
				Settings.state = -1;
				break;
			}
			initStep++;
		} else {
			offscreenGraphics = Settings.buffer.getGraphics();
			offscreenGraphics.setFont(Settings.font);

			screen.render(offscreenGraphics);

			// Mode 0 copies the buffer unchanged; modes 1 to 3 turn it by 270, 90 or 180 degrees;
			// any other value draws nothing.
			switch (Settings.rotation) {
			case 0:
				g.drawImage(Settings.buffer, 0, 0, 0);
				break;
			case 1:
				g.drawRegion(Settings.buffer, 0, 0, Settings.buffer.getWidth(),
						Settings.buffer.getHeight(),
						Sprite.TRANS_ROT270,
						0, 0,
						0);
				break;
			case 2:
				g.drawRegion(Settings.buffer, 0, 0, Settings.buffer.getWidth(), 
						Settings.buffer.getHeight(),
						Sprite.TRANS_ROT90,
						0, 0,
						0);
				break;
			case 3:
				g.drawRegion(Settings.buffer, 0, 0, Settings.buffer.getWidth(),
						Settings.buffer.getHeight(), 
						Sprite.TRANS_ROT180,
						0, 0,
						0);
				break;
			}
		}
	}

	public final void keyPressed(int keyCode) {
		keyCode = convertKey(keyCode);
		screen.handleKey(keyCode);
	}

	public final void keyReleased(int keyCode) {
		convertKey(keyCode);
	}

	public final void pointerDragged(int x, int y) {
		int v[] = convertPoint(x, y);
		screen.pointerDragged(v[0], v[1]);
	}

	public final void pointerPressed(int x, int y) {
		System.out.println("convert start:" + x + "," + y);
		int v[] = convertPoint(x, y);
		System.out.println("convert end:" + x + "," + y);
		screen.pointerPressed(v[0], v[1]);
	}

	public final void pointerReleased(int x, int y) {
		int v[] = convertPoint(x, y);
		screen.pointerReleased(v[0], v[1]);
	}

	// Maps touch coordinates into the coordinate space of the rotated buffer
	private static int[] convertPoint(int x, int y) {
		int[] v = new int[2];
		v[0] = x;
		v[1] = y;

		switch (Settings.rotation) {
		case 0:
			v[0] = x;
			v[1] = y;
			break;
		case 1:
			v[0] = Settings.screenWidth - y;
			v[1] = x;
			break;
		// For example, in mode 2 with a 240-high buffer, a touch at (10, 30) becomes (30, 230).
		case 2:
			v[0] = y;
			v[1] = Settings.screenHeight - x;
			break;
		case 3:
			v[0] = Settings.screenWidth - y;
			v[1] = Settings.screenHeight - x;
			break;
		}

		return v;
	}

	private int convertKey(int keyCode) {
		// Digit, star and pound codes pass through unchanged; other codes go through
		// getGameAction, and if that throws, the raw code is returned. Directions become -1 to -4,
		// and then raw codes such as 21 or -6 both become -6, so devices that report either sign
		// share one code.
		if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) {
			return keyCode;
		} else if (keyCode == Canvas.KEY_STAR || keyCode == Canvas.KEY_POUND) {
			return keyCode;
		} else {
			int action;

			try {
				action = getGameAction(keyCode);
			} catch (Exception e) {
				return keyCode;
			}

			if (action == Canvas.UP) {
				return -1;
			} else if (action == Canvas.DOWN) {
				return -2;
			} else if (action == Canvas.LEFT) {
				return -3;
			} else if (action == Canvas.RIGHT) {
				return -4;
			} else if (keyCode == -20 || keyCode == 20 || keyCode == -5
					|| keyCode == 5
					|| keyCode == 8) {
				return -5;
			} else if (keyCode == -21 || keyCode == 21 || keyCode == -6
					|| keyCode == 6) {
				return -6;
			} else if (keyCode == -22 || keyCode == 22 || keyCode == -7
					|| keyCode == 7) {
				return -7;
			} else if (keyCode == -8) {
				return -8;
			}
		}
		return keyCode;
	}

	// Swaps the saved screen dimensions, recreates the buffer and switches to rotation mode 2;
	// the argument is ignored
	public static boolean rotate(int mode) {
		// Uses the dimensions saved during setup, so repeated calls give the same size; it is only
		// reached from render, which runs after those dimensions are set.
		Settings.screenWidth = Settings.savedHeight;
		Settings.screenHeight = Settings.savedWidth;
		Settings.buffer = Image.createImage(Settings.screenWidth, 
				Settings.screenHeight);
		Settings.rotation = 2;
		return true;
	}
}
