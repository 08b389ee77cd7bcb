/**
 * Plain record for one catalog entry of an item or gear piece, filled by other code and read field
 * by field; Inventory's finders write subType and heldCount onto it. toStatArray turns one entry
 * into an int array whose length and layout depend on kind.
 */
public class ItemInfo {
	public byte kind = 0;
	public String name = null;
	public String description = null;
	public short itemId = 0;
	
	public byte rarity = 0;
	public byte category = 0;
	public byte slot = 0;
	public byte tier = 0;
	public byte grade = 0;
	
	public short price = 0;
	public short unitCost = 0;
	public short sellPrice = 0;
	public short quantity = 0;
	public boolean locked = false;
	public boolean equipped = false;
	
	public byte level = 0;
	public byte maxLevel = 0;
	public short exp = 0;
	public byte stars = 0;
	
	public boolean visible = false;
	public boolean usable = false;
	public boolean stackable = false;
	public boolean consumable = false;
	public boolean tradable = false;
	
	public String tooltip = null;
	
	public byte elementType = 0;
	public short attack = 0;
	public short defense = 0;
	public short speed = 0;
	public short hp = 0;
	public String effectText = null;
	
	public byte targetType = 0;
	public short power = 0;
	public short range = 0;
	public short cooldown = 0;
	public short[] effectIds = null;

	public String sprite = null;
	
	public byte linkSlot = 0;
	
	public byte subType = 0;
	public byte classId = 0;
	
	public short baseValue = 0;
	public short bonus = 0;
	public short[] levelBonuses = null;
	public short[] statValues = null;
	
	public byte mode = 0;
	public short critRate = 0;
	public short critDamage = 0;
	public short evasion = 0;
	public short accuracy = 0;
	public short resist = 0;
	public short healAmount = 0;
	
	public String iconKey = null;
	public byte flagA = 0;
	public byte flagB = 0;
	public byte flagC = 0;
	public byte flagD = 0;
	
	public short shield = 0;
	public short regen = 0;
	public short drain = 0;
	public short aura = 0;
	public short thorns = 0;
	public short lifesteal = 0;
	
	public boolean hidden = false;
	public boolean unlockable = false;
	public boolean lockedByQuest = false;
	public boolean hasSkill = false;
	public boolean isBoss = false;
	
	public String sound = null;
	public String animation = null;
	
	public byte tierLevel = 0;
	public byte sortOrder = 0;
	
	public byte weight = 0;
	public byte volume = 0;
	public byte duration = 0;
	public byte delay = 0;
	public byte repeat = 0;
	public byte layer = 0;
	public byte groupId = 0;
	public byte extraFlag = 0;

	public short cost2 = 0;
	public short cost3 = 0;
	public short maxStack = 0;

	public boolean flagE = false;
	public byte typeCode = 0;
	public byte subCode = 0;
	public byte frame = 0;
	public byte palette = 0;
	public byte iconIndex = 0;

	public short[] requirements = null;
	/**
	 * Units held, set by Inventory.findGear and findItems from their count arrays.
	 */
	public short heldCount = 0;
	
	/**
	 * Kind 0 gives 9 values, kind 1 gives 10 and kind 2 gives 17, and any other kind returns null.
	 * Kinds 1 and 2 read statValues and levelBonuses directly, so both must be set.
	 */
	public static int[] toStatArray(ItemInfo item) {
		int[] stat = null;
		switch (item.kind) {
		case 0:
			stat = new int[9];
			stat[0] = item.power;
			stat[1] = item.range;
			stat[2] = 0;
			stat[3] = 0;
			stat[4] = 0;
			stat[5] = 0;
			stat[6] = 0;
			stat[7] = 0;
			stat[8] = item.subType;
			// linkSlot n puts cooldown at 2n and targetType at 2n+1, so linkSlot 2 writes stat[4]
			// and stat[5]; for slots 1 to 3, stat[8] stays subType.
			if (item.linkSlot != 0) {
				stat[1+item.linkSlot*2] = item.targetType;
				stat[item.linkSlot*2] = item.cooldown;
			}
			break;
		case 1:
			stat = new int[10];
			stat[0] = item.baseValue;
			stat[1] = item.bonus;
			for (int i=0; i<item.statValues.length; i++) {
				stat[2+i] = item.statValues[i]; 
			}
			// The loop starts at 1, so levelBonuses[0] is skipped and levelBonuses[1] lands at
			// stat[5].
			for (int i=1; i<item.levelBonuses.length; i++) {
				stat[4+i] = item.levelBonuses[i]; 
			}
			break;
		case 2:
			stat = new int[17];
			stat[0] = item.evasion;
			stat[1] = item.accuracy;
			stat[2] = item.power;
			stat[3] = item.range;
			stat[4] = item.baseValue;
			// Integer division, so a critDamage of 250 becomes 2.
			stat[5] = item.critDamage/100;
			stat[6] = item.critRate/100;
			stat[7] = item.healAmount;
			stat[8] = item.bonus;
			for (int i=0; i<item.statValues.length; i++) {
				stat[9+i] = item.statValues[i]; 
			}
			// levelBonuses[1] lands at stat[12], and stat[11] is filled only by a third statValues
			// entry.
			for (int i=1; i<item.levelBonuses.length; i++) {
				stat[11+i] = item.levelBonuses[i]; 
			}
			break;
		}
		return stat;
	}
	
}
