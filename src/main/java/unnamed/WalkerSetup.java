/*
 * Builds the game's walkers once at start-up and keeps them in static fields. Three display
 * walkers are plain instances outside the pool. The other five are created through Walker.create
 * with slot indices 0 to 4. Each gets a one-frame block set, a height scaled from the screen
 * centre, a 0.18 s frame time and an emitter from the game screen's pool. The code reads
 * GameAssets frames and GameScreen.screenCenter and pool, so those must be ready first.
 */
package unnamed;

public class WalkerSetup
{
    public static Walker mainWalker;
    public static Walker introWalker;
    public static Walker splashWalker;
    static Walker hiddenWalker;
    public static Walker floaterWalker;
    public static Walker bomberWalker;
    public static Walker builderWalker;
    public static Walker minerWalker;
    
    public static void initWalkers()
    {
        introWalker = new Walker(GameAssets.fLookFrames);
        // Walker.setBounds sizes width from the frame's aspect ratio, so the width argument here
        // has no effect.
        introWalker.setBounds(40.0F, 240.0F, 0.0F, 160.0F);
        introWalker.setLooping(true);

        splashWalker = new Walker(GameAssets.fNodFrames);
        splashWalker.setBounds(40.0F, 120.0F, 112.0F, 160.0F);
        splashWalker.setLooping(true);
        hiddenWalker = new Walker(GameAssets.fSeduceFrames);
        hiddenWalker.setBounds(40.0F, 120.0F, 112.0F, 160.0F);
        hiddenWalker.setLooping(true);

        // The block frame set is a single standing frame, shown while energy is 0.
        Frame[] blockFrames = new Frame[1];
        blockFrames[0] = GameAssets.rFramesA[0];
        // Index 1 makes this the prototype for slot 1; the floater, bomber, builder and miner take
        // slots 0, 2, 3 and 4.
        mainWalker = Walker.create(GameAssets.rFramesA, GameAssets.rFramesB, blockFrames, GameAssets.rFramesC,1);
        // Height is half of the screen centre's y; the other pooled walkers use 0.48, 0.45, 0.42
        // and 0.4.
        mainWalker.setBounds(500.0F, 80.0F, 110.0F, GameScreen.screenCenter.y * 0.5F);
        // 0.18 s per frame is about 5.6 frames per second.
        mainWalker.setFrameDuration(0.18F);
        mainWalker.setLooping(true);
        // Only the main walker starts facing left.
        mainWalker.setFacing(true);
        // Every pooled walker takes its emitter from slot 6 of the game screen's pool.
        mainWalker.setController(GameScreen.pool.get(6));

        Frame[] floaterBlockFrames = new Frame[1];
        floaterBlockFrames[0] = GameAssets.fFramesA[0];
        floaterWalker = Walker.create(GameAssets.fFramesA, GameAssets.fFramesB, floaterBlockFrames, GameAssets.fFramesC, 0);
        floaterWalker.setBounds(40.0F, 120.0F, 112.0F, GameScreen.screenCenter.y * 0.48F);
        floaterWalker.setLooping(true);
        floaterWalker.setFrameDuration(0.18F);
        floaterWalker.setController(GameScreen.pool.get(6));

        Frame[] bomberBlockFrames = new Frame[1];
        // The bomber's block frame is the fifth frame of its walk set rather than the first.
        bomberBlockFrames[0] = GameAssets.uFramesA[4];
        bomberWalker = Walker.create(GameAssets.uFramesA, GameAssets.uFramesB, bomberBlockFrames, GameAssets.uFramesC, 2);
        bomberWalker.setBounds(40.0F, 120.0F, 92.0F, GameScreen.screenCenter.y * 0.45F);
        bomberWalker.setLooping(true);
        bomberWalker.setFrameDuration(0.18F);
        bomberWalker.setController(GameScreen.pool.get(6));

        Frame[] builderBlockFrames = new Frame[1];
        builderBlockFrames[0] = GameAssets.iFramesA[0];
        builderWalker = Walker.create(GameAssets.iFramesA, GameAssets.iFramesB, builderBlockFrames, GameAssets.iFramesC, 3);
        builderWalker.setBounds(40.0F, 120.0F, 90.0F, GameScreen.screenCenter.y * 0.42F);
        builderWalker.setLooping(true);
        builderWalker.setFrameDuration(0.18F);
        builderWalker.setController(GameScreen.pool.get(6));

        Frame[] minerBlockFrames = new Frame[1];
        minerBlockFrames[0] = GameAssets.tFramesA[0];
        minerWalker = Walker.create(GameAssets.tFramesA, GameAssets.tFramesB, minerBlockFrames, GameAssets.tFramesC, 4);
        minerWalker.setBounds(40.0F, 128.0F, 90.0F, GameScreen.screenCenter.y * 0.4F);
        minerWalker.setLooping(true);
        minerWalker.setFrameDuration(0.18F);
        minerWalker.setController(GameScreen.pool.get(6));
    }
}
