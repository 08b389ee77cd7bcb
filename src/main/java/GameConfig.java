/**
 * Game settings. The start stock arrays hold ids from ItemCatalog.
 */
public class GameConfig {
	/**
	 * With these values, the reward tests see base money of 100 become 120 at level 3 and stop at
	 * 200, twice the base, at level 30.
	 */
	public static int levelGrowthPct = 10;
	public static int gainCapFactor = 2;
	public static int incomeScale = 1;
	public static int expLevelPct = 10;
	public static int expCapFactor = 2;
	public static int expScale = 1;
	public static String dialogTitle = "Shop";

	/**
	 * Each ids array lines up by index with its counts array, and the gear arrays also line up
	 * with startGearSubIds.
	 */
	public static short startItemIds[] = {0, 1};
	public static short startItemCounts[] = {3, 1};
	public static short startGearIds[] = {0, 1};
	public static short startGearCounts[] = {1, 1};
	public static short startGearSubIds[] = {0, 0};

	// The hero roster, indexed by hero id; hero 0 leads the party.
	public static String heroImageKeys[] = {"hero", "knight", "thief", "mage"};
	/**
	 * A hero marked false can still be activated but, per the roster test, takes no battle slot.
	 */
	public static boolean heroStarters[] = {true, true, false, true};
}
