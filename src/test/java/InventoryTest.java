/*
 * Checks Inventory against the static state it shares. Each test loads a party from a hand-built
 * byte stream, then drives the roster, stock, shop, battle or save calls and asserts the resulting
 * arrays, counts and hero fields. restore runs before every test to reset the start arrays and
 * each hero's fields, so one test's changes never reach the next.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;

public class InventoryTest {
	// Inventory.load makes the live stock the GameConfig arrays themselves, so each test starts
	// from the same start stock and roster state.
	static final short START[][] = {GameConfig.startItemIds.clone(), GameConfig.startItemCounts.clone(),
			GameConfig.startGearIds.clone(), GameConfig.startGearCounts.clone(), GameConfig.startGearSubIds.clone()};

	@Before
	public void restore() {
		// Fresh clones each time, so a test that changes the live arrays leaves the START snapshot
		// untouched.
		GameConfig.startItemIds = START[0].clone();
		GameConfig.startItemCounts = START[1].clone();
		GameConfig.startGearIds = START[2].clone();
		GameConfig.startGearCounts = START[3].clone();
		GameConfig.startGearSubIds = START[4].clone();
		// Only the fields the tests change are reset; models, textures and bars set in battle
		// tests stay on the heroes.
		for (int i=0; i<Hero.heroes.length; i++) {
			Hero h = Hero.heroes[i];
			h.level = 1;
			h.pendingExp = 0;
			h.inParty = true;
			h.active = true;
			h.special = false;
			h.flagged = false;
		}
	}

	static DataInputStream input(ByteArrayOutputStream b) {
		return new DataInputStream(new ByteArrayInputStream(b.toByteArray()));
	}

	/** Party id 7, the member ids, bonusCount 2, then four short lists of 1, 2, 3 and 4 entries. */
	static Inventory load(int... ids) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream os = new DataOutputStream(b);
		os.writeShort(7);
		os.writeShort(ids.length);
		for (int i=0; i<ids.length; i++) {
			os.writeShort(ids[i]);
		}
		os.writeShort(2);
		// Each list is a short count followed by that many shorts; any field out of this order
		// would shift everything load reads after it.
		for (int n=1; n<=4; n++) {
			os.writeShort(n);
			for (int i=0; i<n; i++) {
				os.writeShort(-1);
			}
		}
		Inventory inv = new Inventory();
		inv.load(input(b));
		return inv;
	}

	@Test
	public void loadReadsThePartyAndTakesTheStartStock() throws IOException {
		// Ids 0 and 2 are both read, yet only one member counts as active and one as a battle
		// slot, and members[0] is the roster's own hero 0.
		Inventory inv = load(0, 2);
		assertEquals(7, inv.partyId);
		assertEquals(2, inv.bonusCount);
		assertArrayEquals(new short[] {0, 2}, inv.memberIds);
		assertArrayEquals(START[1], inv.itemCounts);
		assertArrayEquals(START[4], inv.gearSubIds);
		assertSame(Hero.heroes[0], inv.members[0]);
		assertEquals(1, inv.activeCount);
		assertEquals(1, inv.memberCount);
	}

	@Test
	public void loadCutShortKeepsWhatWasRead() throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream os = new DataOutputStream(b);
		os.writeShort(7);
		os.writeShort(1);
		// The stream ends before bonusCount. load must not throw, and it keeps the party id while
		// leaving the stock empty and no one active.
		os.writeShort(0);
		Inventory inv = new Inventory();
		inv.load(input(b));
		assertEquals(7, inv.partyId);
		assertEquals(0, inv.itemIds.length);
		assertEquals(0, inv.activeCount);
	}

	@Test
	public void rosterActivateDeactivateAndSwap() throws IOException {
		Inventory inv = load(0);
		inv.activate((short) 1);
		// A second activate of the same id changes nothing: two are active, not three.
		inv.activate((short) 1);
		assertEquals(2, inv.activeCount);
		assertEquals(2, inv.memberCount);
		assertSame(Hero.heroes[1], inv.members[1]);
		inv.deactivate((short) 1);
		assertEquals(1, inv.activeCount);
		assertEquals(1, inv.memberCount);
		// Hero 2 is not a starter, so it becomes active without taking a battle slot.
		inv.activate((short) 2);
		assertEquals(2, inv.activeCount);
		assertEquals(1, inv.memberCount);
		// Swaps by hero id, so {0, 2} becomes {2, 0} and members follows. Ids 1 and 3 are not
		// active, so the next swap leaves it alone.
		inv.swapActive(0, 2);
		assertArrayEquals(new short[] {2, 0}, inv.memberIds);
		assertSame(Hero.heroes[2], inv.members[0]);
		inv.swapActive(1, 3);
		assertArrayEquals(new short[] {2, 0}, inv.memberIds);
		inv.deactivate((short) 2);
		assertArrayEquals(new short[] {0}, inv.memberIds);
		assertEquals(1, inv.memberCount);
	}

	@Test
	public void itemStock() throws IOException {
		Inventory inv = load(0);
		// Potion would go from 3 to 101 but stops at 99, and adding 0 Ether leaves its count at 1.
		inv.addItem(0, 98);
		inv.addItem(2);
		inv.addItem(1, 0);
		assertArrayEquals(new short[] {0, 1, 2}, inv.itemIds);
		assertArrayEquals(new short[] {99, 1, 1}, inv.itemCounts);
		// Ether falls to 0 and its entry goes, Potion drops from 99 to 90, and the unknown id 5 is
		// ignored.
		inv.removeItem(1, 1);
		inv.removeItem(0, 9);
		inv.removeItem(5, 1);
		assertArrayEquals(new short[] {0, 2}, inv.itemIds);
		assertArrayEquals(new short[] {90, 1}, inv.itemCounts);
	}

	@Test
	public void gearStock() throws IOException {
		Inventory inv = load(0);
		// A Sword with subId 1 becomes its own entry beside the start Sword with subId 0.
		inv.addGear((short) 0, (short) 1, 2);
		inv.addGear((short) 0, (short) 0, 1);
		// The Ring is stored with subId 3 although 0 was passed, and the calls with gear id -1 and
		// subId -1 add nothing.
		inv.addGear((short) 2, (short) 0, 1);
		inv.addGear((short) -1, (short) 0, 1);
		inv.addGear((short) 2, (short) -1, 1);
		assertArrayEquals(new short[] {0, 1, 0, 2}, inv.gearIds);
		assertArrayEquals(new short[] {2, 1, 2, 1}, inv.gearCounts);
		assertArrayEquals(new short[] {0, 0, 1, 3}, inv.gearSubIds);
		// After these two calls the Shield entry is gone and an Axe is appended. Only the subId-0
		// Sword entry is removed, whole count and all, while the subId-1 Sword stays.
		inv.swapGear((short) 1, (short) 0, (short) 3, (short) 0);
		inv.removeAllGear((short) 0);
		assertArrayEquals(new short[] {0, 2, 3}, inv.gearIds);
		assertArrayEquals(new short[] {2, 1, 1}, inv.gearCounts);
		assertArrayEquals(new short[] {1, 3, 0}, inv.gearSubIds);
	}

	@Test
	public void consumeGearAndItems() throws IOException {
		Inventory inv = load(0);
		// Type 0 takes the one Shield off the gear list and type 1 takes a Potion, 3 to 2. The
		// call with 2 changes neither list.
		inv.consume(0, 1, 1);
		inv.consume(1, 0, 1);
		inv.consume(2, 1, 1);
		assertArrayEquals(new short[] {0}, inv.gearIds);
		assertArrayEquals(new short[] {0, 1}, inv.itemIds);
		assertArrayEquals(new short[] {2, 1}, inv.itemCounts);
	}

	@Test
	public void listingsByKindAndSubtype() throws IOException {
		Inventory inv = load(0);
		inv.addGear((short) 0, (short) 1, 4);
		inv.addGear((short) 2, (short) 0, 1);
		inv.addItem(2);
		// Kinds 0 and 2 with subtype -1 match both Sword entries and the Ring, so -1 means any
		// subtype.
		assertEquals(3, inv.findGear(new int[] {0, 2}, -1).length);
		ItemInfo gear[] = inv.findGear(new int[] {0}, 1);
		assertEquals(1, gear.length);
		assertEquals(4, gear[0].heldCount);
		assertEquals("Sword", gear[0].name);
		assertEquals(3, inv.findItems(null, null).length);
		// Potion and Ether are both kind 0, and the second filter keeps element type 1, which only
		// Ether has.
		assertEquals(1, inv.findItems(new int[] {0}, new short[] {1})[0].itemId);
		assertEquals(2, inv.findItems(new int[] {1}, null)[0].itemId);
		assertEquals(2, inv.findItems(new int[] {0}, null).length);
	}

	@Test
	public void shopBuysSellsAndAsksWhenShort() throws IOException {
		Inventory inv = load(0);
		// Two Bombs cost 120 at price 60 and selling one returns its unitCost of 30. The Axe costs
		// 150 and sells for 75, which the money check adds up.
		assertTrue(inv.purchaseItem(ItemCatalog.lookup(1, 2), 2, 1));
		assertTrue(inv.purchaseItem(ItemCatalog.lookup(1, 2), 1, 0));
		assertTrue(inv.purchaseGear(ItemCatalog.lookup(0, 3), 1, 1));
		assertArrayEquals(new short[] {0, 1, 3}, inv.gearIds);
		assertTrue(inv.purchaseGear(ItemCatalog.lookup(0, 3), 1, 0));
		assertArrayEquals(new short[] {0, 1}, inv.gearIds);
		assertArrayEquals(new short[] {0, 1, 2}, inv.itemIds);
		assertEquals(2000 - 120 + 30 - 150 + 75, inv.money);
		InputStream in = System.in;
		// Ten Rings cost 3000 against 1835, so the shop asks. Standard input is swapped for a no
		// and put back in finally so later reads are unaffected.
		System.setIn(new ByteArrayInputStream("n\n".getBytes()));
		try {
			assertFalse(inv.purchaseGear(ItemCatalog.lookup(0, 2), 10, 1));
		} finally {
			System.setIn(in);
		}
		assertEquals(1835, inv.money);
		assertArrayEquals(new short[] {0, 1}, inv.gearIds);
	}

	@Test
	public void battleRewards() throws IOException {
		Inventory inv = load(0);
		inv.activate((short) 2);
		// Hero 2 is active but out of the party, and its 5 pending experience ends at 0 rather
		// than growing.
		Hero.heroes[2].inParty = false;
		Hero.heroes[2].pendingExp = 5;
		BattleResult r = new BattleResult();
		r.dropIds = new int[] {5, 6, 7};
		r.dropRates = new int[] {100, 0, 100};
		r.bonusDropIds = new int[] {8};
		r.bonusDropRates = new int[] {100};
		r.baseMoney = 100;
		r.baseExp = 40;
		r.level = 3;
		// Applied twice to show that rewards add up. Drops 5 and 7 (rate 100) are appended each
		// time while 6 (rate 0) never is. Income reaches 2 times 120, and the lead gets 24
		// experience per battle.
		inv.applyBattleResult(r);
		inv.applyBattleResult(r);
		assertArrayEquals(new int[] {5, 7, 5, 7}, inv.dropIds);
		assertArrayEquals(new int[] {8, 8}, inv.bonusDropIds);
		assertEquals(2*120, inv.incomeTotal);
		assertEquals(2*24, Hero.heroes[0].pendingExp);
		assertEquals(0, Hero.heroes[2].pendingExp);
	}

	@Test
	public void rewardsAreCappedAndNeverNegative() throws IOException {
		Inventory inv = load(0);
		BattleResult r = new BattleResult();
		r.baseMoney = 100;
		r.baseExp = 40;
		r.level = 30;
		// Level 30 stops income at 200 and experience at 80, twice the bases of 100 and 40.
		inv.applyBattleResult(r);
		assertEquals(200, inv.incomeTotal);
		assertEquals(80, Hero.heroes[0].pendingExp);
		// A negative level adds nothing, so neither total goes down.
		r.level = -20;
		inv.applyBattleResult(r);
		assertEquals(200, inv.incomeTotal);
		assertEquals(80, Hero.heroes[0].pendingExp);
	}

	@Test
	public void saveAndReadBack() throws IOException {
		Inventory inv = load(0);
		inv.activate((short) 1);
		inv.addItem(2, 4);
		inv.addGear((short) 0, (short) 1, 1);
		inv.money = 1234;
		Hero.heroes[1].level = 5;
		Hero.heroes[1].pendingExp = 77;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		inv.save(new DataOutputStream(b));
		// The hero is cleared after saving, so readState has to restore level 5 and 77 from the
		// stream.
		Hero.heroes[1].level = 1;
		Hero.heroes[1].pendingExp = 0;
		Inventory back = new Inventory();
		back.readState(input(b));
		assertArrayEquals(inv.itemIds, back.itemIds);
		assertArrayEquals(inv.itemCounts, back.itemCounts);
		assertArrayEquals(inv.gearIds, back.gearIds);
		assertArrayEquals(inv.gearCounts, back.gearCounts);
		assertArrayEquals(inv.gearSubIds, back.gearSubIds);
		assertEquals(1234, back.money);
		assertArrayEquals(new short[] {0, 1}, back.memberIds);
		assertEquals(2, back.memberCount);
		assertSame(Hero.heroes[1], back.members[1]);
		assertEquals(5, Hero.heroes[1].level);
		assertEquals(77, Hero.heroes[1].pendingExp);
	}

	@Test
	public void resetRestoresTheStockTakenAtLoad() throws IOException {
		Inventory inv = load(0);
		inv.activate((short) 1);
		inv.addItem(0, 5);
		inv.addItem(2);
		inv.consume(0, 0, 1);
		// reset puts back the stock as load took it, money 0 and only the lead active, undoing the
		// added items and the consumed Sword.
		inv.reset();
		assertEquals(0, inv.money);
		assertEquals(1, inv.activeCount);
		assertEquals(1, inv.memberCount);
		assertArrayEquals(START[0], inv.itemIds);
		assertArrayEquals(START[1], inv.itemCounts);
		assertArrayEquals(START[2], inv.gearIds);
		assertArrayEquals(START[3], inv.gearCounts);
	}

	@Test
	public void battleSetUpAndFinish() throws IOException {
		Inventory inv = load(0);
		inv.activate((short) 1);
		inv.initBattle(new Battle());
		Member m = inv.members[1];
		Texture t = m.model.texture;
		assertEquals("knight", t.key);
		assertTrue(m.statusBar.shown);
		Bar hp = m.healthBar;
		// A second set-up keeps the model's texture but gives the member new bars.
		inv.initBattle(new Battle());
		assertSame(t, m.model.texture);
		assertNotSame(hp, m.healthBar);
		m.offsetY = 5;
		// Member 1 gets the row {30, 40}: model.x is 30, gridY is 40, the health bar sits at 40
		// minus offsetY 5, and the status bar sits at 40.
		inv.applyStats(new short[][] {{10, 20}, {30, 40}}, new byte[] {0, 1});
		assertEquals(30, m.model.x);
		assertEquals(40, m.gridY);
		assertEquals(35, m.healthBar.y);
		assertEquals(40, m.statusBar.y);
		m.actionIndex = 2;
		m.special = true;
		m.statusBar.dirty = true;
		// clearFlags resets the action index to -1 and clears special and the status bar's dirty
		// flag.
		inv.clearFlags();
		assertEquals(-1, m.actionIndex);
		assertFalse(m.special);
		assertFalse(m.statusBar.dirty);
		// finishBattle returns the model to 0 and hides the status bar, but the texture stays for
		// the next battle.
		inv.finishBattle();
		assertEquals(0, m.model.x);
		assertFalse(m.statusBar.shown);
		assertSame(t, m.model.texture);
	}

	@Test
	public void memberQueries() throws IOException {
		Inventory inv = load(0);
		inv.activate((short) 1);
		Hero lead = Hero.heroes[0];
		Hero mate = Hero.heroes[1];
		mate.inParty = false;
		// With the mate out of the party, getMembers(true) counts both active heroes and
		// getMembers(false) counts only the one in the party.
		assertEquals(2, inv.getMembers(true).size());
		assertEquals(1, inv.getMembers(false).size());
		assertSame(lead, inv.selectTarget(new Battle()));
		lead.active = false;
		assertNull(inv.findFirstActive());
		// With the lead inactive and the mate out of the party, no one qualifies and both lookups
		// return null.
		assertNull(inv.selectTarget(new Battle()));
		mate.inParty = true;
		assertSame(mate, inv.findFirstActive());
		mate.special = true;
		// A special member is not chosen as a target, but findSpecialMember returns it.
		assertNull(inv.selectTarget(new Battle()));
		assertSame(mate, inv.findSpecialMember());
		assertNull(inv.findFlaggedMember());
		mate.flagged = true;
		assertSame(mate, inv.findFlaggedMember());
	}
}
