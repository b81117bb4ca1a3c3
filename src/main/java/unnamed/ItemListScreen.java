/*
 * Shows the pieces the spawner hands over at construction as a grid of rolling models, with the
 * host disabled and paused. relayout places them, render sets up the 3D state and draws each one
 * every frame, and BACK returns to the home state once.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import com.badlogic.gdx.Input;

public class ItemListScreen extends BaseScreen {
    private GameScreen engine;
    private volatile List items = new ArrayList();
    boolean pauseRequested = false;

    public ItemListScreen(GameScreen eng){
        engine = eng;
        GameScreen.spawner.collectPieces(items);
        relayout();
    }

    public void relayout() {
        engine.disableHost();
        engine.pauseHost();
        // The grid starts at (50, 50) and steps width/5 across; when the column passes width - 10
        // it wraps to x 10 one height/4 row lower. At width 800 the first row is x 50, 210, 370,
        // 530, 690 and later rows 10, 170, 330, 490, 650.
        float row = 50.0f;
        float col = 50.0f;
        Iterator it = items.iterator();
        while(it.hasNext()) {
            Creature c = (Creature)it.next();
            c.setPositionFromScreen(col, row);
            col += Assets.display.getWidth() / 5;
            if (col > Assets.display.getWidth() - 10) {
                row += Assets.display.getHeight() / 4;
                col = 10.0f;
            }
        }
        // Re-arms the BACK handler.
        pauseRequested = false;
    }
    public void render(float dt) {
        // Init graphics mode
        Assets.gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_REPLACE);
        Assets.gl.glEnable(GL10.GL_CULL_FACE);
        Assets.gl.glCullFace(GL10.GL_BACK);
        Assets.gl.glEnable(GL10.GL_DEPTH_TEST);
        GameScreen.uiCamera.update();
        GameScreen.uiCamera.apply(Assets.gl);
        // Draw items
        Iterator it = items.iterator();
        while(it.hasNext()){
            Creature c = (Creature)it.next();
            c.drawRolling(dt);
        }
        // End graphics mode
        Assets.gl.glDisable(GL10.GL_CULL_FACE);
    }
    public boolean onTouchDown (int x, int y, int pointer, int button) {

        return false;
    }

    public boolean onTouchDragged (int x, int y, int pointer) {
        return false;
    }


    public boolean onKeyDown (int keyCode){
       // pauseRequested makes BACK call enterHomeState only once until relayout clears it.
       if (!pauseRequested && keyCode == Input.Keys.BACK){
            engine.enterHomeState();
            pauseRequested = true;
        }
        return false;
    }
}
