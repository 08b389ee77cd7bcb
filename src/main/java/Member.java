/**
 * A battle participant. A new member starts in the party and active.
 */
public class Member {
	public boolean inParty = true;
	public boolean active = true;
	/**
	 * In the tests a special member is skipped by selectTarget, and clearFlags sets this back to
	 * false.
	 */
	public boolean special = false;
	public boolean flagged = false;
	public boolean defeated = false;

	public Model model = null;
	public Bar healthBar = null;
	public Bar statusBar = null;
	public String imageKey = null;
	public int imageSize = 0;

	public int gridX = 0;
	public int gridY = 0;
	public int offsetY = 0;

	/**
	 * -1 means no choice yet, and Inventory.clearFlags puts actionIndex back to -1.
	 */
	public int actionIndex = -1;
	public int targetIndex = -1;
	public int actionType = -1;
}
