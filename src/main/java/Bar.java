/**
 * A health or status bar over a member.
 */
public class Bar {
	public int x = 0;
	public int y = 0;
	public boolean shown = false;
	/**
	 * Inventory.clearFlags clears this on the status bar, just as reset does.
	 */
	public boolean dirty = false;

	public void reset() {
		shown = false;
		dirty = false;
	}
}
