/*
 * Holds the player's party and belongings: heroes taken from Hero.heroes, parallel item id/count
 * arrays, parallel gear id/count/subtype arrays, money and queued battle rewards. load sets up a
 * new game from the GameConfig start arrays and keeps copies of them for reset, while save and
 * readState write and read one matching layout for a saved game. Item and gear lists grow and
 * shrink by building new arrays, so the parallel arrays of one kind must be replaced together and
 * stay equal in length. The first activeCount entries of memberIds and members are the recruited
 * heroes, and the first memberCount of those fill battle slots.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class Inventory extends Party {
	/**
	 * Drops queued by applyBattleResult; each battle appends to the end and no method in this
	 * class clears it.
	 */
	public int[] dropIds = new int[0];
	public int[] bonusDropIds = new int[0];
	/**
	 * Scaled coin from battles; applyBattleResult adds to it and leaves the money field untouched.
	 */
	public int incomeTotal = 0;
	public int bonusCount = 1;
	public int level = 1;
	public short itemIds[] = new short[0];
	public short itemCounts[] = new short[0];
	public short gearIds[] = new short[0];
	public short gearCounts[] = new short[0];
	public short gearSubIds[] = new short[0];
	public static final int rateTable[] = {0, 0, 5, 5, 10, 10};
	public int money = 2000;
	/**
	 * Number of recruited heroes, the prefix of memberIds and members in use; memberCount from
	 * Party is the battle-slot prefix of that.
	 */
	public int activeCount = 0;
	/**
	 * Set by the constructor, so it refers to the most recently built instance.
	 */
	public static Inventory inst;
	/**
	 * Copies of the start arrays taken in load; reset copies them again, so edits to the live
	 * arrays never reach them.
	 */
	private short defaultItemIds[] = new short[0];
	private short defaultItemCounts[] = new short[0];
	private short defaultGearIds[] = new short[0];
	private short defaultGearCounts[] = new short[0];
	private short defaultGearSubIds[] = new short[0];

	/**
	 * Fills two Hero slots so members holds no null before load; later code fills these slots but
	 * never resizes the array.
	 */
	public Inventory() {
		members = new Hero[2];
		for (int i=0; i<members.length; i++) {
			members[i] = new Hero();
		}
		Inventory.inst = this;
	}
	
	/**
	 * Rolls item drops, then bonus drops, then pays coin and experience. In each roll loop a rate
	 * of 100 always succeeds because random 0..99 is below 100, and the loop goes on, while the
	 * first lower-rate success ends it. So rates {100, 30, 50} give the sure item plus at most one
	 * other, and the 50 is only tried if the 30 failed.
	 */
	public void applyBattleResult(BattleResult result) {
		//아이템 드랍
		int dropIds[] = new int[this.dropIds.length + result.dropIds.length];
		// The buffer is sized for every roll succeeding; the old queue goes to the front and new
		// drops are written after it.
		MathUtil.copy(this.dropIds, 0, dropIds, 0, this.dropIds.length);
		int len = 0;
		for (int i=0; i<result.dropIds.length; i++) {
			if (MathUtil.random(0, 99) < result.dropRates[i]) {
				dropIds[len+this.dropIds.length] = result.dropIds[i];
				len++;
				//아이템 최대 하나의 드랍 허용
				if (result.dropRates[i] != 100) {
					break;
				}
			}
		}
		// Trims the buffer to the old length plus the len drops that succeeded.
		int oldLen = this.dropIds.length;
		this.dropIds = new int[oldLen + len];
		MathUtil.copy(dropIds, 0, this.dropIds, 0, this.dropIds.length);
		//보너스 아이템 드랍
		dropIds = new int[this.bonusDropIds.length + result.bonusDropIds.length];
		MathUtil.copy(this.bonusDropIds, 0, dropIds, 0, this.bonusDropIds.length);
		len = 0;
		for (int i=0; i<result.bonusDropIds.length; i++) {
			if (MathUtil.random(0, 99) < result.bonusDropRates[i]) {
				dropIds[len+this.bonusDropIds.length] = result.bonusDropIds[i];
				len++;
				//아이템 최대 하나의 드랍 허용
				if (result.bonusDropRates[i] != 100) {
					break;
				}
			}
		}
		oldLen = this.bonusDropIds.length;
		this.bonusDropIds = new int[oldLen + len];
		MathUtil.copy(dropIds, 0, this.bonusDropIds, 0, this.bonusDropIds.length);
		//코인 지급
		int money = result.baseMoney + result.baseMoney*(result.level - this.level)*GameConfig.levelGrowthPct/100;
		// money here is a local that hides the field. With baseMoney 20 and levelGrowthPct 10, an
		// enemy 2 levels higher gives 20+20*2*10/100 = 24, and one 10 or more levels lower gives 0
		// or less, which the clamp lifts to 0; the ceiling is baseMoney*gainCapFactor.
		money = MathUtil.clamp(money, 0, result.baseMoney*GameConfig.gainCapFactor);
		incomeTotal += money*GameConfig.incomeScale;
		
		//경험치 지급(파티 적용)
		for (int i=0; i<activeCount; i++) {
			Hero h = (Hero) members[i];
			if (h.inParty) {
				// The gap uses each hero's own level, so a lower-level hero gets a larger gap,
				// capped within 0..baseExp*expCapFactor; the share is divided by activeCount even
				// when some heroes are out of the party.
				int levelGap = result.level - h.level;
				int exp = result.baseExp + result.baseExp*levelGap*GameConfig.expLevelPct/100;
				exp = MathUtil.clamp(exp, 0, result.baseExp*GameConfig.expCapFactor);
				h.pendingExp += exp*GameConfig.expScale/activeCount; //exp가 작은 상태에서 나눗셈이 이뤄지며 정수처리에서 값이 0이되는문제
			} else {
				// A hero out of the party loses any experience still pending.
				h.pendingExp = 0;
			}
		}
	}

	public void load(DataInputStream is) {
		// Party.load reads partyId and the member id list first, so the fields below must follow
		// them in the stream.
		super.load(is);
		try {
			//=======재료
			bonusCount = is.readShort();
			// Two short-counted arrays of shorts are skipped at n*2 bytes each; the stored items
			// are not used, and the GameConfig start items take their place.
			int n = is.readShort();
			is.skip(n*2);
			n = is.readShort();
			is.skip(n*2);
			// itemIds and itemCounts now refer to the GameConfig arrays themselves, so in-place
			// edits such as addItem raising a count also change those arrays; the default copies
			// stay as loaded.
			itemIds = GameConfig.startItemIds;
			defaultItemIds = new short[itemIds.length];
			MathUtil.copy(itemIds, 0, defaultItemIds, 0, itemIds.length);
			itemCounts = GameConfig.startItemCounts;
			defaultItemCounts = new short[itemCounts.length];
			MathUtil.copy(itemCounts, 0, defaultItemCounts, 0, itemCounts.length);
			//=======장비
			n = is.readShort();
			// The gear lists are skipped the same way, and gear also starts from GameConfig.
			is.skip(n*2);
			n = is.readShort();
			is.skip(n*2);
			gearIds = GameConfig.startGearIds;
			defaultGearIds = new short[gearIds.length];
			MathUtil.copy(gearIds, 0, defaultGearIds, 0, gearIds.length);
			gearCounts = GameConfig.startGearCounts;
			defaultGearCounts = new short[gearCounts.length];
			MathUtil.copy(gearCounts, 0, defaultGearCounts, 0, gearCounts.length);
			gearSubIds = GameConfig.startGearSubIds;
			defaultGearSubIds = new short[gearCounts.length];
			MathUtil.copy(gearSubIds, 0, defaultGearSubIds, 0, gearSubIds.length);
			// A new game starts with one recruited hero in one battle slot, the first id from the
			// stream.
			activeCount = 1; 
			memberCount = 1;
			for (int i=0; i<activeCount; i++) {
				members[i] = Hero.heroes[memberIds[i]];
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Adds a single unit and drops the count the two-argument form returns.
	 */
	public void addItem(int id) {
		addItem(id, 1);
	}
	
	/**
	 * Counts are kept in 0..99 (95 + 10 gives 99). A new id is appended as the last entry. A count
	 * of zero or less is ignored. Returns the units that were added.
	 */
	public int addItem(int id, int count) {
		if (count<=0) {
			return 0;
		}
		// An existing id is added to in place and clamped: a count of 95 plus 10 clamps to 99 and
		// returns 4, the units actually added.
		for (int i=0; i<itemIds.length; i++) {
			if (id == itemIds[i]) {
				//수량 최대 99
				int old = itemCounts[i];
				itemCounts[i] += count;
				itemCounts[i] = (short) MathUtil.clamp(itemCounts[i], 0, 99);
				return itemCounts[i] - old;
			}
		}
		// A new id gets arrays one longer, with the old entries copied and the new id and clamped
		// count in the last slot.
		short itemIds[] = new short[this.itemIds.length + 1];
		short itemCounts[] = new short[itemIds.length];
		MathUtil.copy(this.itemCounts, 0, itemCounts, 0, this.itemCounts.length);
		itemCounts[itemIds.length-1] = (short) count;
		itemCounts[itemIds.length-1] = (short) MathUtil.clamp(itemCounts[itemIds.length-1], 0, 99);
		MathUtil.copy(this.itemIds, 0, itemIds, 0, this.itemIds.length);
		itemIds[itemIds.length-1] = (short) id;
		this.itemIds = itemIds;
		this.itemCounts = itemCounts;
		return itemCounts[itemIds.length-1];
	}
	
	/**
	 * Subtracts from the first entry with this id, and an absent id changes nothing. At zero or
	 * below the entry is dropped, so removing 7 from 5 removes the whole entry instead of keeping
	 * a negative count.
	 */
	public void removeItem(int id, int count) {
		for (int i=0; i<itemIds.length; i++) {
			if (id == itemIds[i]) {
				itemCounts[i] -= count;
				if (itemCounts[i] <= 0) {
					// Later entries shift left over the emptied one, then all but the last slot
					// are copied into shorter arrays.
					for (int j=i; j<itemIds.length-1; j++) {
						itemIds[j] = itemIds[j+1];
						itemCounts[j] = itemCounts[j+1];
					}
					short itemIds[] = new short[this.itemIds.length - 1];
					short itemCounts[] = new short[itemIds.length];
					MathUtil.copy(this.itemCounts, 0, itemCounts, 0, itemCounts.length);
					MathUtil.copy(this.itemIds, 0, itemIds, 0, itemIds.length);
					this.itemCounts = itemCounts;
					this.itemIds = itemIds;
				}
				return;
			}
		}
	}
	
	//해당 멤버가 전투에 포함되도록 활성화한다.
	public void activate(short id) {
		// Only the first activeCount ids count as already active.
		boolean exist = false;
		for (int i=0; i<activeCount; i++) {
			if (memberIds[i] == id ) {
				exist = true;
				break;
			}
		}
		//이미 활성화 된 경우
		if (exist) {
			return;
		}
		// Writing at index activeCount needs members to have room for one more hero.
		members[activeCount] = Hero.heroes[id];
		activeCount++;
		// memberIds is rebuilt with the new id appended, then members is refreshed from it so both
		// arrays list the same heroes in the same order.
		short ids[] = new short[activeCount];
		MathUtil.copy(memberIds, 0, ids, 0, activeCount-1);
		ids[activeCount-1] = id;
		memberIds = ids;
		for (int i=0; i<memberIds.length; i++) {
			members[i] = Hero.heroes[memberIds[i]];
		}
		//기본캐릭터는 전투 멤버 자리로 옮긴다.
		if (Hero.heroes[id].starter) {
			// swapActive with destIdx equal to memberCount also grows memberCount, so a starter
			// moves into a new last battle slot.
			swapActive(memberCount, id);
		}
	}
	
	/**
	 * Removes the first matching active id and keeps the order of the rest; a starter also frees a
	 * battle slot, so memberCount drops by one. Slots of members past the new activeCount keep
	 * their old references.
	 */
	public void deactivate(short id) {
		for (int i=0; i<activeCount; i++) {
			if (memberIds[i] == id ) {
				activeCount--;
				if (((Hero)members[i]).starter) {
					memberCount--;
				}
				for (int j=i; j<activeCount; j++) {
					memberIds[j] = memberIds[j+1];
				}
				short ids[] = new short[activeCount];
				MathUtil.copy(memberIds, 0, ids, 0, activeCount);
				memberIds = ids;
				for (int j=0; j<memberIds.length; j++) {
					members[j] = Hero.heroes[memberIds[j]];
				}
				return;
			}
		}
	}
	
	/**
	 * Finds memberId among the recruited heroes and swaps it with the entry at destIdx in both
	 * members and memberIds; an id not found changes nothing. A destIdx equal to memberCount grows
	 * the battle prefix by one, so the moved hero lands in the new last battle slot.
	 */
	public void swapActive(int destIdx, int memberId) {
		int srcIdx = -1;
		for (int i=0; i<activeCount; i++) {
			if (memberIds[i] == memberId) {
				srcIdx = i;
				break;
			}
		}
		if (srcIdx == -1) {
			return;
		}
		if (destIdx == memberCount) {
			memberCount++;
		}
		Member h = members[destIdx];
		members[destIdx] = members[srcIdx];
		members[srcIdx] = h;
		short d = memberIds[destIdx];
		memberIds[destIdx] = memberIds[srcIdx];
		memberIds[srcIdx] = d;
	}
	
	/**
	 * Writes the item count and id/count pairs, the gear count and id/count/subId triples, money
	 * as an int, then activeCount, memberCount and each active id as bytes, and last every hero in
	 * Hero.heroes; readState reads back in this same order.
	 */
	public void save(DataOutputStream os) throws IOException {
		os.writeShort(itemIds.length);
		for (int i=0; i<itemIds.length; i++) {
			os.writeShort(itemIds[i]);
			os.writeShort(itemCounts[i]);
		}
		os.writeShort(gearIds.length);
		for (int i=0; i<gearIds.length; i++) {
			os.writeShort(gearIds[i]);
			os.writeShort(gearCounts[i]);
			os.writeShort(gearSubIds[i]);
		}
		os.writeInt(money);
		os.writeByte(activeCount);
		os.writeByte(memberCount);
		for (int i=0; i<activeCount; i++) {
			os.writeByte(memberIds[i]);
		}
		for (int i=0; i<Hero.heroes.length; i++) {
			Hero.heroes[i].save(os);
		}
	}

	/**
	 * Reverses save, not load. memberCount is capped at activeCount so the battle prefix never
	 * runs past the recruited heroes, and members is filled from Hero.heroes for each active id.
	 */
	public void readState(DataInputStream is) throws IOException {
		short n = is.readShort();
		itemIds = new short[n];
		itemCounts = new short[n];
		for (int i=0; i<itemIds.length; i++) {
			itemIds[i] = is.readShort();
			itemCounts[i] = is.readShort();
		}
		n = is.readShort();
		gearIds = new short[n];
		gearCounts = new short[n];
		gearSubIds = new short[n];
		for (int i=0; i<gearIds.length; i++) {
			gearIds[i] = is.readShort();
			gearCounts[i] = is.readShort();
			gearSubIds[i] = is.readShort();
		}
		money = is.readInt();
		activeCount = is.readByte();
		memberCount = is.readByte();
		memberCount = memberCount < activeCount ? memberCount : activeCount;
		memberIds = new short[activeCount];
		for (int i=0; i<activeCount; i++) {
			memberIds[i] = is.readByte();
			members[i] = Hero.heroes[memberIds[i]];
		}
		for (int i=0; i<Hero.heroes.length; i++) {
			Hero.heroes[i].load(is);
		}
	}

	public void reset() {
		// Ids 1, 2 and 3 leave the recruited list; deactivate does nothing for an id that is not
		// present.
		deactivate((short) 1);
		deactivate((short) 2);
		deactivate((short) 3);
		money = 0;
		// Fresh copies of the defaults, so later edits leave the defaults intact and reset can run
		// again.
		itemIds = new short[this.defaultItemIds.length];
		MathUtil.copy(this.defaultItemIds, 0, itemIds, 0, this.defaultItemIds.length);
		itemCounts = new short[this.defaultItemCounts.length];
		MathUtil.copy(this.defaultItemCounts, 0, itemCounts, 0, this.defaultItemCounts.length);
		gearIds = new short[this.defaultGearIds.length];
		MathUtil.copy(this.defaultGearIds, 0, gearIds, 0, this.defaultGearIds.length);
		gearCounts = new short[this.defaultGearCounts.length];
		MathUtil.copy(this.defaultGearCounts, 0, gearCounts, 0, this.defaultGearCounts.length);
		gearSubIds = new short[this.defaultGearSubIds.length];
		MathUtil.copy(this.defaultGearSubIds, 0, gearSubIds, 0, this.defaultGearSubIds.length);
	}

	/**
	 * Type 0 works on gear and type 1 on items, and any other type does nothing. Gear is matched
	 * by id only, so when one id has several subtypes, the first stack in the list is reduced. A
	 * stack at zero or below is removed from all its parallel arrays.
	 */
	public void consume(int type, int id, int count) {
		switch (type) {
		//장비
		case 0:
			for (int i=0; i<gearIds.length; i++) {
				if (id == gearIds[i]) {
					gearCounts[i] -= count;
					if (gearCounts[i] <= 0) {
						for (int j=i; j<gearIds.length-1; j++) {
							gearIds[j] = gearIds[j+1];
							gearCounts[j] = gearCounts[j+1];
							gearSubIds[j] = gearSubIds[j+1];
						}
						short ids[] = new short[gearIds.length - 1];
						short counts[] = new short[ids.length];
						short subIds[] = new short[ids.length];
						MathUtil.copy(gearCounts, 0, counts, 0, counts.length);
						MathUtil.copy(gearIds, 0, ids, 0, ids.length);
						MathUtil.copy(gearSubIds, 0, subIds, 0, subIds.length);
						gearIds = ids;
						gearCounts = counts;
						gearSubIds = subIds;
					}
					return;
				}
			}
			break;
		//아이템
		case 1:
			for (int i=0; i<itemIds.length; i++) {
				if (id == itemIds[i]) {
					itemCounts[i] -= count;
					if (itemCounts[i] <= 0) {
						for (int j=i; j<itemIds.length-1; j++) {
							itemIds[j] = itemIds[j+1];
							itemCounts[j] = itemCounts[j+1];
						}
						short itemIds[] = new short[this.itemIds.length - 1];
						short itemCounts[] = new short[itemIds.length];
						MathUtil.copy(this.itemCounts, 0, itemCounts, 0, itemCounts.length);
						MathUtil.copy(this.itemIds, 0, itemIds, 0, itemIds.length);
						this.itemIds = itemIds;
						this.itemCounts = itemCounts;
					}
					return;
				}
			}
			break;
		}
	}

	/**
	 * 타입이 matchTypes에 속하는 장비들 중 subtype이 subType에 속하는 리스트.
	 */
	public ItemInfo[] findGear(int[] matchTypes, int subType) {
		// subType -1 keeps every subtype of the matching kinds. subType and heldCount are written
		// onto the object that lookup returns, before filtering.
		Vector list = new Vector();
		for (int i=0; i<gearIds.length; i++) {
			ItemInfo item = ItemCatalog.lookup(0, gearIds[i]);
			//장비의 서브타입과 수량을 설정한다.
			item.subType = (byte) gearSubIds[i];
			item.heldCount = gearCounts[i];
			for (int j=0; j<matchTypes.length; j++) {
				if (matchTypes[j] == item.kind) {
					//서브타입까지 맞아야 한다.
					if ((subType != -1) && (subType != item.subType)) {
						continue;
					}
					list.addElement(item);
				}
			}
		}
		ItemInfo items[] = new ItemInfo[list.size()];
		for (int i=0; i<items.length; i++) {
			items[i] = (ItemInfo) list.elementAt(i);
		}
		return items;
	}

	/**
	 * 아이템 리스트.
	 * @param matchTypes
	 * 	null == 전체.
	 * @param subTypes
	 * 		elementType이 subtype에 해당.
	 */
	public ItemInfo[] findItems(int[] matchTypes, short[] subTypes) {
		// A null matchTypes returns every item. Otherwise kind must be in matchTypes and, when
		// subTypes is given, elementType must be in subTypes.
		Vector list = new Vector();
		for (int i=0; i<itemIds.length; i++) {
			ItemInfo item = ItemCatalog.lookup(1, itemIds[i]);
			item.heldCount = itemCounts[i];
			if (matchTypes == null) {
				list.addElement(item);
			} else {
				if (MathUtil.contains(item.kind, matchTypes)) {
					if (subTypes == null) {
						list.addElement(item);
					} else if (MathUtil.contains(item.elementType, subTypes)) {
						list.addElement(item);
					}
				}
			}
		}
		ItemInfo items[] = new ItemInfo[list.size()];
		for (int i=0; i<items.length; i++) {
			items[i] = (ItemInfo) list.elementAt(i);
		}
		return items;
	}

	/**
	 * One unit of the removed stack goes first, then one unit of the new gear is added; addGear
	 * returns 0 for an id or subtype of -1, so an equipId of -1 makes this a plain removal.
	 */
	public void swapGear(short removeId, short removeSubType, short equipId, short equipSubType) {
		removeOneGear(removeId, removeSubType);
		addGear(equipId, equipSubType, 1);
	}

	/**
	 * Stacks are keyed by (id, subType). The -1 check runs before the override below, so -1 is
	 * rejected even for ids whose subtype is replaced. Returns the units that were added.
	 */
	public int addGear(short id, short subType, int count) {
		if ((count <= 0) || (id == -1) || (subType == -1)) {
			return 0;
		}
		//id에 대한 서브타입 설정.
		if (ItemCatalog.typeTable[id][0] == 2) {
			subType = (short) ItemCatalog.subTable[id][1];
		}
		// An existing (id, subType) stack is added to in place: 98 plus 3 clamps to 99 and returns
		// 1.
		for (int i=0; i<gearIds.length; i++) {
			if ((id == gearIds[i]) && (subType == gearSubIds[i])) {
				//수량 최대 99
				int old = gearCounts[i];
				gearCounts[i] += count;
				gearCounts[i] = (short) MathUtil.clamp(gearCounts[i], 0, 99);
				return gearCounts[i] - old;
			}
		}
		short gearIds[] = new short[this.gearIds.length + 1];
		short gearCounts[] = new short[this.gearCounts.length + 1];
		short gearSubIds[] = new short[this.gearSubIds.length + 1];
		MathUtil.copy(this.gearCounts, 0, gearCounts, 0, this.gearCounts.length);
		gearCounts[gearIds.length-1] = (short) count;
		gearCounts[gearIds.length-1] = (short) MathUtil.clamp(gearCounts[gearIds.length-1], 0, 99);
		MathUtil.copy(this.gearIds, 0, gearIds, 0, this.gearIds.length);
		MathUtil.copy(this.gearSubIds, 0, gearSubIds, 0, this.gearSubIds.length);
		gearIds[gearIds.length-1] = id;
		gearSubIds[gearIds.length-1] = subType;
		this.gearIds = gearIds;
		this.gearCounts = gearCounts;
		this.gearSubIds = gearSubIds;
		return gearCounts[gearIds.length-1];
	}
	
	/**
	 * subType -1 matches the first stack with the id whatever its subtype; a stack reaching zero
	 * or below is removed from all three arrays.
	 */
	private void removeGear(short id, short subType, int count) {
		for (int i=0; i<gearIds.length; i++) {
			if (id == gearIds[i] && ((subType==-1) || (subType==gearSubIds[i]))) {
				gearCounts[i] -= count;
				if (gearCounts[i] <= 0) {
					for (int j=i; j<gearIds.length-1; j++) {
						gearIds[j] = gearIds[j+1];
						gearSubIds[j] = gearSubIds[j+1];
						gearCounts[j] = gearCounts[j+1];
					}
					short gearIds[] = new short[this.gearIds.length - 1];
					short gearCounts[] = new short[gearIds.length];
					short gearSubIds[] = new short[gearIds.length];
					MathUtil.copy(this.gearCounts, 0, gearCounts, 0, gearCounts.length);
					MathUtil.copy(this.gearIds, 0, gearIds, 0, gearIds.length);
					MathUtil.copy(this.gearSubIds, 0, gearSubIds, 0, gearIds.length);
					this.gearIds = gearIds;
					this.gearCounts = gearCounts;
					this.gearSubIds = gearSubIds;
				}
				return;
			}
		}
	}
	
	private void removeOneGear(short id, short subType) {
		removeGear(id, subType, 1);
	}
	
	public void removeAllGear(short id) {
		// Short.MAX_VALUE exceeds any count up to 99 (99 - 32767 = -32668, still a valid short),
		// so the first stack with this id is removed; other stacks of the same id remain.
		removeGear(id, (short) -1, Short.MAX_VALUE);
	}

	/**
	 * mode 1 buys at price through spendMoney, refunds the units past the 99 cap, and returns
	 * false if refused. Any other value sells: it credits unitCost per unit, then removes the stock.
	 */
	public boolean purchaseGear(ItemInfo newItem, int count, int mode) {
		if (mode == 1) {
			if (spendMoney(count*newItem.price)) {
				// With price 10, count 5 and a stack of 97, 50 is paid, addGear returns 2, and
				// 3*10 = 30 is refunded.
				this.money += (count - addGear(newItem.itemId, newItem.subType, count))*newItem.price;
			} else {
				return false;
			}
		} else {
			// Credits unitCost for all count units before removing them, whatever amount is held.
			this.money += count*newItem.unitCost;
			removeGear(newItem.itemId, newItem.subType, count);
		}
		return true;
	}

	/**
	 * Works like purchaseGear for items: mode 1 pays price through spendMoney and refunds the
	 * units addItem could not add past 99, and other modes credit unitCost per unit and remove the
	 * items.
	 */
	public boolean purchaseItem(ItemInfo newItem, int count, int mode) {
		if (mode == 1) {
			if (spendMoney(count*newItem.price)) {
				this.money += (count - addItem(newItem.itemId, count))*newItem.price;
			} else {
				return false;
			}
		} else {
			this.money += count*newItem.unitCost;
			removeItem(newItem.itemId, count);
		}
		return true;
	}

	public void initBattle(Battle battle) {
		// Party.initBattle must run first because it creates the status bars shown below.
		super.initBattle(battle);
		for (int i=0; i<memberCount; i++) {
			members[i].statusBar.shown = true;
		}
	}

	/**
	 * Deducts and returns true when cost fits in money. Otherwise it shows a message built from
	 * the fixed text and cost, then opens a second dialog: false from it ends with false, and
	 * anything else repeats the check against money as it stands then.
	 */
	public boolean spendMoney(int cost) {
		while(true) {
			if (cost <= money) {
				money -= cost;
				return true;
			} else {
				final StringBuffer s = new StringBuffer();
				s.append("\u91d1\u94b1\u4e0d\u591f");
				s.append(cost);
				s.append("\u94f6");
				Dialog.show(GameConfig.dialogTitle, s.toString(), 3, 15, true);
				if (!Dialog.show(GameConfig.dialogTitle, 1)) {
					return false;
				}
			}
		}
	}
}
