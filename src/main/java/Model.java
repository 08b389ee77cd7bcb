/**
 * A member's figure on the battle field.
 */
public class Model {
	public Texture texture = null;
	/**
	 * applyStats sets x from the member's stats row, and finishBattle returns it to 0.
	 */
	public int x = 0;
	public int y = 0;

	/**
	 * Back to the start position; the texture stays.
	 */
	public void reset() {
		x = 0;
		y = 0;
	}
}
