/**
 * The item and gear catalogue: type 0 is gear and type 1 is items, and an id is a row index.
 */
public class ItemCatalog {
	// Per gear id: {kind}.
	public static final int typeTable[][] = {{0}, {1}, {2}, {0}};
	// Per gear id: [1] is the subtype that gear of kind 2 always has.
	public static final int subTable[][] = {{0, 0}, {0, 0}, {0, 3}, {0, 0}};
	/**
	 * Names, prices and both tables use the gear id as the row index, so all four gear arrays must
	 * stay the same length.
	 */
	public static final String gearNames[] = {"Sword", "Shield", "Ring", "Axe"};
	// Per gear id: {price, unitCost}.
	public static final short gearPrices[][] = {{100, 50}, {80, 40}, {300, 150}, {150, 75}};

	public static final String itemNames[] = {"Potion", "Ether", "Bomb"};
	// Per item id: {kind, elementType}.
	public static final byte itemTypes[][] = {{0, 0}, {0, 1}, {1, 2}};
	// Per item id: {price, unitCost}.
	public static final short itemPrices[][] = {{20, 10}, {50, 25}, {60, 30}};

	/**
	 * Returns a new ItemInfo on each call.
	 */
	public static ItemInfo lookup(int type, int id) {
		ItemInfo item = new ItemInfo();
		item.itemId = (short) id;
		short prices[];
		// Any type other than 0 reads the item tables, and an id past the end of a table throws
		// ArrayIndexOutOfBoundsException.
		if (type == 0) {
			item.kind = (byte) typeTable[id][0];
			item.name = gearNames[id];
			prices = gearPrices[id];
		} else {
			item.kind = itemTypes[id][0];
			item.elementType = itemTypes[id][1];
			item.name = itemNames[id];
			prices = itemPrices[id];
		}
		// Row [0] is what a buy charges per unit and [1] is what a sell returns, as the shop
		// test's numbers show: an Axe costs 150 and sells for 75.
		item.price = prices[0];
		item.unitCost = prices[1];
		return item;
	}
}
