/*
 * Holds the background image, which NinjaScreen's render loads on first use.
 */
package org.ixsara.fninja;

import javax.microedition.lcdui.Image;

public final class Assets {
	public static Image background = null;
}
