package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;

import org.ixsara.core.Settings;

/**
 * State 6: a round on a 3x3 grid of cells numbered like a keypad (0 here is key 1, top left).
 * Each render is one frame; a target that stands too long escapes and takes a life. 10 hits win
 * the round and raise the stage; no lives left loses it. A new round is set up at once, so that
 * the next battle starts afresh; lives and target time follow the shop's goods when they are used.
 */
public final class BattleScreen {

	private static final int HITS_TO_WIN = 10;

	private static final Random random = new Random();

	public static int target;
	private static int age;
	public static int hits;
	private static int livesLost;

	public BattleScreen() {
		newRound();
	}

	private static void newRound() {
		hits = 0;
		livesLost = 0;
		newTarget();
	}

	private static void newTarget() {
		target = random.nextInt(9);
		age = 0;
	}

	private static void endRound() {
		newRound();
		Settings.state = 2;
	}

	static int lives() {
		return 3 + ShopScreen.bought[ShopScreen.LIFE] - livesLost;
	}

	// Frames a target stands before it escapes.
	private static int targetTime() {
		return Math.max(10, 40 - 5 * (StageScreen.stage - 1))
				+ 10 * ShopScreen.bought[ShopScreen.TIME];
	}

	public void render(Graphics g) {
		if (++age >= targetTime()) {
			livesLost++;
			if (lives() <= 0) {
				endRound();
				return;
			}
			newTarget();
		}

		int cellWidth = Settings.screenWidth / 3;
		int cellHeight = Settings.screenHeight / 3;
		g.setColor(0xFFFFFF);
		for (int i = 1; i < 3; i++) {
			g.drawLine(i * cellWidth, 0, i * cellWidth, Settings.screenHeight);
			g.drawLine(0, i * cellHeight, Settings.screenWidth, i * cellHeight);
		}

		int size = Math.min(cellWidth, cellHeight) - 8;
		g.setColor(0xFF0000);
		g.fillArc(target % 3 * cellWidth + (cellWidth - size) / 2, target / 3
				* cellHeight + (cellHeight - size) / 2, size, size, 0, 360);

		TextPainter.drawString("ЖИЗНИ: " + lives(), 3, 3,
				Graphics.TOP | Graphics.LEFT, 0xFFFFFF, 0xFF, g);
		TextPainter.drawString("ОЧКИ: " + hits, Settings.screenWidth - 3, 3,
				Graphics.TOP | Graphics.RIGHT, 0xFFFFFF, 0xFF, g);
	}

	/**
	 * Keys 1 to 9 strike the cells of the keypad.
	 */
	public void handleKey(int key) {
		if (key >= Canvas.KEY_NUM1 && key <= Canvas.KEY_NUM9) {
			strike(key - Canvas.KEY_NUM1);
		}
	}

	public void pointerPressed(int x, int y) {
		strike(y * 3 / Settings.screenHeight * 3 + x * 3 / Settings.screenWidth);
	}

	// A strike on another cell than the target's misses and changes nothing.
	private static void strike(int cell) {
		if (cell != target) {
			return;
		}
		hits++;
		ShopScreen.coins += 1 + ShopScreen.bought[ShopScreen.SWORD];
		if (Settings.soundOn) {
			try {
				Manager.playTone(84, 100, 80);
			} catch (Exception e) {
			}
		}
		if (hits >= HITS_TO_WIN) {
			StageScreen.stage++;
			endRound();
		} else {
			newTarget();
		}
	}
}
