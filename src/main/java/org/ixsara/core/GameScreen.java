/*
 * Callbacks a game supplies to GameCanvas: drawing into the off-screen buffer and receiving
 * converted key and touch input.
 */
package org.ixsara.core;

import javax.microedition.lcdui.Graphics;

public abstract class GameScreen {
	public abstract void render(Graphics g);

	public abstract boolean handleKey(int key);

	public abstract boolean pointerDragged(int x, int y);

	public abstract boolean pointerPressed(int x, int y);

	public abstract boolean pointerReleased(int x, int y);

}
