package unnamed;

import javax.microedition.lcdui.Canvas;

import org.ixsara.core.Settings;

/**
 * Keys of the two screens that NinjaScreen draws itself: the sound prompt (state -1) and the
 * options (state 5).
 */
public final class Menu {

	/**
	 * -6 ("ДА") turns the sound on, -7 ("НЕТ") off; either opens the stage screen.
	 */
	public static void handleSoundKey(int key) {
		if (key == -6) {
			Settings.soundOn = true;
		} else if (key == -7) {
			Settings.soundOn = false;
		} else {
			return;
		}
		Settings.state = 2;
	}

	/**
	 * 5 and fire flip the sound, -6 ("Назад") returns to the stage screen.
	 */
	public static void handleOptionsKey(int key) {
		if (key == Canvas.KEY_NUM5 || key == -5) {
			Settings.soundOn = !Settings.soundOn;
		} else if (key == -6) {
			Settings.state = 2;
		}
	}
}
