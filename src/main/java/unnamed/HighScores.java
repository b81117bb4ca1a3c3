/*
 * Singleton holding four top-ten score lists, indexed 0 to 3 as classic, arcade, crazy and single.
 * They are backed by the "fruit_sword" preferences under keys made of the mode key and a slot
 * digit, such as "arcade_score3". Scores go in through ScoreList.insert, which keeps each list
 * sorted highest first and drops duplicates and scores below all ten.
 */
package unnamed;

public class HighScores {
    static String[] scoreKeys = new String[] {"classic_score", "arcade_score", "crazy_score", "single_score"};
    ScoreList classicScores;
    ScoreList arcadeScores;
    ScoreList crazyScores;
    ScoreList singleScores;
    ScoreList[] allScores;
    private static HighScores instance;
    private Preferences storage;

    private HighScores() {
        classicScores = new ScoreList();
        arcadeScores = new ScoreList();
        crazyScores = new ScoreList();
        singleScores = new ScoreList();
        allScores = new ScoreList[]{classicScores, arcadeScores, crazyScores, singleScores};
        storage = Assets.storage.getPreferences("fruit_sword");
        loadScores();
    }

    public static HighScores getInstance() {
        if (instance == null) {
            instance = new HighScores();
        }

        return instance;
    }

    public void loadScores() {
        // Values are re-inserted rather than copied, so the stored order does not matter; calling
        // this again merges into the lists already in memory.
        for (int i = 0; i < 10; i++) {
            classicScores.insert(storage.getInt(scoreKeys[0] + i));
            arcadeScores.insert(storage.getInt(scoreKeys[1] + i));
            crazyScores.insert(storage.getInt(scoreKeys[2] + i));
            singleScores.insert(storage.getInt(scoreKeys[3] + i));
        }
    }

    public int getBestScore(int mode) {
        return allScores[mode].getTop();
    }

    public int[] getScores(int mode) {
        // Returns the live array, so callers see later inserts.
        return allScores[mode].scores;
    }

    public void addScore(int mode, int score) {
        allScores[mode].insert(score);
    }

    public void saveAll() {
        for (int i = 0; i < 4; i++) {
            saveMode(i);
        }
    }

    public void saveMode(int mode) {
        for (int i = 0; i < 10; i++) {
            storage.putInt(scoreKeys[mode] + i, allScores[mode].get(i));
            // Flushes after every single put, ten times per mode.
            storage.save();
        }
    }
}
