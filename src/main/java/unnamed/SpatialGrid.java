/*
 * Counts particles per cell in a 30 by 30 grid laid over the screen so that density queries are
 * cheap. insert moves a particle's count when its cell changes, remove drops it, and countInRect
 * sums every cell a centered rectangle touches. Cell sizes stay 0 until initGrid runs, so initGrid
 * must come before any insert or query.
 */
package unnamed;

public class SpatialGrid {
	private static final int ROWS = 30;
	private static final int COLUMNS = 30;
	static float cellWidth;
	static float cellHeight;

	static int[][] counts = new int[ROWS][COLUMNS];

	public static void initGrid() {
		// Clear all cell counts
		for (int y = 0, ys = ROWS; y < ys; ++y) {
			for (int x = 0; x < COLUMNS; ++x) {
				counts[y][x] = 0;
			}
		}
		// Width is divided by ROWS and height by COLUMNS; both are 30, so the sizes match. A
		// 600-wide screen gives 20 units per cell.
		cellWidth = GameScreen.screenSize.x / ROWS;
		cellHeight = GameScreen.screenSize.y / COLUMNS;
	}

	public static void clear() {
		// Clear all cell counts
		for (int y = 0, ys = ROWS; y < ys; ++y) {
			for (int x = 0; x < COLUMNS; ++x) {
				counts[y][x] = 0;
			}
		}
	}

	public static void insert(float x, float y, GridCell cell) {
		// Coordinates off the grid are clamped, so they are counted in the nearest edge cell.
		final int r = (int) (y / SpatialGrid.cellHeight);
		final int c = clampColumn((int) (x / SpatialGrid.cellWidth));
		final int cr = clampRow(r);
		// Only a cell change touches counts. The new cell is incremented, and the old one is
		// decremented only when it is valid, not -1.
		if (cell.row != cr || cell.column != c) {
			counts[cr][c]++;
			if (cell.column >= 0 && cell.row >= 0)
				counts[cell.row][cell.column]--;
			cell.column = c;
			cell.row = cr;
		}
	}

	public static void remove(GridCell cell) {
		// The cell must be valid (not -1), or indexing fails. The check keeps counts from going
		// below zero.
		if (counts[cell.row][cell.column] > 0)
			counts[cell.row][cell.column]--;
	}

	private static int clampColumn(int column) {
		if (column < 0)
			column = 0;
		if (column >= COLUMNS)
			column = COLUMNS - 1;
		return column;
	}

	private static int clampRow(int row) {
		if (row < 0)
			row = 0;
		if (row >= ROWS)
			row = ROWS - 1;
		return row;
	}

	public static int countInRect(float x, float y, float width, float height) {
		float minX = (x - width / 2F);
		float maxX = (x + width / 2F);
		// Any partly covered cell counts in full, so the sum can include particles just outside
		// the rectangle. With 20-unit cells, center (50,50) and size 20 spans columns 2 to 3 and
		// rows 2 to 3, which is four cells.
		int colMin = clampColumn((int) (minX / SpatialGrid.cellWidth));
		int colMax = clampColumn((int) (maxX / SpatialGrid.cellWidth));
		float minY = (y - height / 2F);
		float maxY = (y + height / 2F);
		int rowMin = clampRow((int) (minY / SpatialGrid.cellHeight));
		int rowMax = clampRow((int) (maxY / SpatialGrid.cellHeight));
		int count = 0;

		for (int i = rowMin; i <= rowMax; i++) {
			for (int j = colMin; j <= colMax; j++) {
				count += counts[i][j];
			}
		}

		return count;
	}
}
