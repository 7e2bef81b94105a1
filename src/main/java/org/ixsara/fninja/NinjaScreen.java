/*
 * Single game screen that routes every frame and input event by Settings.state. render forces
 * rotation mode 2, loads or draws the background, then draws the view for the current state,
 * creating the stage, shop, battle and help sub-screens on demand. The key and touch handlers
 * forward to the same sub-screen, or handle the sound prompt (-1) and options (5) through Menu.
 * All four handlers return false.
 */
package org.ixsara.fninja;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.ixsara.core.GameCanvas;
import org.ixsara.core.GameScreen;
import org.ixsara.core.Settings;

import unnamed.BattleScreen;
import unnamed.Geometry;
import unnamed.HelpScreen;
import unnamed.InfoScreen;
import unnamed.Menu;
import unnamed.ShopScreen;
import unnamed.StageScreen;
import unnamed.TextPainter;

public final class NinjaScreen extends GameScreen {

	private Menu menu = null;
	private StageScreen stageScreen = null;
	private static BattleScreen battleScreen = null;
	/**
	 * Created eagerly, unlike stageScreen and battleScreen, so input in state 3 works even before
	 * the first shop render.
	 */
	private static ShopScreen shopScreen = new ShopScreen();
	public static HelpScreen helpScreen = new HelpScreen();
	public static InfoScreen infoScreen = new InfoScreen();

	private static NinjaScreen instance;

	public static NinjaScreen getInstance() {
		if (instance == null) {
			instance = new NinjaScreen();
		}
		return instance;
	}

	public final boolean handleKey(int key) {
		// States 1 and 4, and any unlisted state, ignore keys.
		switch (Settings.state) {
		case -1:
			Menu.handleSoundKey(key);
			break;
		case 2:
			stageScreen.handleKey(key);
			break;
		case 3:
			shopScreen.handleKey(key);
			break;
		case 5:
			Menu.handleOptionsKey(key);
			break;
		case 6:
			battleScreen.handleKey(key);
			break;
		case 7:
			helpScreen.handleKey(key);
			break;
		}
		return false;
	}

	public final void render(Graphics g) {
		// rotate sets rotation to 2, so this runs on the first frame only and every later frame
		// skips it.
		if (Settings.rotation != 2) {
			GameCanvas.rotate(2);
		}

		// The frame that loads the image draws no background; a failed load leaves the field null,
		// so loading is retried on the next frame.
		if (Assets.background == null) {
			try {
				Assets.background = Image.createImage("/images/bg.png");
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		} else {
			// Wider screens tile the image in 320 by 240 steps; at 480 by 320 this draws 2 columns
			// by 2 rows at x 0 and 320, y 0 and 240.
			if (Settings.screenWidth > 320) {
				for (int col = 0; col < Settings.screenWidth / 320 + 1; col++) {
					for (int row = 0; row < Settings.screenHeight / 240 + 1; row++) {
						g.drawImage(Assets.background, col * 320, row * 240,
								0);
					}
				}
			} else {
				g.drawImage(Assets.background, 0, 0, 0);
			}
		}

		// The key and touch handlers use stageScreen and battleScreen directly, so each needs a
		// render in its state first.
		switch (Settings.state) {
		case -1:
			if (menu == null) {
				menu = new Menu();
			}

			// These label positions must match the hit boxes in pointerPressed.
			TextPainter.drawString("НУЖЕН ЗВУК?", Settings.screenWidth / 2,
					Settings.screenHeight / 2,
					Graphics.BOTTOM | Graphics.HCENTER,
					0xFFFFFF, 0xFF, g);

			TextPainter.drawString("ДА", 5, Settings.screenHeight - 3,
					Graphics.BOTTOM | Graphics.LEFT,
					0xFFFFFF, 0xFF, g);

			TextPainter.drawString("НЕТ", Settings.screenWidth - 3,
					Settings.screenHeight - 3,
					Graphics.BOTTOM | Graphics.RIGHT,
					0xFFFFFF, 0xFF, g);
			break;
		case 1:
			break;
		case 2:
			if (stageScreen == null) {
				stageScreen = new StageScreen();
			}
			stageScreen.render(g);
			break;
		case 3:
			if (shopScreen == null) {
				shopScreen = new ShopScreen();
			}
			shopScreen.render(g);
			break;
		case 4:
			break;
		case 5:
			TextPainter.drawString("ОПЦИИ",
				Settings.screenWidth / 2, 30,
				Graphics.BOTTOM | Graphics.HCENTER,
				0xFFFFFF, 0xFF, g);

			// Settings.soundOn chooses which sound label is shown.
			if (Settings.soundOn) {
				TextPainter.drawString("ЗВУК: ЕСТЬ",
					Settings.screenWidth / 2, 60,
					Graphics.BOTTOM | Graphics.HCENTER,
					0xFFFFFF, 0xFF, g);
			} else {
				TextPainter.drawString("ЗВУК: НЕТ",
					Settings.screenWidth / 2, 60,
					Graphics.BOTTOM | Graphics.HCENTER,
					0xFFFFFF, 0xFF, g);
			}

			TextPainter.drawString("Назад",
				Settings.screenWidth - 3, Settings.screenHeight - 3,
				Graphics.BOTTOM | Graphics.RIGHT,
				0xFFFFFF, 0xFF, g);
			break;
		case 6:
			if (battleScreen == null) {
				battleScreen = new BattleScreen();
			}
			battleScreen.render(g);
			break;
		case 7:
			if (helpScreen == null) {
				helpScreen = new HelpScreen();
			}
			helpScreen.render(g);
			break;
		}
	}

	public final boolean pointerDragged(int x, int y) {
		// Only the shop receives drags; other states drop them.
		switch (Settings.state) {
		case 3:
			shopScreen.pointerDragged(x, y);
			break;
		}
		return false;
	}

	public final boolean pointerPressed(int x, int y) {
		switch (Settings.state) {
		case -1: {
			// Touching the "yes"/"no" labels acts like the left/right soft keys
			int yesWidth = Settings.font.stringWidth("ДА");
			int noWidth = Settings.font.stringWidth("НЕТ");
			int height = Settings.font.getHeight();
			// The boxes sit above the labels' bottom anchor at screenHeight - 3; with a 240-high
			// screen and a 16-pixel font, both start at y 221.
			if (Geometry.inRect(x, y, 5, Settings.screenHeight - 3 - height,
					yesWidth, height)) {
				Menu.handleSoundKey(-6);
			}
			if (Geometry.inRect(x, y, Settings.screenWidth - 3 - noWidth,
					Settings.screenHeight - 3 - height, noWidth, height)) {
				Menu.handleSoundKey(-7);
			}
			break;
		}
		case 2:
			stageScreen.pointerPressed(x, y);
			break;
		case 3:
			shopScreen.pointerPressed(x, y);
			break;
		case 5: {
			// Touching "back" acts like the left soft key, anywhere else like key 5
			int stringWidth = Settings.font.stringWidth("Назад");
			int height = Settings.font.getHeight();
			// With a 320 by 240 screen, a 40-pixel label and a 16-pixel font, the box starts at
			// (277, 221) and is 40 by 16.
			if (Geometry.inRect(x, y, Settings.screenWidth - 3 - stringWidth,
					Settings.screenHeight - 3 - height, stringWidth, height)) {
				Menu.handleOptionsKey(-6);
				break;
			}
			Menu.handleOptionsKey(Canvas.KEY_NUM5);
			break;
		}
		case 6:
			battleScreen.pointerPressed(x, y);
			break;
		case 7:
			helpScreen.pointerPressed(x, y);
			break;
		}
		return false;
	}

	public final boolean pointerReleased(int x, int y) {
		// Only the shop receives releases.
		switch (Settings.state) {
		case 3:
			shopScreen.pointerReleased(x, y);
			break;
		}
		return false;
	}
}
