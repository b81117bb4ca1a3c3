package unnamed;

class DialogLauncher implements EventHandler {
    final HomeScreen screen;

    DialogLauncher(HomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public void handle(MenuEvents callback) {
        // Post the dialog to the launcher's handler
        Assets.app.getHandler().post(new ExitDialogRunnable(this, callback));
    }
}
