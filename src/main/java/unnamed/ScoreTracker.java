package unnamed;

public class ScoreTracker {
	
	
	
		
	private static int hits = 0;
	private static int streak = 0;
	private static int bonus = 0;
	private static int issued = 0;

	private static int issuedTotal = 0;
	
	private static int cutTotal = 0;
	
	public static void setTotals(int cutTotal, int issuedTotal){
		
		ScoreTracker.cutTotal = cutTotal;
		ScoreTracker.issuedTotal = issuedTotal;
		
	}
	
	/**
	 * Clears only the per-round counters. cutTotal and issuedTotal are kept; they change only through
	 * setTotals, addHit and addIssued.
	 */
	public static void reset(){
		hits = 0;
		streak = 0;
		bonus = 0;
		issued = 0;
	}
	
	public static void addHit(){
		hits++;
		cutTotal++;
	}
	
	public static int getIssuedTotal() {
		return issuedTotal;
	}
	
	public static int getCutTotal(){
		return cutTotal;
	}
	
	public static int getHits() {
		return hits;
	}
	
	public static int getIssued() {
		return issued;
	}
	
	public static void addIssued(){
		issued++;
		issuedTotal++;
	}
}
