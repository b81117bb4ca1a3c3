package unnamed;

/**
 * What the exit dialog reports: the positive button exits, closing the dialog any other way
 * returns to the menu.
 */
public interface MenuEvents {

	void exitGame();

	void onMenuClosed();
}
