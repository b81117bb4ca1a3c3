/*
 * Holds the grid cell a particle is counted in; -1 for both means not counted.
 */
package unnamed;

public class GridCell {

	int column;
	int row;

	public GridCell(int column, int row) {
		super();
		this.column = column;
		this.row = row;
	}
}
