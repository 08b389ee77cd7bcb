/**
 * Stand-in: there is no renderer and no art here, so a texture keeps what it is given and loads
 * nothing.
 */
public class Texture {
	/**
	 * Holds the member's imageKey; the battle test reads "knight" back for hero 1.
	 */
	public String key;
	public int size;
	public boolean flag;

	public Texture(String key, int size, boolean flag) {
		this.key = key;
		this.size = size;
		this.flag = flag;
	}
}
