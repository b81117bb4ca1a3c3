package unnamed;

// Maintains a sorted list of the top 10 scores
class ScoreList {
    int[] scores = new int[10];

    // inserts a new score into the correct position in the sorted list
    public void insert(int score) {
        int i = 0;
        // A score equal to an entry already present is ignored. One not above any entry is
        // dropped. Inserting shifts the lowest entry out.
        while (i < 10 && score != scores[i]) {
            if (score > scores[i]) {
                for (int j = 9; j > i; j--) {
                    scores[j] = scores[j - 1];
                }
                scores[i] = score;
                return;
            }
            i++;
        }
    }

    // returns the highest score
    public int getTop() {
        return scores[0];
    }

    // returns the score at the specified index
    public int get(int i) {
        return scores[i];
    }
}
