package unnamed;

/** General screen class with basic functionality.
 */
public abstract class BaseScreen implements InputScreen{
    /**
     * Shared draw context; it stays null until initBatch runs.
     */
    public static Canvas batch;

    public static void initBatch(){
        batch = GameScreen.drawContext;
    }

    // Dummy methods for state classes
    public void relayout (){};
    public void pause () {};
    public void resume (){};

    // Convert coordinate [0,height] -> [-1,1]
    public static float normalizeY(float y){
        // For height 480: y=0 gives -1, y=240 gives 0, y=480 gives 1.
        float h = Assets.display.getHeight()/2;
        float yNorm = (y - h)/h;

        return yNorm;
    }
    // Convert coordinate [0,width] -> [-1,1]
    public static float normalizeX(float x){
        // For width 800: x=0 gives -1, x=400 gives 0, x=800 gives 1.
        float w = Assets.display.getWidth()/2;
        float xNorm = (x - w)/w;

        return xNorm;
    }
    // Dummy methods
    public boolean onKeyDown (int keyCode){
        return false;
    }
    public boolean onKeyUp (int keyCode){
        return false;
    }
    public boolean onTouchUp (int x, int y, int pointer, int button){
        return false;
    }
    public boolean onTouchDown (int x, int y, int pointer, int button){
        return false;
    }
    public boolean onTouchDragged (int x, int y, int pointer){
        return false;
    }
}
