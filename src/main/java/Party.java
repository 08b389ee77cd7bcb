/*
 * Base for a group of battle members: members and memberIds list them, and every loop here treats
 * the first memberCount entries as the ones in battle. load reads the id list. initBattle gives
 * each of those members a model, texture and two bars, applyStats places them on the grid,
 * clearFlags resets per-round choices and finishBattle resets what initBattle made, so initBattle
 * must run before the others.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public abstract class Party {
	public int partyId = -1;
	public Member members[] = new Member[0];
	public static final int defaultRange[] = {0, 0};
	public short memberIds[] = new short[0]; //멤버 인덱스
	public int memberCount = 0;
	
	/**
	 * Reads a short partyId, a short count, then that many short ids. On IOException the fields
	 * read so far are kept, and memberCount counts only the ids read.
	 */
	public void load(DataInputStream is) {
		try {
			partyId = is.readShort();
			memberIds = new short[is.readShort()];
			for (memberCount=0; memberCount<memberIds.length; memberCount++) {
				this.memberIds[memberCount] = is.readShort();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Searches only members in the party, through getMembers(false), and returns the first active
	 * one, or null.
	 */
	public Member findFirstActive() {
		Vector members = this.getMembers(false);
		for (int i=0; i<members.size(); i++) {
			Member m = (Member) members.elementAt(i);
			if (m.active) {
				return m;
			}
		}
		return null;
	}

	/**
	 * all true returns every battle slot; false keeps only members in the party.
	 */
	public Vector getMembers(boolean all) {
		Vector members = new Vector();
		for (int i=0; i<memberCount; i++) {
			if (all) {
				members.addElement(this.members[i]);
			} else {
				if (this.members[i].inParty) {
					members.addElement(this.members[i]);
				}
			}
		}
		return members;
	}

	/**
	 * Candidates are in-party, active members that are neither special nor flagged; with none it
	 * returns null, otherwise battle.pick chooses among them.
	 */
	public Member selectTarget(Battle battle) {
		Vector targets = new Vector(); 
		for (int i=0; i<memberCount; i++) {
			if (members[i].inParty && members[i].active && !members[i].special && !members[i].flagged) {
				targets.addElement(members[i]);
			}
		}
		if (targets.size() == 0) {
			return null;
		}
		return battle.pick(targets, 1, false);
	}

	public Member findSpecialMember() {
		for (int i=0; i<memberCount; i++) {
			if (members[i].inParty && members[i].active && members[i].special) {
				return members[i];
			}
		}
		return null;
	}
	
	public Member findFlaggedMember() {
		for (int i=0; i<memberCount; i++) {
			if (members[i].inParty && members[i].active && members[i].flagged) {
				return members[i];
			}
		}
		return null;
	}
	
	public void initBattle(Battle battle) {
		Vector res = new Vector();
		for (int i=0; i<memberCount; i++) {
			Member m = members[i];
			if (m.model == null) {
				m.model = new Model();	
			}
			// A texture already on the model is kept, while new bars are made on every call.
			if (m.model.texture == null) {
				int idx = res.indexOf(m.imageKey);
				if (idx == -1) {
					m.model.texture = new Texture(m.imageKey, m.imageSize, true);
				} else {
					m.model.texture = members[idx].model.texture;
				}
			}
			m.healthBar = battle.hpBarFactory.create();
			m.statusBar = battle.statusBarFactory.create();
		}
	}
	
	public void finishBattle() {
		for (int i=0; i<memberCount; i++) {
			Member m = members[i];
			m.model.reset();
			m.healthBar.reset();
			m.statusBar.reset();
		}
	}

	/**
	 * Loops over alignments, not memberCount: alignments[i] picks the row of gridSpots for member
	 * i, and the health bar's y is offsetY less than that spot's y.
	 */
	public void applyStats(short[][] gridSpots, byte[] alignments) {
		for (int i=0; i<alignments.length; i++) {
			members[i].model.x = gridSpots[alignments[i]][0];
			members[i].model.y = gridSpots[alignments[i]][1];
			members[i].gridX = gridSpots[alignments[i]][0];
			members[i].gridY = gridSpots[alignments[i]][1];
			members[i].healthBar.x = members[i].gridX;
			members[i].healthBar.y = members[i].gridY-members[i].offsetY;
			members[i].statusBar.x = members[i].gridX;
			members[i].statusBar.y = members[i].gridY;
		}
	}
	
	/**
	 * For each battle slot, per-round choices go back to -1 and the special, defeated and flagged
	 * marks are cleared.
	 */
	public void clearFlags() {
		for (int i=0; i<memberCount; i++) {
			members[i].actionIndex = -1;
			members[i].targetIndex = -1;
			members[i].actionType = -1;
			members[i].statusBar.dirty = false;
			members[i].special = false;
			members[i].defeated = false;
			members[i].flagged = false;
		}
	}
}
