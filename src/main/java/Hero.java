/*
 * Adds a level and pending experience to a Member and keeps one static roster, one hero per
 * GameConfig entry, that every Inventory shares. save and load move those two values as ints in
 * the same order.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Hero extends Member {
	// The roster indexed by hero id, built from GameConfig.
	public static Hero heroes[] = new Hero[GameConfig.heroImageKeys.length];
	static {
		for (int i=0; i<heroes.length; i++) {
			heroes[i] = new Hero();
			heroes[i].imageKey = GameConfig.heroImageKeys[i];
			heroes[i].starter = GameConfig.heroStarters[i];
		}
	}

	public int level = 1;
	public int pendingExp = 0;
	public boolean starter = false;

	public void save(DataOutputStream os) throws IOException {
		os.writeInt(level);
		os.writeInt(pendingExp);
	}

	public void load(DataInputStream is) throws IOException {
		level = is.readInt();
		pendingExp = is.readInt();
	}
}
