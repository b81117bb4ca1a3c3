/*
 * Shows a centered logo while the spawner and game assets load, then hands over to the game. The
 * second render call starts the spawner and the asset load; from the third call on, render blocks
 * on lock until notifyLoaded wakes it. Once FruitSpawner.initialized and
 * GameAssets.resourcesLoaded are both true, it runs StartupTasks when the tutorial was shown and
 * calls engine.initGame.
 */
package unnamed;

/** Display loader
 */
public class LoadingScreen extends BaseScreen {
    private GameScreen engine;
    Sprite logo;
    int frameCount = 0;
    /**
     * Static monitor shared by the waiting render thread and notifyLoaded.
     */
    static final Object lock = new Object();


    public LoadingScreen(GameScreen eng) {
        engine = eng;

        // Select loader logo
        if (Assets.display.getWidth() > 600) {
            // Each logo keeps its texture region's aspect and scales with the width: at 800 the
            // large one is 490 x 400; at 480 the small one is 351 x 270; both are centered.
            logo = new Sprite(new Frame(TextureCache.loadTexture("data/loading_screen_512.texture"), 490, 400));
            float width = 490 * Assets.display.getWidth() / 800;
            float height = 400 * width / 490;
            logo.setBounds(Assets.display.getWidth() / 2 - width / 2, Assets.display.getHeight() / 2 - height / 2,
                    width, height);
        }
        else{
            logo = new Sprite(new Frame(TextureCache.loadTexture("data/loading_screen_256.texture"), 234, 180));
            float width = 234 * Assets.display.getWidth() / 320;
            float height = 180 * width / 234;
            logo.setBounds(Assets.display.getWidth() / 2 - width / 2, Assets.display.getHeight() / 2 - height / 2,
                    width, height);
        }
    }

    public static void notifyLoaded(){
        synchronized (lock) {
            // notify wakes one thread waiting on lock, which is what render does below.
            lock.notify();
        }
    }
    public void render(float dt) {
        frameCount++;
        if (FruitSpawner.initialized && GameAssets.resourcesLoaded) {
            if (GameConfig.tutorialShown) {
                  StartupTasks.run();
            }
            engine.initGame();
        } else {
            // Draw game logo background
            GameScreen.drawContext.begin();
            logo.draw(GameScreen.drawContext);
            GameScreen.drawContext.end();
            HudOverlay.draw();
            // Loading starts on the second call, after the logo has been drawn on both calls.
            if (frameCount == 2) {
                // Start deferred loader
                GameScreen.spawner.start();
                GameAssets.loadAll();
            } else if (frameCount > 2) {
                // Wait for loading finishes
                if (! FruitSpawner.initialized) {
                    try {
                        synchronized (lock) {
                            // Checked again under the lock, so a notifyLoaded sent since the
                            // check above is not missed.
                            if (! FruitSpawner.initialized) {
                                // Blocks the render thread with no timeout until a notify on lock.
                                // Only FruitSpawner.initialized is awaited, so resourcesLoaded is
                                // simply checked again on later frames.
                                lock.wait();
                            }
                        }
                    }
                    catch (InterruptedException ex){
                        // An interrupt is printed and render returns; the next frame checks again.
                        ex.printStackTrace();
                    }
                }
            }
        }
    }
}
