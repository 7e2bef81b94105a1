package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import org.ixsara.core.Settings;

/**
 * State 3: shows one good at a time, turned by keys or by dragging, and sells it for coins.
 */
public final class ShopScreen {

	public static final int LIFE = 0;
	public static final int SWORD = 1;
	public static final int TIME = 2;

	private static final String[] NAMES = { "ЖИЗНЬ", "МЕЧ", "ВРЕМЯ" };
	private static final int[] PRICES = { 10, 15, 5 };

	/**
	 * The player's coins, which battles earn and this shop spends.
	 */
	public static int coins = 0;

	/**
	 * How many of each good are bought, by LIFE, SWORD and TIME.
	 */
	public static int[] bought = new int[NAMES.length];

	public static int shown = 0;

	private static boolean dragging = false;
	private static int pressX;
	private static int dragX;

	public void render(Graphics g) {
		TextPainter.drawString("МАГАЗИН", Settings.screenWidth / 2,
				StageScreen.lineBottom(1), Graphics.BOTTOM | Graphics.HCENTER,
				0xFFFFFF, 0xFF, g);
		TextPainter.drawString("МОНЕТЫ: " + coins, Settings.screenWidth / 2,
				StageScreen.lineBottom(2), Graphics.BOTTOM | Graphics.HCENTER,
				0xFFFFFF, 0xFF, g);

		// While dragging, the good follows the finger sideways.
		int x = Settings.screenWidth / 2 + (dragging ? dragX - pressX : 0);
		TextPainter.drawString("< " + NAMES[shown] + " >", x,
				StageScreen.lineBottom(4), Graphics.BOTTOM | Graphics.HCENTER,
				0xFFFF00, 0xFF, g);
		TextPainter.drawString("ЦЕНА: " + PRICES[shown], x,
				StageScreen.lineBottom(5), Graphics.BOTTOM | Graphics.HCENTER,
				0xFFFFFF, 0xFF, g);
		TextPainter.drawString("КУПЛЕНО: " + bought[shown], x,
				StageScreen.lineBottom(6), Graphics.BOTTOM | Graphics.HCENTER,
				0xFFFFFF, 0xFF, g);

		TextPainter.drawString("Назад",
				Settings.screenWidth - 3, Settings.screenHeight - 3,
				Graphics.BOTTOM | Graphics.RIGHT,
				0xFFFFFF, 0xFF, g);
	}

	/**
	 * Left and right turn the goods, fire or 5 buys the shown one, -6 returns to the stage screen.
	 */
	public void handleKey(int key) {
		if (key == -3) {
			turn(-1);
		} else if (key == -4) {
			turn(1);
		} else if (key == -5 || key == Canvas.KEY_NUM5) {
			buy();
		} else if (key == -6) {
			Settings.state = 2;
		}
	}

	/**
	 * A press on "Назад" returns to the stage screen; any other press starts a drag.
	 */
	public void pointerPressed(int x, int y) {
		int stringWidth = Settings.font.stringWidth("Назад");
		int height = Settings.fontHeight;
		if (Geometry.inRect(x, y, Settings.screenWidth - 3 - stringWidth,
				Settings.screenHeight - 3 - height, stringWidth, height)) {
			Settings.state = 2;
			return;
		}
		dragging = true;
		pressX = x;
		dragX = x;
	}

	public void pointerDragged(int x, int y) {
		dragX = x;
	}

	/**
	 * A drag of more than a fifth of the screen's width turns to the next good (leftwards) or the
	 * previous one (rightwards); a shorter one buys the shown good.
	 */
	public void pointerReleased(int x, int y) {
		if (!dragging) {
			return;
		}
		dragging = false;
		int distance = x - pressX;
		if (distance < -Settings.screenWidth / 5) {
			turn(1);
		} else if (distance > Settings.screenWidth / 5) {
			turn(-1);
		} else {
			buy();
		}
	}

	private static void turn(int step) {
		shown = (shown + step + NAMES.length) % NAMES.length;
	}

	// With fewer coins than the price nothing changes.
	private static void buy() {
		if (coins >= PRICES[shown]) {
			coins -= PRICES[shown];
			bought[shown]++;
		}
	}
}
