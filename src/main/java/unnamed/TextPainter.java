package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TextPainter {
	/**
	 * Draws the text in the font already set on g, in color over a one-pixel outline in
	 * outlineColor.
	 */
	public static void drawString(String text, int x, int y, int anchor,
			int color, int outlineColor, Graphics g) {
		g.setColor(outlineColor);
		for (int dx = -1; dx <= 1; dx++) {
			for (int dy = -1; dy <= 1; dy++) {
				if (dx != 0 || dy != 0) {
					g.drawString(text, x + dx, y + dy, anchor);
				}
			}
		}
		g.setColor(color);
		g.drawString(text, x, y, anchor);
	}
}
