/*
 * Draws each help line centred, with its bottom edge on the text line that StageScreen.lineBottom
 * gives, plus a "Назад" label at the bottom right; input returns without checking where a touch
 * lands.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import org.ixsara.core.Settings;

/**
 * State 7: how to play; any key or touch returns to the stage screen.
 */
public final class HelpScreen {

	private static final String[] LINES = { "ПОМОЩЬ", "БЕЙ ЦЕЛЬ: ЦИФРА 1-9",
			"ИЛИ КАСАНИЕ ЕЁ КЛЕТКИ", "10 УДАРОВ - НОВЫЙ ЭТАП",
			"МОНЕТЫ ТРАТЬ В МАГАЗИНЕ", "ЗВУК - В ОПЦИЯХ" };

	public void render(Graphics g) {
		for (int i = 0; i < LINES.length; i++) {
			// Line i goes on text line i + 1, so the title's bottom edge sits one font height plus
			// 4 below the top.
			TextPainter.drawString(LINES[i], Settings.screenWidth / 2,
					StageScreen.lineBottom(i + 1),
					Graphics.BOTTOM | Graphics.HCENTER, 0xFFFFFF, 0xFF, g);
		}
		TextPainter.drawString("Назад",
				Settings.screenWidth - 3, Settings.screenHeight - 3,
				Graphics.BOTTOM | Graphics.RIGHT,
				0xFFFFFF, 0xFF, g);
	}

	/**
	 * The key code is never read, so every key leaves, not only -6.
	 */
	public void handleKey(int key) {
		Settings.state = 2;
	}

	public void pointerPressed(int x, int y) {
		Settings.state = 2;
	}
}
