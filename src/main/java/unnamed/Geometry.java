package unnamed;

public final class Geometry {
	/**
	 * True when (x, y) lies in the box whose top left corner is (left, top); the right and bottom
	 * edges are outside.
	 */
	public static boolean inRect(int x, int y, int left, int top, int width,
			int height) {
		return x >= left && x < left + width && y >= top && y < top + height;
	}
}
