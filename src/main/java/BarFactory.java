/**
 * Hands out a new Bar on every call, so no two calls share one.
 */
public class BarFactory {
	public Bar create() {
		return new Bar();
	}
}
