package unnamed;

public class ScoreTracker {
	
	
	
		
	private static int hits = 0;
	private static int streak = 0;
	private static int bonus = 0;
	private static int misses = 0;

	private static int best = 0;
	
	private static int score = 0;
	
	public static void setScores(int inputScore, int alternate){
		
		ScoreTracker.score = inputScore;
		ScoreTracker.best = alternate;
		
	}
	
	/**
	 * Clears only the per-round counters. score and best are kept; they change only through
	 * setScores, addHit and addMiss.
	 */
	public static void reset(){
		hits = 0;
		streak = 0;
		bonus = 0;
		misses = 0;
	}
	
	public static void addHit(){
		hits++;
		score++;
	}
	
	public static int getBest() {
		return best;
	}
	
	public static int getScore(){
		return score;
	}
	
	public static int getHits() {
		return hits;
	}
	
	public static int getMisses() {
		return misses;
	}
	
	public static void addMiss(){
		misses++;
		best++;
	}
}
