package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.ixsara.core.GameCanvas;
import org.ixsara.core.Settings;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the MIDlet in-process in MicroEmulator and plays it through the canvas. The game keeps its
 * state in static fields, so the tests run in name order, and the exit last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NinjaGameTest {

	private static MIDlet midlet;
	private static GameCanvas canvas;

	@BeforeClass
	public static void startMIDlet() throws Exception {
		Headless.main(new String[] { "--rms", "memory", "--appclassloader",
				"system", "org.ixsara.fninja.NinjaMIDlet" });
		Thread.sleep(500);
		midlet = MIDletBridge.getCurrentMIDlet();
		canvas = (GameCanvas) Display.getDisplay(midlet).getCurrent();
	}

	// Waits until at least one frame has been rendered since the call.
	private static void frame() throws InterruptedException {
		Thread.sleep(4 * Settings.frameDelay);
	}

	private static void enter(int state) throws InterruptedException {
		Settings.state = (byte) state;
		frame();
	}

	// A touch at (x, y) of the landscape buffer, sent in the phone's unrotated coordinates.
	private static void touch(int x, int y) {
		canvas.pointerPressed(Settings.screenHeight - y, x);
	}

	private static void touchLabel(int x, int bottom) {
		touch(x, bottom - Settings.fontHeight / 2);
	}

	@Test
	public void test1StartAnswersSoundPromptByTouch() throws Exception {
		assertNotNull(canvas);
		frame();
		assertEquals(2, Settings.rotation);
		assertEquals(-1, Settings.state);

		// "НЕТ" stands at the bottom right of the landscape buffer.
		touchLabel(Settings.screenWidth - 3 - Settings.font.stringWidth("НЕТ") / 2,
				Settings.screenHeight - 3);
		assertFalse(Settings.soundOn);
		assertEquals(2, Settings.state);
	}

	@Test
	public void test2OptionsFlipSoundAndReturn() throws Exception {
		enter(5);
		boolean soundOn = Settings.soundOn;
		canvas.keyPressed(Canvas.KEY_NUM5);
		assertEquals(!soundOn, Settings.soundOn);
		touch(Settings.screenWidth / 2, Settings.screenHeight / 2);
		assertEquals(soundOn, Settings.soundOn);
		canvas.keyPressed(-6);
		assertEquals(2, Settings.state);
	}

	@Test
	public void test3StageScreenOpensHelpByKeysAndShopByTouch() throws Exception {
		enter(2);
		StageScreen.selected = 0;
		canvas.keyPressed(-1);
		canvas.keyPressed(-2);
		canvas.keyPressed(-2);
		assertEquals(1, StageScreen.selected);
		canvas.keyPressed(-2);
		canvas.keyPressed(-2);
		canvas.keyPressed(-5);
		assertEquals(7, Settings.state);

		frame();
		canvas.keyPressed(Canvas.KEY_POUND);
		assertEquals(2, Settings.state);

		frame();
		touchLabel(Settings.screenWidth / 2, StageScreen.lineBottom(5));
		// The release of a quick tap comes before the shop's first frame.
		canvas.pointerReleased(0, 0);
		assertEquals(3, Settings.state);
	}

	@Test
	public void test4ShopBuysOnlyWithEnoughCoinsAndTurnsByDrag() throws Exception {
		enter(3);
		ShopScreen.shown = ShopScreen.LIFE;
		ShopScreen.coins = 12;
		int lives = ShopScreen.bought[ShopScreen.LIFE];
		canvas.keyPressed(-5);
		assertEquals(2, ShopScreen.coins);
		assertEquals(lives + 1, ShopScreen.bought[ShopScreen.LIFE]);
		canvas.keyPressed(Canvas.KEY_NUM5);
		assertEquals(2, ShopScreen.coins);
		assertEquals(lives + 1, ShopScreen.bought[ShopScreen.LIFE]);

		// A leftward drag of more than a fifth of the width turns to the next good.
		int y = Settings.screenHeight / 2;
		touch(Settings.screenWidth / 2, y);
		canvas.pointerDragged(Settings.screenHeight - y, Settings.screenWidth / 4);
		canvas.pointerReleased(Settings.screenHeight - y, Settings.screenWidth / 4);
		assertEquals(ShopScreen.SWORD, ShopScreen.shown);
		assertEquals(2, ShopScreen.coins);
	}

	@Test
	public void test5BattleWonByKeysAndTouches() throws Exception {
		enter(6);
		int stage = StageScreen.stage;
		int coins = ShopScreen.coins;
		int perHit = 1 + ShopScreen.bought[ShopScreen.SWORD];

		canvas.keyPressed(Canvas.KEY_NUM1 + (BattleScreen.target + 1) % 9);
		assertEquals(0, BattleScreen.hits);
		assertEquals(coins, ShopScreen.coins);

		int cellWidth = Settings.screenWidth / 3;
		int cellHeight = Settings.screenHeight / 3;
		for (int hit = 0; hit < 10; hit++) {
			int cell = BattleScreen.target;
			if (hit % 2 == 0) {
				canvas.keyPressed(Canvas.KEY_NUM1 + cell);
			} else {
				touch(cell % 3 * cellWidth + cellWidth / 2, cell / 3 * cellHeight
						+ cellHeight / 2);
			}
		}
		assertEquals(2, Settings.state);
		assertEquals(stage + 1, StageScreen.stage);
		assertEquals(coins + 10 * perHit, ShopScreen.coins);
		assertEquals(0, BattleScreen.hits);
	}

	@Test
	public void test6BattleLostWhenTargetsEscape() throws Exception {
		StageScreen.stage = 7;
		int coins = ShopScreen.coins;
		enter(6);
		// The lives fall one by one; the round ends when the last one is lost.
		int fewestLives = BattleScreen.lives();
		long end = System.currentTimeMillis() + 10000;
		while (Settings.state == 6 && System.currentTimeMillis() < end) {
			fewestLives = Math.min(fewestLives, BattleScreen.lives());
			Thread.sleep(20);
		}
		assertEquals(1, fewestLives);
		assertEquals(2, Settings.state);
		assertEquals(7, StageScreen.stage);
		assertEquals(coins, ShopScreen.coins);
	}

	@Test
	public void test9ExitDestroysMIDlet() throws Exception {
		enter(2);
		touchLabel(Settings.screenWidth / 2, StageScreen.lineBottom(8));
		frame();
		assertNull(MIDletBridge.getMIDletContext(midlet));
	}
}
