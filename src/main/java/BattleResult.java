/**
 * Plain data record of what one battle gives.
 */
public class BattleResult {
	public int dropIds[] = new int[0];
	/**
	 * Index-aligned with dropIds; in the tests a rate of 100 always drops and 0 never does.
	 */
	public int dropRates[] = new int[0];
	public int bonusDropIds[] = new int[0];
	public int bonusDropRates[] = new int[0];
	public int baseMoney = 0;
	public int baseExp = 0;
	public int level = 0;
}
