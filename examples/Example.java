/*
 * Drives one pass through the shared game state. It packs a party record into bytes for
 * Inventory.load, adds a hero, then sets up, targets and clears one battle. It then applies the
 * rewards, buys and sells in the shop, lists the stock, tries a costly buy, and saves and reads
 * the state into a fresh Inventory. Each step works on the same Inventory and on the static
 * Hero.heroes roster, so the battle calls depend on the activation before them.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Arrays;

/**
 * The caller's part of the game: loads the party, fights one battle, shops, saves and reads back.
 * Run after `mvn -B -q compile` with `java -cp target/classes examples/Example.java`.
 */
public class Example {
	public static void main(String[] args) throws Exception {
		// Party data as Inventory.load reads it: party id, member ids, bonusCount, four short lists.
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream os = new DataOutputStream(b);
		os.writeShort(1);
		os.writeShort(1);
		os.writeShort(0);
		os.writeShort(1);
		// Each of the four lists is just a short count of zero with no entries after it.
		for (int i=0; i<4; i++) {
			os.writeShort(0);
		}
		Inventory inv = new Inventory();
		inv.load(new DataInputStream(new ByteArrayInputStream(b.toByteArray())));
		stock("loaded", inv);

		// Hero 1 is a starter in GameConfig, so it takes a battle slot as well as a member id,
		// making two of each.
		inv.activate((short) 1);
		System.out.println("activated 1: members " + Arrays.toString(inv.memberIds) + ", battle slots " + inv.memberCount);

		Battle battle = new Battle();
		inv.initBattle(battle);
		inv.applyStats(new short[][] {{40, 100}, {80, 100}}, new byte[] {0, 1});
		Member target = inv.selectTarget(battle);
		System.out.println("battle: target " + target.imageKey + " at " + target.gridX + "," + target.gridY);
		inv.clearFlags();
		inv.finishBattle();

		BattleResult result = new BattleResult();
		result.dropIds = new int[] {2, 1};
		// The rewards test shows that a rate of 100 always keeps a drop and a rate of 0 never
		// does.
		result.dropRates = new int[] {100, 50};
		result.baseMoney = 100;
		result.baseExp = 40;
		result.level = 2;
		inv.applyBattleResult(result);
		System.out.println("rewards: drops " + Arrays.toString(inv.dropIds) + ", income " + inv.incomeTotal
				+ ", pendingExp " + Hero.heroes[0].pendingExp + " and " + Hero.heroes[1].pendingExp);

		// A last argument of 1 buys and 0 sells. A buy costs price per unit and a sell returns
		// unitCost, so 3 Bombs cost 180 and selling one back returns 30.
		inv.purchaseItem(ItemCatalog.lookup(1, 2), 3, 1);
		inv.purchaseGear(ItemCatalog.lookup(0, 3), 1, 1);
		stock("bought 3 Bomb and an Axe", inv);
		inv.purchaseItem(ItemCatalog.lookup(1, 2), 1, 0);
		inv.purchaseGear(ItemCatalog.lookup(0, 3), 1, 0);
		stock("sold a Bomb and the Axe", inv);

		ItemInfo items[] = inv.findItems(null, null);
		for (int i=0; i<items.length; i++) {
			System.out.println("item " + items[i].name + " x" + items[i].heldCount);
		}
		ItemInfo gear[] = inv.findGear(new int[] {0, 1, 2}, -1);
		for (int i=0; i<gear.length; i++) {
			System.out.println("gear " + gear[i].name + " x" + gear[i].heldCount);
		}

		// Ten Rings cost 3000. The shop test shows that when money is short, the shop asks through
		// Dialog on standard input, and a no returns false with nothing changed.
		boolean bought = inv.purchaseGear(ItemCatalog.lookup(0, 2), 10, 1);
		System.out.println("10 Rings bought: " + bought + ", money " + inv.money);

		ByteArrayOutputStream saved = new ByteArrayOutputStream();
		inv.save(new DataOutputStream(saved));
		Inventory back = new Inventory();
		// readState also writes each hero's level and pendingExp back into the shared roster.
		back.readState(new DataInputStream(new ByteArrayInputStream(saved.toByteArray())));
		stock("read back", back);
		System.out.println("read back: members " + Arrays.toString(back.memberIds) + ", battle slots " + back.memberCount);
	}

	static void stock(String step, Inventory inv) {
		System.out.println(step + ": items " + Arrays.toString(inv.itemIds) + " x" + Arrays.toString(inv.itemCounts)
				+ ", gear " + Arrays.toString(inv.gearIds) + " x" + Arrays.toString(inv.gearCounts) + ", money " + inv.money);
	}
}
