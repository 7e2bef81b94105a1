/*
 * Global mutable state shared by the canvas and screens: frame pacing, screen and saved sizes, the
 * off-screen buffer and its rotation, the current state code, the sound flag, and a small system
 * font loaded once.
 */
package org.ixsara.core;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public final class Settings {

	public static byte frameDelay = 50;

	public static int screenWidth = 240;
	public static int screenHeight = 320;

	public static Font font = null;
	
	public static final int fontHeight;

	static {
		font = Font.getFont(
				Font.FACE_SYSTEM, 
				Font.STYLE_PLAIN, 
				Font.SIZE_SMALL);
		fontHeight = font.getHeight();
		font.charWidth('\u5766');
	}

	public static boolean soundOn = true;
	
	
	public static byte lastState = -1;
	public static byte state = lastState;
	
	public static Image buffer = null;
	public static int savedWidth = 0;
	public static int savedHeight = 0;
	public static byte rotation = 0;

}
