package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import org.ixsara.core.GameCanvas;
import org.ixsara.core.Settings;

/**
 * State 2: the stage and the coins, and the entries that open the other screens or end the game.
 */
public final class StageScreen {

	private static final String[] ENTRIES = { "В БОЙ", "МАГАЗИН", "ОПЦИИ",
			"ПОМОЩЬ", "ВЫХОД" };

	/**
	 * The states that the entries open; the last entry, ВЫХОД, ends the game instead.
	 */
	private static final byte[] STATES = { 6, 3, 5, 7 };

	/**
	 * The current stage, from 1; a won battle raises it.
	 */
	public static int stage = 1;

	public static int selected = 0;

	// The bottom edge of text line n, counted from 1 at the top.
	static int lineBottom(int line) {
		return line * (Settings.fontHeight + 4);
	}

	public void render(Graphics g) {
		TextPainter.drawString("ЭТАП " + stage, Settings.screenWidth / 2,
				lineBottom(1), Graphics.BOTTOM | Graphics.HCENTER,
				0xFFFFFF, 0xFF, g);
		TextPainter.drawString("МОНЕТЫ: " + ShopScreen.coins,
				Settings.screenWidth / 2, lineBottom(2),
				Graphics.BOTTOM | Graphics.HCENTER, 0xFFFFFF, 0xFF, g);

		for (int i = 0; i < ENTRIES.length; i++) {
			TextPainter.drawString(ENTRIES[i], Settings.screenWidth / 2,
					lineBottom(i + 4), Graphics.BOTTOM | Graphics.HCENTER,
					i == selected ? 0xFFFF00 : 0xFFFFFF, 0xFF, g);
		}
	}

	/**
	 * Up and down move the selection, wrapping round; fire or 5 chooses it.
	 */
	public void handleKey(int key) {
		if (key == -1) {
			selected = (selected + ENTRIES.length - 1) % ENTRIES.length;
		} else if (key == -2) {
			selected = (selected + 1) % ENTRIES.length;
		} else if (key == -5 || key == Canvas.KEY_NUM5) {
			choose(selected);
		}
	}

	/**
	 * A touch on an entry's label chooses that entry.
	 */
	public void pointerPressed(int x, int y) {
		for (int i = 0; i < ENTRIES.length; i++) {
			int width = Settings.font.stringWidth(ENTRIES[i]);
			if (Geometry.inRect(x, y, Settings.screenWidth / 2 - width / 2,
					lineBottom(i + 4) - Settings.fontHeight, width,
					Settings.fontHeight)) {
				choose(i);
				return;
			}
		}
	}

	private static void choose(int entry) {
		selected = entry;
		if (entry < STATES.length) {
			Settings.state = STATES[entry];
		} else {
			GameCanvas.stop();
		}
	}
}
