/*
 * Holds the bar factories used at battle set-up and picks one candidate member uniformly at
 * random.
 */
import java.util.Vector;

public class Battle {
	public BarFactory hpBarFactory = new BarFactory();
	public BarFactory statusBarFactory = new BarFactory();

	/**
	 * A member chosen at random from the candidates.
	 */
	public Member pick(Vector candidates, int count, boolean flag) {
		// An empty list gives random(0, -1), and nextInt(0) throws IllegalArgumentException.
		return (Member) candidates.elementAt(MathUtil.random(0, candidates.size()-1));
	}
}
