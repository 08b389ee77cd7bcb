/*
 * Checks how ItemInfo.toStatArray flattens an item by kind: kind 0 gives nine values, kind 1 ten,
 * kind 2 seventeen, and kind 3 gives null.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class ItemInfoTest {
	@Test
	public void statArraysByKind() {
		ItemInfo item = new ItemInfo();
		item.power = 5;
		item.range = 6;
		item.subType = 2;
		item.linkSlot = 2;
		item.cooldown = 7;
		item.targetType = 8;
		assertArrayEquals(new int[] {5, 6, 0, 0, 7, 8, 0, 0, 2}, ItemInfo.toStatArray(item));
		item.kind = 1;
		item.baseValue = 1;
		item.bonus = 2;
		item.statValues = new short[] {3, 4, 5};
		// The first level bonus, -1, is left out; only entries 1 to 5 appear.
		item.levelBonuses = new short[] {-1, 6, 7, 8, 9, 10};
		assertArrayEquals(new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10}, ItemInfo.toStatArray(item));
		item.kind = 2;
		item.evasion = 11;
		item.accuracy = 12;
		// critDamage and critRate appear nowhere in the kind-2 array.
		item.critDamage = 250;
		item.critRate = 99;
		item.healAmount = 13;
		assertArrayEquals(new int[] {11, 12, 5, 6, 1, 2, 0, 13, 2, 3, 4, 5, 6, 7, 8, 9, 10},
				ItemInfo.toStatArray(item));
		item.kind = 3;
		assertNull(ItemInfo.toStatArray(item));
	}
}
