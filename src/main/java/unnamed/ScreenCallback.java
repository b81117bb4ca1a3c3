/*
 * Routes exit-dialog outcomes to a HomeScreen: exitGame calls pauseGame on its engine, and
 * onMenuClosed relayouts the screen.
 */
package unnamed;

class ScreenCallback implements MenuEvents {
    final HomeScreen screen;

    ScreenCallback(HomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public void exitGame() {
        screen.engine.pauseGame();
    }

    @Override
    public void onMenuClosed() {
        screen.relayout();
    }
}
