package org.ixsara.core;

import javax.microedition.lcdui.Graphics;

/**
 * Callbacks get keys normalized by GameCanvas.convertKey and points already mapped into the
 * rotated buffer.
 */
public abstract class GameScreen {
	public abstract void render(Graphics g);

	public abstract boolean handleKey(int key);

	public abstract boolean pointerDragged2(int x, int y);

	public abstract boolean pointerPressed2(int x, int y);

	public abstract boolean pointerReleased2(int x, int y);

}
