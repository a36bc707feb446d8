/*
 * A mutable pixel position plus an offset, with no behaviour.
 */
package unnamed;

public final class Position {
	public int posX = -1;
	public int posY = -1;
	public int offsetX = 0;
	public int offsetY = 0;

	public Position(int x, int y) {
		posX = x;
		posY = y;
	}
}
